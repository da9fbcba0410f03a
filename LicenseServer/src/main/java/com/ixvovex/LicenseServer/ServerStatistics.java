/*
 * Holds server-wide statistics (license, profile and client statistic lists, a logon history
 * record and a time string) and moves them through the armi packet interfaces as an IRecord.
 * extractSelf and insertSelf each open a scope named by getFieldNameScope, handle fields 0 to 4 in
 * the same order, then leave the scope. toString gives a readable dump that tolerates null fields
 * and elements.
 */
package com.ixvovex.LicenseServer;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

import java.util.ArrayList;
import java.util.List;

public class ServerStatistics implements IRecord {
    public List<LicenseStatistics> licenses = new ArrayList<>();
    public List<ProfileStatistics> profiles = new ArrayList<>();
    public List<ClientStatistics> clients = new ArrayList<>();
    public LogonHistory history = new LogonHistory();
    public String timeSince = new String();
    
    // IRecord implementation
    @Override
    public void extractSelf(IPacketExtractor pe)
    {
        // Each enterScope is paired with the leaveScope at the end of the method, so every field
        // below is read inside this record's scope.
        pe.enterScope(getFieldNameScope());
        {
            // Field ids 0 to 4 must match those in insertSelf; renumbering either side breaks
            // round trips between the two methods.
            licenses = pe.extractRecordSequence(0, null, LicenseStatistics.class);
            profiles = pe.extractRecordSequence(1, null, ProfileStatistics.class);
            clients = pe.extractRecordSequence(2, null, ClientStatistics.class);
            history = pe.extractRecord(3, null, LogonHistory.class);
            timeSince = pe.extractString(4, null);
        }
        pe.leaveScope();
    }
    
    @Override
    public void insertSelf(IPacketInserter pi)
    {
        // Writes use the same scope and ids as extractSelf, so a record inserted here reads back
        // field for field.
        pi.enterScope(getFieldNameScope());
        {
            pi.insertRecordSequence(0, licenses);
            pi.insertRecordSequence(1, profiles);
            pi.insertRecordSequence(2, clients);
            pi.insertRecord(3, history);
            pi.insertString(4, timeSince);
        }
        pi.leaveScope();
    }
    
    public String[] getFieldNameScope()
    {
        // Both extract and insert enter a scope with this same names array.
        return ServerStatisticsIds.Field.Names;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ServerStatistics(\n");
        sb.append(" licenses = ");
        if (licenses == null) {
            sb.append("null");
        } else {
            sb.append("[");
            // The separator is appended only before the last index, so two elements a and b print
            // as "[a, b]" and an empty list as "[]".
            for (int i=0; i<licenses.size(); i++) {
                Object listElem = licenses.get(i);
                sb.append(listElem != null ? listElem.toString() : "null");
                if (i<licenses.size() - 1) sb.append(", ");
            }
            sb.append("]");
        }
        sb.append(", ");
        sb.append(" profiles = ");
        if (profiles == null) {
            sb.append("null");
        } else {
            sb.append("[");
            for (int i=0; i<profiles.size(); i++) {
                Object listElem = profiles.get(i);
                sb.append(listElem != null ? listElem.toString() : "null");
                if (i<profiles.size() - 1) sb.append(", ");
            }
            sb.append("]");
        }
        sb.append(", ");
        sb.append(" clients = ");
        if (clients == null) {
            sb.append("null");
        } else {
            sb.append("[");
            for (int i=0; i<clients.size(); i++) {
                Object listElem = clients.get(i);
                sb.append(listElem != null ? listElem.toString() : "null");
                if (i<clients.size() - 1) sb.append(", ");
            }
            sb.append("]");
        }
        sb.append(", ");
        sb.append(" history = ");
        sb.append(history != null ? history.toString() : "null");
        sb.append(", ");
        sb.append(" timeSince = ");
        // StringBuilder appends a null reference as the text null, so a null timeSince prints as
        // "null" with the quotes around it.
        sb.append("\"");
        sb.append(timeSince);
        sb.append("\"");
        sb.append(")");
        return sb.toString();
    }
    
}

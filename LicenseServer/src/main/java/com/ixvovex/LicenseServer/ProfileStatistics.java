package com.ixvovex.LicenseServer;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

/**
 * A structure describing the statistics of the profiles.
 */
public class ProfileStatistics implements IRecord {
    /**
     * Slots 0 to 8 must keep the same order and types as insertSelf and
     * ProfileStatisticsIds.Field.Names. A mismatch shifts every later field.
     */
    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(getFieldNameScope());
        name  = pe.extractString(0,null);
        isDefault  = pe.extractBool(1,null);
        attachedLicense  = pe.extractString(2,null);
        numConnectionsMax  = pe.extractInt(3,null);
        numConnectionsGranted  = pe.extractInt(4,null);
        numConnectionsGrantedMax  = pe.extractInt(5,null);
        numConnectionsGrantedAtLicenseMax  = pe.extractInt(6,null);
        numQueuedRequests  = pe.extractInt(7,null);
        numQueuedRequestsMax  = pe.extractInt(8,null);
        pe.leaveScope();
    }

    /**
     * This writes the same slot layout that extractSelf reads. Add or reorder fields in both
     * methods together.
     */
    public void insertSelf(IPacketInserter pi)
    {
        pi.enterScope(getFieldNameScope());
        pi.insertString(0,name);
        pi.insertBool(1,isDefault);
        pi.insertString(2,attachedLicense);
        pi.insertInt(3,numConnectionsMax);
        pi.insertInt(4,numConnectionsGranted);
        pi.insertInt(5,numConnectionsGrantedMax);
        pi.insertInt(6,numConnectionsGrantedAtLicenseMax);
        pi.insertInt(7,numQueuedRequests);
        pi.insertInt(8,numQueuedRequestsMax);
        pi.leaveScope();
    }
    
    /**
     * Both insertSelf and extractSelf use this one name list, which keeps their scopes the same.
     */
    public String[] getFieldNameScope() {
        return ProfileStatisticsIds.Field.Names;
    }
    
    /**
     * String fields are wrapped in quotes, for example name = "dev". A null string prints as
     * "null" inside the quotes.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("ProfileStatistics(\n");
        sb.append(" name = ");sb.append("\"");sb.append(name);sb.append("\"");
        sb.append(", ");
        sb.append(" isDefault = ");sb.append(isDefault);
        sb.append(", ");
        sb.append(" attachedLicense = ");sb.append("\"");sb.append(attachedLicense);sb.append("\"");
        sb.append(", ");
        sb.append(" numConnectionsMax = ");sb.append(numConnectionsMax);
        sb.append(", ");
        sb.append(" numConnectionsGranted = ");sb.append(numConnectionsGranted);
        sb.append(", ");
        sb.append(" numConnectionsGrantedMax = ");sb.append(numConnectionsGrantedMax);
        sb.append(", ");
        sb.append(" numConnectionsGrantedAtLicenseMax = ");sb.append(numConnectionsGrantedAtLicenseMax);
        sb.append(", ");
        sb.append(" numQueuedRequests = ");sb.append(numQueuedRequests);
        sb.append(", ");
        sb.append(" numQueuedRequestsMax = ");sb.append(numQueuedRequestsMax);
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * The strings start out empty rather than null and the numbers start at zero, so a new record
     * can be inserted before anything has been extracted.
     */
    public String name = new String();                         // The name of the profile.
    public boolean isDefault = false;                           // If true, this is the default profile.
    public String attachedLicense = new String();              // The name of the attached license, if any.
    public int numConnectionsMax = 0;                          // The maximum number of connections, as specified in the profile.
    public int numConnectionsGranted = 0;                      // Total number of granted connections.
    public int numConnectionsGrantedMax = 0;                   // The maximum number of connections that were allocated for this profile.
    public int numConnectionsGrantedAtLicenseMax = 0;          // The maximum number of connections to this profile by any single license.
    public int numQueuedRequests = 0;                          // The number of queued requests.
    public int numQueuedRequestsMax = 0;                       // The maximum number of requests in the queue.
}

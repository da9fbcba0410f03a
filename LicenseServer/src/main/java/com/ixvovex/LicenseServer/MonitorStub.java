package com.ixvovex.LicenseServer;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

import java.util.List;

/**
 * Client stub that forwards the Monitor commands to a remote LicenseServer object.
 */
public class MonitorStub implements IMonitor {
    /**
     * Heartbeat method.
     *<p>
     * Issues a very simple command to the server in order to get a reply.
     * <p>
     * @throws UserException thrown when a server error occurred
     * @throws TimeOutException thrown when a server timed out.
     */
    @Override
    public void heartbeat()
    throws UserException, TimeOutException {
        // Each call gets its own local completion handler. The reply for heartbeat carries no
        // values, but the out-argument scope is still entered and left so the reply is read
        // against the method's declared scope.
        class Result extends BaseCompletionHandler {
            public void complete(IPacketExtractor pe) {
                pe.enterScope(MonitorIds.Method.heartbeat.OutArg.Names);
                pe.leaveScope();
            }
        }
    
        Result r = new Result();
    
        // The request is bound to this handler, so the reply is delivered to r.complete.
        IRemoteRequest rr = remoteObject.createRequest(
                MonitorIds.Method.Info.heartbeat,
                r);
        IPacketInserter pi = rr.getPacketInserter();
        // Heartbeat has no arguments, yet the empty in-argument scope is still opened and closed,
        // just as for methods that do carry values.
        pi.enterScope(MonitorIds.Method.heartbeat.InArg.Names);
        pi.leaveScope();
        // Nothing is returned; a normal return from execute() is the heartbeat's only result.
        rr.execute();
    }

    /**
     * Get the LicenseServer version.
     * <p>
     * @return the LicenseServer version.
     *
     * @throws UserException thrown when a server error occurred
     * @throws TimeOutException thrown when a server timed out.
     */
    @Override
    public String getVersion()
    throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            String returnValue;
            public void complete(IPacketExtractor pe) {
                pe.enterScope(MonitorIds.Method.getVersion.OutArg.Names);
                returnValue  = pe.extractString(MonitorIds.Method.getVersion.OutArg.ID.returnValue,null);
                pe.leaveScope();
            }
        }
    
        Result r = new Result();
    
        IRemoteRequest rr = remoteObject.createRequest(
                MonitorIds.Method.Info.getVersion,
                r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(MonitorIds.Method.getVersion.InArg.Names);
        pi.leaveScope();
        rr.execute();
        // returnValue is read right after execute(). This relies on execute() having run
        // complete() already; otherwise the field is still null.
        return r.returnValue;
    }

    /**
     * Get the server statistics.
     * <p>
     * @param getLicenses  If true, the license statistics are filled.
     * @param getProfiles  If true, the profile statistics are filled.
     * @param getClients  If true, the clients statistics are filled.
     * @param getHistory  If true, the history is requested.
     * @return A server record containing the monitoring information.
     *
     * @throws UserException thrown when a server error occurred
     * @throws TimeOutException thrown when a server timed out.
     */
    @Override
    public ServerStatistics GetServerStatistics(boolean getLicenses, boolean getProfiles, boolean getClients, boolean getHistory)
    throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            ServerStatistics returnValue;
            public void complete(IPacketExtractor pe) {
                pe.enterScope(MonitorIds.Method.GetServerStatistics.OutArg.Names);
                returnValue  = pe.extractRecord(MonitorIds.Method.GetServerStatistics.OutArg.ID.returnValue,null,ServerStatistics.class);
                pe.leaveScope();
            }
        }
    
        Result r = new Result();
    
        IRemoteRequest rr = remoteObject.createRequest(
                MonitorIds.Method.Info.GetServerStatistics,
                r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(MonitorIds.Method.GetServerStatistics.InArg.Names);
        pi.insertBool(MonitorIds.Method.GetServerStatistics.InArg.ID.getLicenses,getLicenses);
        pi.insertBool(MonitorIds.Method.GetServerStatistics.InArg.ID.getProfiles,getProfiles);
        pi.insertBool(MonitorIds.Method.GetServerStatistics.InArg.ID.getClients,getClients);
        pi.insertBool(MonitorIds.Method.GetServerStatistics.InArg.ID.getHistory,getHistory);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    /**
     * Reset internal server counters.
     * <p>
     */
    @Override
    public void ResetCounters() {
        try {
        // No completion handler is given and the call is sent asynchronously, so no reply is read.
        // A time-out is swallowed, which means the caller never learns whether the counters were
        // reset.
        IRemoteRequest rr = remoteObject.createRequest(
                MonitorIds.Method.Info.ResetCounters,
                null);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(MonitorIds.Method.ResetCounters.InArg.Names);
        pi.leaveScope();
        rr.execute_async();
        } catch (TimeOutException e) {
                // Silently ignore time-outs for async calls.
        }
    }

    /**
     * Get the time the server started up.
     * <p>
     * @return the startup time of the server.
     *
     * @throws UserException thrown when a server error occurred
     * @throws TimeOutException thrown when a server timed out.
     */
    @Override
    public String GetStartupTime()
    throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            String returnValue;
            public void complete(IPacketExtractor pe) {
                pe.enterScope(MonitorIds.Method.GetStartupTime.OutArg.Names);
                returnValue  = pe.extractString(MonitorIds.Method.GetStartupTime.OutArg.ID.returnValue,null);
                pe.leaveScope();
            }
        }
    
        Result r = new Result();
    
        IRemoteRequest rr = remoteObject.createRequest(
                MonitorIds.Method.Info.GetStartupTime,
                r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(MonitorIds.Method.GetStartupTime.InArg.Names);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    /**
     * Get the last log messages.
     * <p>
     * @param numMessages The maximum number of messages requested.
     * @param notOlderThan Time filter for the requested messages.
     * @return A list of log messages.
     *
     * @throws UserException thrown when a server error occurred
     * @throws TimeOutException thrown when a server timed out.
     */
    @Override
    public List<LogMessage> GetLastMessages(int numMessages, int notOlderThan)
    throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            List<LogMessage> returnValue;
            public void complete(IPacketExtractor pe) {
                pe.enterScope(MonitorIds.Method.GetLastMessages.OutArg.Names);
                returnValue  = pe.extractRecordSequence(MonitorIds.Method.GetLastMessages.OutArg.ID.returnValue,null,LogMessage.class);
                pe.leaveScope();
            }
        }
    
        Result r = new Result();
    
        IRemoteRequest rr = remoteObject.createRequest(
                MonitorIds.Method.Info.GetLastMessages,
                r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(MonitorIds.Method.GetLastMessages.InArg.Names);
        pi.insertInt(MonitorIds.Method.GetLastMessages.InArg.ID.numMessages,numMessages);
        pi.insertInt(MonitorIds.Method.GetLastMessages.InArg.ID.notOlderThan,notOlderThan);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    /**
     * Package-private, so stubs are created inside this package around an existing remote object.
     */
    MonitorStub(IRemoteObject remoteObject) {
        this.remoteObject = remoteObject;
    }

    public IRemoteObject getRemoteObject() { return remoteObject; }

    public int getLocalObjectId() { return remoteObject.getLocalObjectId(); }

    /**
     * Any object that is not a MonitorStub gives false through the caught ClassCastException. Two
     * stubs are compared through their remote objects, not by stub identity.
     */
    public boolean refersToSameObject(IObject otherObject) {
        try {
            MonitorStub otherStub = (MonitorStub) otherObject;
            return remoteObject.refersToSame(otherStub.remoteObject);
        } catch (ClassCastException castException) {
            return false;
        }
    }

    IRemoteObject remoteObject;
}

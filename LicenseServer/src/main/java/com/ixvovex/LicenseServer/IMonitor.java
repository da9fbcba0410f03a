package com.ixvovex.LicenseServer;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

import java.util.List;

/**
 * Remote interface of the license server monitor. ResetCounters declares no exceptions because
 * MonitorIds dispatches it through notify, which has no inserter for reply values. The other calls
 * can fail with TimeOutException or UserException.
 */
public interface IMonitor extends IObject
{
  /** Inform the server that the client is still alive. */
  public void heartbeat() throws TimeOutException, UserException;
  /**
   * Returns a version string that identifies the source for this
   * object.
   */
  public String getVersion() throws TimeOutException, UserException;
  /** Get server statistics. */
  public ServerStatistics GetServerStatistics( boolean getLicenses, boolean getProfiles, boolean getClients, boolean getHistory ) throws TimeOutException, UserException;
  /** Reset the statistics counters. */
  public void ResetCounters();
  /** Get the startup time of the LicenseServer. */
  public String GetStartupTime() throws TimeOutException, UserException;
  /** Get the last \a numMessages messages from the LicenseServer log. */
  public List<LogMessage> GetLastMessages( int numMessages, int notOlderThan ) throws TimeOutException, UserException;
  
  /**
   * Turns a raw remote object into an IMonitor stub.
   */
  public static class Factory implements IRemoteObjectFactory
  {
    private static Factory instance = null;

    /**
     * Creates an instance of the interface IMonitor from the remote object \a ro. 
     * If the version of \a ro does not match the version of this object, 
     * a VersionMismatchException will be thrown.
     */
    public IMonitor create( IRemoteObject ro ) throws VersionMismatchException
    {
      // A null remote object gives null, not an exception.
      if ( ro == null ) return null;
      MonitorStub stub = new MonitorStub( ro );
      try
      {
        // The stub's getVersion asks the remote side. The stub is returned only if that string
        // equals generatedVersion exactly.
        if ( stub.getVersion().equals( generatedVersion() ) ) return stub;
      }
      catch( UserException ex )
      {
        // Failing to fetch the version is reported as a mismatch, with the cause attached.
        throw new VersionMismatchException( "IMonitor: unable to determine version", ex );
      }
      catch( TimeOutException ex )
      {
        throw new VersionMismatchException( "IMonitor: unable to determine version", ex );
      }
      // The version was read but differs.
      throw new VersionMismatchException( "IMonitor: version mismatch" );
    }
    /**
     * Creates an instance of the interface IMonitor from the remote object \a ro. 
     * Since the version is irrelevant when doing createInstance, no version is checked.
     */
  	public IMonitor createInstance( IRemoteObject ro )
    {
      // Skips the version check entirely, so the first call may fail if the two sides differ.
      if ( ro == null )
      {
        return null;
      }
      return new MonitorStub( ro );
    }

    /**
     * Returns a string representation of the version of this class.
     */
  	public String generatedVersion()
    {
      // MonitorSkeleton.getVersion returns this same literal. If one changes without the other,
      // create rejects every stub.
      return "1bd6d01c8d6651af612df1e88106f400297d24ff";
    }

    /** Return a reference to a singleton instance of Factory. */
    public static Factory getInstance()
    {
      // Created on the first call and reused afterwards.
      if ( instance == null )
        instance = new Factory();
      return instance;
    }
  }
}

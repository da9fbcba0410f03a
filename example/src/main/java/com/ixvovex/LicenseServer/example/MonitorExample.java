/*
 * Command-line program that connects through LicenseServerMonitor and prints the server's version,
 * startup time, full statistics and last ten messages. It then resets the counters, sends a
 * heartbeat, prints the statistics again and disconnects.
 */
package com.ixvovex.LicenseServer.example;

import com.ixvovex.LicenseServer.IMonitor;
import com.ixvovex.LicenseServer.LogMessage;
import com.ixvovex.LicenseServer.connect.LicenseServerMonitor;
import com.ixvovex.armi.UserException;

/**
 * Connects to a license server's monitoring interface and prints what it reports.
 * Arguments: host, port and optionally the connect timeout in milliseconds.
 */
public class MonitorExample
{
  public static void main( String[] args ) throws Exception
  {
    LicenseServerMonitor lsm = new LicenseServerMonitor();
    try
    {
      // Without a third argument the timeout passed is 0. A false return means the server has no
      // monitoring interface, while connection failures arrive as a UserException whose message is
      // printed.
      if ( !lsm.Connect( args[0], Integer.parseInt( args[1] ), args.length > 2 ? Integer.parseInt( args[2] ) : 0 ) )
      {
        System.out.println( "The server has no monitoring interface." );
        System.exit( 1 );
      }
    }
    catch ( UserException e )
    {
      System.out.println( e.getMessage() );
      System.exit( 1 );
    }
    IMonitor monitor = lsm.get_Monitor();
    System.out.println( "Version: " + monitor.getVersion() );
    System.out.println( "Started: " + monitor.GetStartupTime() );
    System.out.println( monitor.GetServerStatistics( true, true, true, true ) );
    System.out.println( "Last messages:" );
    for ( LogMessage message : monitor.GetLastMessages( 10, 0 ) )
      System.out.println( message );
    monitor.ResetCounters();
    monitor.heartbeat();
    System.out.println( "After ResetCounters:" );
    System.out.println( monitor.GetServerStatistics( true, true, true, true ) );
    lsm.Disconnect();
  }
}

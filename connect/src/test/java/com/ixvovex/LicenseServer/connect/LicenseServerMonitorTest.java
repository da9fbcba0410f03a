/*
 * Tests LicenseServerMonitor and the IMonitor it hands out against a MonitorServer on localhost,
 * whose state comes from a properties file written before each test. startServer writes that file
 * and lets the server pick a free port. stopServer disconnects m_Lsm and shuts the server's core
 * down, so no link or listener outlives a test. The tests cover the statistics flags, resetting
 * the counters, capping the log messages, the rules of Connect and Disconnect, reconnecting after
 * a lost link, and the version check of the factory.
 */
package com.ixvovex.LicenseServer.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ixvovex.LicenseServer.IMonitor;
import com.ixvovex.LicenseServer.LogMessage;
import com.ixvovex.LicenseServer.LogonHistory;
import com.ixvovex.LicenseServer.ServerStatistics;
import com.ixvovex.LicenseServer.standin.MonitorServer;
import com.ixvovex.armi.ARMI;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The calls of LicenseServerMonitor and IMonitor, against the License Server stand-in on localhost. */
public class LicenseServerMonitorTest
{
  @Rule
  public TemporaryFolder m_Folder = new TemporaryFolder();

  private Path m_State;
  private MonitorServer m_Server;
  private int m_Port;
  /**
   * JUnit builds a new test instance for each test method, so each test gets its own
   * LicenseServerMonitor.
   */
  private final LicenseServerMonitor m_Lsm = new LicenseServerMonitor();

  @Before
  public void startServer() throws IOException
  {
    m_State = m_Folder.newFile( "state.properties" ).toPath();
    // The entries are numbered per kind, for example license.1 and client.2, and
    // statisticsHoldWhatTheFlagsAskFor reads these values back through the remote calls.
    Files.writeString( m_State, String.join( "\n",
        "license.1.name=Designer", "license.1.numConnectionsGrantedMax=8",
        "profile.1.name=Engineering", "profile.1.isDefault=true",
        "client.1.username=anna", "client.1.hostAddress=127.0.0.11", "client.2.username=ben",
        "history.numLogons=42", "history.numLogoffBySockError=1" ) );
    m_Server = new MonitorServer( m_State );
    // Port 0 lets the server choose a free port; serve returns the port it took, and connect and
    // the reconnect test use it.
    m_Port = m_Server.serve( 0 );
  }

  @After
  public void stopServer()
  {
    // This also runs after tests that have already disconnected, which is fine because
    // connectRulesAndDisconnect shows that Disconnect may be called twice.
    m_Lsm.Disconnect();
    m_Server.getCore().shutdown();
  }

  private IMonitor connect() throws UserException
  {
    // Connect returns true only when the server offers the monitoring interface; 2000 is the
    // connect timeout in milliseconds.
    assertTrue( m_Lsm.Connect( "localhost", m_Port, 2000 ) );
    return m_Lsm.get_Monitor();
  }

  @Test
  public void statisticsHoldWhatTheFlagsAskFor() throws Exception
  {
    IMonitor monitor = connect();
    ServerStatistics all = monitor.GetServerStatistics( true, true, true, true );
    assertEquals( "Designer", all.licenses.get( 0 ).name );
    assertEquals( 8, all.licenses.get( 0 ).numConnectionsGrantedMax );
    assertEquals( "Engineering", all.profiles.get( 0 ).name );
    assertTrue( all.profiles.get( 0 ).isDefault );
    assertEquals( 2, all.clients.size() );
    assertEquals( "127.0.0.11", all.clients.get( 0 ).hostAddress );
    assertEquals( "ben", all.clients.get( 1 ).username );
    assertEquals( 42, all.history.numLogons );
    assertEquals( 1, all.history.numLogoffBySockError );
    // Before any reset, timeSince is the same string that GetStartupTime reports.
    assertEquals( monitor.GetStartupTime(), all.timeSince );

    // With only the second flag set, profiles are still filled, licenses and clients come back as
    // empty lists rather than null, and every history counter reads 0.
    ServerStatistics profilesOnly = monitor.GetServerStatistics( false, true, false, false );
    assertTrue( profilesOnly.licenses.isEmpty() );
    assertEquals( 1, profilesOnly.profiles.size() );
    assertTrue( profilesOnly.clients.isEmpty() );
    assertEquals( 0, profilesOnly.history.numLogons );
  }

  @Test
  public void resetCountersShowsInTheNextStatistics() throws Exception
  {
    IMonitor monitor = connect();
    // Only the fourth flag is set, and that is enough to get both the history and timeSince.
    String before = monitor.GetServerStatistics( false, false, false, true ).timeSince;
    monitor.ResetCounters();
    ServerStatistics after = monitor.GetServerStatistics( false, false, false, true );
    // A new LogonHistory has every counter at its starting value, so comparing the two toString
    // results checks all the counters at once.
    assertEquals( new LogonHistory().toString(), after.history.toString() );
    // Resetting also restarts the period the counters cover, so timeSince differs from the value
    // read before the reset.
    assertNotEquals( before, after.timeSince );
    // The server logs the reset, so a message containing "reset" must be among the last ten.
    assertTrue( monitor.GetLastMessages( 10, 0 ).stream().anyMatch( m -> m.text.contains( "reset" ) ) );
  }

  @Test
  public void startupTimeHeartbeatAndVersion() throws Exception
  {
    IMonitor monitor = connect();
    assertEquals( m_Server.GetStartupTime(), monitor.GetStartupTime() );
    monitor.heartbeat();
    assertEquals( IMonitor.Factory.getInstance().generatedVersion(), monitor.getVersion() );
  }

  @Test
  public void lastMessagesAreCappedKeepingTheNewest() throws Exception
  {
    IMonitor monitor = connect();
    monitor.GetServerStatistics( false, false, false, false );
    monitor.GetServerStatistics( false, false, false, false );
    // After the two statistics calls the server holds three messages. With a cap of 2, the newest
    // two come back oldest first: newest[0] equals all[1], and newest[1] has the sequence number
    // of all[2].
    List<LogMessage> all = monitor.GetLastMessages( 10, 0 );
    List<LogMessage> newest = monitor.GetLastMessages( 2, 3600 );
    assertEquals( 3, all.size() );
    assertEquals( 2, newest.size() );
    assertEquals( all.get( 1 ).toString(), newest.get( 0 ).toString() );
    assertEquals( all.get( 2 ).sequenceNumber, newest.get( 1 ).sequenceNumber );
    assertFalse( newest.get( 1 ).time.isEmpty() );
  }

  @Test
  public void connectRulesAndDisconnect() throws Exception
  {
    int freePort;
    // Opening and closing a ServerSocket on port 0 gives a port that was free a moment ago, so
    // connecting there is refused.
    try ( ServerSocket socket = new ServerSocket( 0 ) )
    {
      freePort = socket.getLocalPort();
    }
    // A refused connection is reported as a UserException whose message names the host, not as a
    // false return.
    UserException refused = assertThrows( UserException.class, () -> m_Lsm.Connect( "localhost", freePort, 2000 ) );
    assertTrue( refused.getMessage().startsWith( "Could not connect to an IXVOVEX License Server on localhost" ) );

    // An empty host name still reaches the server, as the heartbeat that follows shows.
    assertTrue( m_Lsm.Connect( "", m_Port, 2000 ) );
    m_Lsm.get_Monitor().heartbeat();
    // Connecting again to the current target returns true. Connecting to another target while
    // connected throws a UserException whose message names the current host and port.
    assertTrue( m_Lsm.Connect( "localhost", m_Port, 2000 ) );
    UserException busy = assertThrows( UserException.class, () -> m_Lsm.Connect( "localhost", freePort, 2000 ) );
    assertTrue( busy.getMessage().startsWith( "Already connected to localhost:" + m_Port ) );

    // Disconnect may be called twice, and afterwards get_Monitor is null; the connect that follows
    // shows the same LicenseServerMonitor can be used again.
    m_Lsm.Disconnect();
    m_Lsm.Disconnect();
    assertNull( m_Lsm.get_Monitor() );
    connect().heartbeat();
  }

  @Test
  public void connectStartsOverAfterALostLinkAndFailsWithoutMonitor() throws Exception
  {
    IMonitor lost = connect();
    // Shutting down the server's core breaks the link, so the old IMonitor fails its heartbeat
    // with a RuntimeException.
    m_Server.getCore().shutdown();
    assertThrows( RuntimeException.class, lost::heartbeat );
    // A new server on the same port accepts the next connect, so Connect notices the lost link and
    // starts over instead of reporting that it is already connected.
    m_Server = new MonitorServer( m_State );
    m_Server.serve( m_Port );
    connect().heartbeat();

    // With the monitoring object withdrawn, Connect finds nothing under its name: it returns false
    // and leaves get_Monitor null.
    m_Server.deactivate();
    m_Lsm.Disconnect();
    assertFalse( m_Lsm.Connect( "localhost", m_Port, 2000 ) );
    assertNull( m_Lsm.get_Monitor() );
  }

  @Test
  public void factoryCreateChecksTheVersionAndCreateInstanceDoesNot() throws Exception
  {
    m_Server.getCore().shutdown();
    // This server reports a different getVersion, so Connect, which goes through the factory's
    // version check, throws VersionMismatchException.
    m_Server = new MonitorServer( m_State )
    {
      public String getVersion() { return "another version"; }
    };
    m_Port = m_Server.serve( 0 );
    assertThrows( VersionMismatchException.class, () -> m_Lsm.Connect( "localhost", m_Port, 2000 ) );

    // A separate core looks the object up by its name and wraps it with createInstance, which
    // skips the check, so the stub works and reports the other version.
    ICore core = ARMI.createInstance( ARMI.createDefaultResourceResolver(), ARMI.createStandardConfig() );
    try
    {
      IRemoteObject ro = core.getRemoteObjectRegister( "tcp://localhost:" + m_Port ).lookupRemoteObject( "LicenseServiceMonitor" );
      assertEquals( "another version", IMonitor.Factory.getInstance().createInstance( ro ).getVersion() );
    }
    finally
    {
      // This extra core is shut down here because stopServer only knows m_Server's core and m_Lsm.
      core.shutdown();
    }
  }
}

/*
 * Stand-in for the license server: it serves only the monitoring interface, computed from a state
 * file and from what happens while it runs. It grants no licences and opens no logon port.
 */
package com.ixvovex.LicenseServer.standin;

import com.ixvovex.LicenseServer.ClientStatistics;
import com.ixvovex.LicenseServer.LicenseStatistics;
import com.ixvovex.LicenseServer.LogMessage;
import com.ixvovex.LicenseServer.LogonHistory;
import com.ixvovex.LicenseServer.MonitorSkeleton;
import com.ixvovex.LicenseServer.ProfileStatistics;
import com.ixvovex.LicenseServer.ServerStatistics;
import com.ixvovex.armi.ARMI;
import com.ixvovex.armi.ICore;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * The monitor of the stand-in. The state file is a properties file: license.N.FIELD,
 * profile.N.FIELD and client.N.FIELD (N counting from 1, FIELD a field of LicenseStatistics,
 * ProfileStatistics or ClientStatistics) and history.FIELD for the LogonHistory counters.
 */
public class MonitorServer extends MonitorSkeleton
{
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern( "yyyy-MM-dd HH:mm:ss.SSS" );

  private final List<LicenseStatistics> m_Licenses;
  private final List<ProfileStatistics> m_Profiles;
  private final List<ClientStatistics> m_Clients;
  private LogonHistory m_History;
  private final String m_StartupTime;
  private String m_TimeSince;
  private final List<LogMessage> m_Log = new ArrayList<>();

  public MonitorServer( Path stateFile ) throws IOException
  {
    Properties state = new Properties();
    try ( Reader in = Files.newBufferedReader( stateFile ) )
    {
      state.load( in );
    }
    m_Licenses = readAll( state, "license.", LicenseStatistics::new );
    m_Profiles = readAll( state, "profile.", ProfileStatistics::new );
    m_Clients = readAll( state, "client.", ClientStatistics::new );
    m_History = read( state, "history.", new LogonHistory() );
    m_StartupTime = LocalDateTime.now().format( TIME );
    m_TimeSince = m_StartupTime;
    log( "License Server stand-in started with " + stateFile );
  }

  /**
   * Hosts this monitor as LicenseServiceMonitor on \a port of this machine (0: any free port) and
   * returns the port. getCore().shutdown() stops it.
   */
  public int serve( int port )
  {
    ICore core = ARMI.createInstance( ARMI.createDefaultResourceResolver(), ARMI.createStandardConfig() );
    core.registerObject( "LicenseServiceMonitor", this );
    return core.listen( port );
  }

  /** Arguments: port, state file. Serves until stopped. */
  public static void main( String[] args ) throws IOException
  {
    if ( args.length != 2 )
    {
      System.err.println( "usage: MonitorServer <port> <state file>" );
      System.exit( 2 );
    }
    int port = new MonitorServer( Paths.get( args[1] ) ).serve( Integer.parseInt( args[0] ) );
    System.out.println( "License Server stand-in: monitoring interface on localhost:" + port );
  }

  // IMonitor
  public synchronized ServerStatistics GetServerStatistics( boolean getLicenses, boolean getProfiles, boolean getClients, boolean getHistory )
  {
    log( "Server statistics requested" );
    ServerStatistics statistics = new ServerStatistics();
    if ( getLicenses )
      statistics.licenses = m_Licenses;
    if ( getProfiles )
      statistics.profiles = m_Profiles;
    if ( getClients )
      statistics.clients = m_Clients;
    if ( getHistory )
      statistics.history = m_History;
    statistics.timeSince = m_TimeSince;
    return statistics;
  }

  public synchronized void ResetCounters()
  {
    m_History = new LogonHistory();
    for ( LicenseStatistics license : m_Licenses )
    {
      license.numConnectionsGrantedMax = license.numConnectionsGranted;
      license.numQueuedRequestsMax = license.numQueuedRequests;
    }
    for ( ProfileStatistics profile : m_Profiles )
    {
      profile.numConnectionsGrantedMax = profile.numConnectionsGranted;
      profile.numQueuedRequestsMax = profile.numQueuedRequests;
    }
    m_TimeSince = LocalDateTime.now().format( TIME );
    log( "Statistics counters reset" );
  }

  public String GetStartupTime()
  {
    return m_StartupTime;
  }

  /** The newest \a numMessages messages, none older than \a notOlderThan seconds (0: any age). */
  public synchronized List<LogMessage> GetLastMessages( int numMessages, int notOlderThan )
  {
    LocalDateTime oldest = LocalDateTime.now().minusSeconds( notOlderThan );
    List<LogMessage> messages = new ArrayList<>();
    for ( LogMessage message : m_Log )
      if ( notOlderThan == 0 || !LocalDateTime.parse( message.time, TIME ).isBefore( oldest ) )
        messages.add( message );
    return new ArrayList<>( messages.subList( Math.max( 0, messages.size() - numMessages ), messages.size() ) );
  }

  private void log( String text )
  {
    LogMessage message = new LogMessage();
    message.text = text;
    message.time = LocalDateTime.now().format( TIME );
    message.sequenceNumber = m_Log.size() + 1;
    m_Log.add( message );
  }

  private static <T> List<T> readAll( Properties state, String kind, Supplier<T> create )
  {
    List<T> records = new ArrayList<>();
    for ( int n = 1; ; ++n )
    {
      String prefix = kind + n + ".";
      if ( state.stringPropertyNames().stream().noneMatch( key -> key.startsWith( prefix ) ) )
        return records;
      records.add( read( state, prefix, create.get() ) );
    }
  }

  /** Sets each public field of \a record that the state holds under \a prefix. */
  private static <T> T read( Properties state, String prefix, T record )
  {
    for ( Field field : record.getClass().getFields() )
    {
      String value = state.getProperty( prefix + field.getName() );
      if ( value == null )
        continue;
      try
      {
        if ( field.getType() == int.class )
          field.setInt( record, Integer.parseInt( value.trim() ) );
        else if ( field.getType() == boolean.class )
          field.setBoolean( record, Boolean.parseBoolean( value.trim() ) );
        else
          field.set( record, value );
      }
      catch ( IllegalAccessException e )
      {
        throw new IllegalStateException( e );
      }
    }
    return record;
  }
}

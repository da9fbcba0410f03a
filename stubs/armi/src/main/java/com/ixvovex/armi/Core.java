/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Connects to remote cores, and hosts skeletons for the connections it accepts. */
final class Core implements ICore
{
  private final IResourceResolver m_Resolver;
  private final IConfig m_Config;
  private final Map<String, ISkeletonObject> m_ObjectsByName = new HashMap<>();
  private final Map<Integer, ISkeletonObject> m_ObjectsById = new HashMap<>();
  private final List<Connection> m_Connections = new ArrayList<>();
  private ServerSocket m_Listener;
  private int m_LastObjectId = 0;

  Core( IResourceResolver resolver, IConfig config )
  {
    m_Resolver = resolver;
    m_Config = config;
  }

  public IObjectRegister getRemoteObjectRegister( String url ) throws TimeOutException
  {
    InetSocketAddress address = m_Resolver.resolve( url );
    Socket socket = new Socket();
    try
    {
      socket.connect( address, m_Config.getConnectTimeout() );
      return open( socket );
    }
    catch ( SocketTimeoutException e )
    {
      close( socket );
      throw new TimeOutException( "armi: no connection to " + url + " within " + m_Config.getConnectTimeout() + " ms" );
    }
    catch ( IOException e )
    {
      close( socket );
      throw new UncheckedIOException( "armi: cannot connect to " + url, e );
    }
  }

  public synchronized int listen( int port )
  {
    try
    {
      m_Listener = new ServerSocket( port, 50, InetAddress.getLoopbackAddress() );
    }
    catch ( IOException e )
    {
      throw new UncheckedIOException( "armi: cannot listen on port " + port, e );
    }
    ServerSocket listener = m_Listener;
    new Thread( () ->
    {
      try
      {
        while ( true )
          open( listener.accept() );
      }
      catch ( IOException e )
      {
        // The listener was closed by shutdown.
      }
    }, "armi-listener-" + listener.getLocalPort() ).start();
    return listener.getLocalPort();
  }

  public synchronized void registerObject( String name, ISkeletonObject object )
  {
    object.setLocalObjectId( ++m_LastObjectId, this );
    m_ObjectsByName.put( name, object );
    m_ObjectsById.put( m_LastObjectId, object );
  }

  public synchronized void deactivate( ISkeletonObject object )
  {
    m_ObjectsById.remove( object.getLocalObjectId() );
    m_ObjectsByName.values().remove( object );
  }

  public void shutdown()
  {
    List<Connection> connections;
    synchronized ( this )
    {
      close( m_Listener );
      connections = new ArrayList<>( m_Connections );
    }
    for ( Connection connection : connections )
      connection.close();
  }

  /** The id of the object hosted under \a name, 0 when there is none. */
  synchronized int lookup( String name )
  {
    ISkeletonObject object = m_ObjectsByName.get( name );
    return object == null ? 0 : object.getLocalObjectId();
  }

  synchronized ISkeletonObject find( int objectId )
  {
    return m_ObjectsById.get( objectId );
  }

  synchronized void closed( Connection connection )
  {
    m_Connections.remove( connection );
  }

  private Connection open( Socket socket ) throws IOException
  {
    Connection connection = new Connection( this, socket );
    synchronized ( this )
    {
      m_Connections.add( connection );
    }
    connection.start();
    return connection;
  }

  static void close( Closeable closeable )
  {
    try
    {
      if ( closeable != null )
        closeable.close();
    }
    catch ( IOException e )
    {
      // Already closed.
    }
  }
}

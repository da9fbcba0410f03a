/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One TCP link between two cores. Every message is a frame: kind (1 byte), request id, two ints
 * whose meaning depends on the kind, body length and body.
 * <ul>
 * <li>LOOKUP: body is the UTF-8 name; answered by a REPLY whose value is the object id (0: none).
 * <li>CALL: object id, method id, body is the argument packet; answered by a REPLY.
 * <li>NOTIFY: object id, method id, body is the argument packet; not answered.
 * <li>REPLY: status, value, body: the reply packet (OK), the message (USER_EXCEPTION, with the
 * code as value, or FAILURE).
 * </ul>
 * A reader thread takes the frames in: replies go to the waiting caller, calls to the core's
 * hosted objects.
 */
public final class Connection implements IObjectRegister
{
  static final byte LOOKUP = 1, CALL = 2, NOTIFY = 3, REPLY = 4;
  static final int OK = 0, USER_EXCEPTION = 1, FAILURE = 2;
  /** Milliseconds a call waits for its reply. */
  private static final int CALL_TIMEOUT = 30000;

  record Reply( int status, int value, byte[] body )
  {
    String text() { return new String( body, StandardCharsets.UTF_8 ); }
  }

  private final Core m_Core;
  private final Socket m_Socket;
  private final DataOutputStream m_Out;
  private final Map<Integer, CompletableFuture<Reply>> m_Pending = new ConcurrentHashMap<>();
  private final AtomicInteger m_LastRequestId = new AtomicInteger();
  private volatile boolean m_Open = true;

  Connection( Core core, Socket socket ) throws IOException
  {
    m_Core = core;
    m_Socket = socket;
    m_Out = new DataOutputStream( new BufferedOutputStream( socket.getOutputStream() ) );
  }

  /** False once either side has closed the link or it broke. */
  public boolean isOpen() { return m_Open; }

  public IRemoteObject lookupRemoteObject( String name ) throws TimeOutException
  {
    int objectId = call( LOOKUP, 0, 0, name.getBytes( StandardCharsets.UTF_8 ) ).value();
    return objectId == 0 ? null : new RemoteObject( this, objectId );
  }

  Object peer() { return m_Socket.getRemoteSocketAddress(); }

  /**
   * Sends a frame and, but for NOTIFY, waits for its reply. A FAILURE reply or a lost link is an
   * IllegalStateException or UncheckedIOException; a USER_EXCEPTION reply is left to the caller.
   */
  Reply call( byte kind, int objectId, int methodId, byte[] body ) throws TimeOutException
  {
    int requestId = m_LastRequestId.incrementAndGet();
    CompletableFuture<Reply> reply = new CompletableFuture<>();
    if ( kind != NOTIFY )
      m_Pending.put( requestId, reply );
    try
    {
      send( kind, requestId, objectId, methodId, body );
      if ( kind == NOTIFY )
        return null;
      Reply r = reply.get( CALL_TIMEOUT, TimeUnit.MILLISECONDS );
      if ( r.status() == FAILURE )
        throw new IllegalStateException( r.text() );
      return r;
    }
    catch ( IOException e )
    {
      close();
      throw new UncheckedIOException( "armi: connection lost", e );
    }
    catch ( TimeoutException e )
    {
      throw new TimeOutException( "armi: no reply within " + CALL_TIMEOUT + " ms" );
    }
    catch ( InterruptedException | ExecutionException e )
    {
      throw new IllegalStateException( "armi: call interrupted", e );
    }
    finally
    {
      m_Pending.remove( requestId );
    }
  }

  void start()
  {
    Thread reader = new Thread( this::read, "armi-connection-" + peer() );
    reader.setDaemon( true );
    reader.start();
  }

  void close()
  {
    m_Open = false;
    Core.close( m_Socket );
    m_Core.closed( this );
    for ( CompletableFuture<Reply> reply : m_Pending.values() )
      reply.complete( new Reply( FAILURE, 0, "armi: connection closed".getBytes( StandardCharsets.UTF_8 ) ) );
  }

  private void send( byte kind, int requestId, int a, int b, byte[] body ) throws IOException
  {
    synchronized ( m_Out )
    {
      m_Out.writeByte( kind );
      m_Out.writeInt( requestId );
      m_Out.writeInt( a );
      m_Out.writeInt( b );
      m_Out.writeInt( body.length );
      m_Out.write( body );
      m_Out.flush();
    }
  }

  private void read()
  {
    try
    {
      DataInputStream in = new DataInputStream( new BufferedInputStream( m_Socket.getInputStream() ) );
      while ( true )
      {
        byte kind = in.readByte();
        int requestId = in.readInt();
        int a = in.readInt();
        int b = in.readInt();
        byte[] body = new byte[ in.readInt() ];
        in.readFully( body );
        if ( kind == REPLY )
        {
          CompletableFuture<Reply> reply = m_Pending.get( requestId );
          if ( reply != null )
            reply.complete( new Reply( a, b, body ) );
        }
        else
          serve( kind, requestId, a, b, body );
      }
    }
    catch ( IOException e )
    {
      // The peer closed the link, or it broke.
    }
    finally
    {
      close();
    }
  }

  /** Runs a LOOKUP, CALL or NOTIFY from the peer and answers all but NOTIFY. */
  private void serve( byte kind, int requestId, int objectId, int methodId, byte[] body ) throws IOException
  {
    if ( kind == LOOKUP )
    {
      send( REPLY, requestId, OK, m_Core.lookup( new String( body, StandardCharsets.UTF_8 ) ), new byte[0] );
      return;
    }
    Packet reply = new Packet();
    try
    {
      ISkeletonObject object = m_Core.find( objectId );
      if ( object == null )
        throw new IllegalStateException( "armi: no object with id " + objectId );
      MethodInfo method = object.getMethodInfo( methodId );
      if ( kind == NOTIFY )
        method.notify( object, new Packet( body ) );
      else
        method.invoke( object, new Packet( body ), reply );
    }
    catch ( UserException e )
    {
      answer( kind, requestId, USER_EXCEPTION, e.getCode(), String.valueOf( e.getMessage() ) );
      return;
    }
    catch ( Exception e )
    {
      answer( kind, requestId, FAILURE, 0, "armi: remote call failed: " + e );
      return;
    }
    if ( kind == CALL )
      send( REPLY, requestId, OK, 0, reply.toByteArray() );
  }

  private void answer( byte kind, int requestId, int status, int value, String text ) throws IOException
  {
    if ( kind == CALL )
      send( REPLY, requestId, status, value, text.getBytes( StandardCharsets.UTF_8 ) );
  }
}

/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** An object of the core at the other end of a connection, known there by its id. */
final class RemoteObject implements IRemoteObject
{
  private final Connection m_Connection;
  private final int m_ObjectId;

  RemoteObject( Connection connection, int objectId )
  {
    m_Connection = connection;
    m_ObjectId = objectId;
  }

  public Connection getConnection() { return m_Connection; }

  public int getLocalObjectId() { return m_ObjectId; }

  public boolean refersToSame( IRemoteObject other )
  {
    return other instanceof RemoteObject && other.getLocalObjectId() == m_ObjectId
           && ((RemoteObject)other).m_Connection.peer().equals( m_Connection.peer() );
  }

  public IRemoteRequest createRequest( MethodInfo method, BaseCompletionHandler handler )
  {
    Packet arguments = new Packet();
    return new IRemoteRequest()
    {
      public IPacketInserter getPacketInserter() { return arguments; }

      public void execute() throws UserException, TimeOutException
      {
        Connection.Reply reply = m_Connection.call( Connection.CALL, m_ObjectId, method.getId(), arguments.toByteArray() );
        if ( reply.status() == Connection.USER_EXCEPTION )
          throw new UserException( reply.value(), reply.text() );
        if ( handler != null )
          handler.complete( new Packet( reply.body() ) );
      }

      public void execute_async() throws TimeOutException
      {
        m_Connection.call( Connection.NOTIFY, m_ObjectId, method.getId(), arguments.toByteArray() );
      }
    };
  }
}

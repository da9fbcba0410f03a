/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** An object hosted by a remote core, reached over a connection. */
public interface IRemoteObject
{
  public Connection getConnection();
  /** Makes a call of \a method; its reply goes to \a handler, which is null for one-way calls. */
  public IRemoteRequest createRequest( MethodInfo method, BaseCompletionHandler handler );
  /** The id of the object in its own core. */
  public int getLocalObjectId();
  /** True when both refer to the same object of the same server. */
  public boolean refersToSame( IRemoteObject other );
}

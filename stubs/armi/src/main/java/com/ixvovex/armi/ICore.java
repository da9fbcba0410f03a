/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** A core connects to remote cores and hosts local objects for them. */
public interface ICore
{
  /** Connects to the core at \a url; throws TimeOutException when the connect timeout runs out. */
  public IObjectRegister getRemoteObjectRegister( String url ) throws TimeOutException;
  /** Listens on \a port of this machine (0: any free port) and returns the port it listens on. */
  public int listen( int port );
  /** Hosts \a object under \a name and gives it its id. */
  public void registerObject( String name, ISkeletonObject object );
  /** Withdraws a hosted object. */
  public void deactivate( ISkeletonObject object );
  /** Closes all connections and the listening port of this core. */
  public void shutdown();
}

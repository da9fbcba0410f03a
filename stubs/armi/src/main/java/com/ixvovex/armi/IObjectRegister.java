/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** The names under which a remote core hosts its objects. */
public interface IObjectRegister
{
  /** The object registered under \a name, or null when the server has none. */
  public IRemoteObject lookupRemoteObject( String name ) throws TimeOutException;
}

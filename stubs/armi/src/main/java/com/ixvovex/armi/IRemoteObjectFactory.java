/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** Turns a raw remote object into a typed stub. */
public interface IRemoteObjectFactory
{
  /** Gives a stub, or throws when the remote object's version differs from generatedVersion. */
  public IObject create( IRemoteObject ro ) throws VersionMismatchException;
  /** Gives a stub without checking the version. */
  public IObject createInstance( IRemoteObject ro );
  public String generatedVersion();
}

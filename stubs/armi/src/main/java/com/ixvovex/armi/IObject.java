/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** An object that can be reached through armi, locally or remotely. */
public interface IObject
{
  public int getLocalObjectId();
  public boolean refersToSameObject( IObject o );
}

/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** Settings of a core. */
public interface IConfig
{
  /** Milliseconds to wait for a connection to be made. */
  public int getConnectTimeout();
  public void setConnectTimeout( int milliseconds );
}

/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** Receives the reply of a remote call. */
public abstract class BaseCompletionHandler
{
  public abstract void complete( IPacketExtractor pe );
}

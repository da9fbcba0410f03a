/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

import java.net.InetSocketAddress;

/** Turns a tcp://host:port URL into an address. */
public interface IResourceResolver
{
  public InetSocketAddress resolve( String url );
}

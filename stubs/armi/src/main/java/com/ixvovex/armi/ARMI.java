/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

import java.net.InetSocketAddress;
import java.net.URI;

/** Entry point: creates configs, resolvers and cores. */
public final class ARMI
{
  private ARMI() {}

  /** A config whose connect timeout is 5 seconds. */
  public static IConfig createStandardConfig()
  {
    return new IConfig()
    {
      private int m_ConnectTimeout = 5000;

      public int getConnectTimeout() { return m_ConnectTimeout; }
      public void setConnectTimeout( int milliseconds ) { m_ConnectTimeout = milliseconds; }
    };
  }

  /** A resolver for tcp://host:port URLs; anything else is an IllegalArgumentException. */
  public static IResourceResolver createDefaultResourceResolver()
  {
    return url ->
    {
      URI uri = URI.create( url );
      if ( !"tcp".equals( uri.getScheme() ) || uri.getHost() == null || uri.getPort() < 0 )
        throw new IllegalArgumentException( "armi: not a tcp://host:port URL: " + url );
      InetSocketAddress address = new InetSocketAddress( uri.getHost(), uri.getPort() );
      if ( address.isUnresolved() )
        throw new IllegalArgumentException( "armi: unknown host " + uri.getHost() );
      return address;
    };
  }

  public static ICore createInstance( IResourceResolver resolver, IConfig config )
  {
    return new Core( resolver, config );
  }
}

/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** A connection or a reply did not come in time. */
public class TimeOutException extends Exception
{
  public TimeOutException( String message )
  {
    super( message );
  }
}

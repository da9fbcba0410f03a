/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** The remote object is of another version than the stub that was to be made for it. */
public class VersionMismatchException extends UserException
{
  public VersionMismatchException( String message )
  {
    super( 0, message );
  }

  public VersionMismatchException( String message, Throwable cause )
  {
    super( 0, message );
    initCause( cause );
  }
}

/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** An error raised by a remote method; it reaches the caller with its code and message. */
public class UserException extends Exception
{
  private final int m_Code;

  public UserException( int code, String message )
  {
    super( message );
    m_Code = code;
  }

  public int getCode() { return m_Code; }
}

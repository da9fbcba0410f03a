/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

import java.util.List;

/** Writes values into a packet, each under its field index in the current scope. */
public interface IPacketInserter
{
  public void enterScope( String[] names );
  public void leaveScope();
  public void insertInt( int index, int value );
  public void insertBool( int index, boolean value );
  public void insertString( int index, String value );
  public void insertRecord( int index, IRecord value );
  public void insertRecordSequence( int index, List<? extends IRecord> values );
}

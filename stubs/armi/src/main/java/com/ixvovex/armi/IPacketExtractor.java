/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

import java.util.List;

/**
 * Reads values from a packet in the order they were inserted, each under its field index in the
 * current scope. The second argument of each extract call is not used by this stand-in; the
 * project's callers pass null.
 */
public interface IPacketExtractor
{
  public void enterScope( String[] names );
  public void leaveScope();
  public int extractInt( int index, Object hint );
  public boolean extractBool( int index, Object hint );
  public String extractString( int index, Object hint );
  /** Creates the record with its no-argument constructor and lets it extract itself. */
  public <T extends IRecord> T extractRecord( int index, Object hint, Class<T> type );
  public <T extends IRecord> List<T> extractRecordSequence( int index, Object hint, Class<T> type );
}

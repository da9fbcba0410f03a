/*
 * Counts logons and the ways sessions ended (by the client, by an admin, by lost connection, by
 * timeout or by socket error) as a six-int record the armi packet layer can carry. insertSelf and
 * extractSelf walk the fields at indices 0 to 5, in the same order, under the scope from
 * getFieldNameScope, and toString prints them.
 */
package com.ixvovex.LicenseServer;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class LogonHistory implements IRecord
{
  public int numLogons;
  public int numLogoffByClient;
  public int numLogoffByAdmin;
  public int numLogoffByLostConnections;
  public int numLogoffByTimeOut;
  public int numLogoffBySockError;
  
  /** Default constructor. */	
  public LogonHistory()
  {
    numLogons = 0;
    numLogoffByClient = 0;
    numLogoffByAdmin = 0;
    numLogoffByLostConnections = 0;
    numLogoffByTimeOut = 0;
    numLogoffBySockError = 0;
  }

  /** Extract record from the \a pe packet extractor. */
  public void extractSelf( IPacketExtractor pe )
  {
    // Since every field is an int, only keeping these indices aligned with insertSelf keeps each
    // counter in its own field; a type check would not catch a swap.
    pe.enterScope( getFieldNameScope() );
    numLogons = pe.extractInt( 0, null );
    numLogoffByClient = pe.extractInt( 1, null );
    numLogoffByAdmin = pe.extractInt( 2, null );
    numLogoffByLostConnections = pe.extractInt( 3, null );
    numLogoffByTimeOut = pe.extractInt( 4, null );
    numLogoffBySockError = pe.extractInt( 5, null );
    pe.leaveScope();
  }
 
  /** Insert record to the \a pi packet inserter. */
  public void insertSelf( IPacketInserter pi )
  {
    pi.enterScope( getFieldNameScope() );
    pi.insertInt( 0, numLogons );
    pi.insertInt( 1, numLogoffByClient );
    pi.insertInt( 2, numLogoffByAdmin );
    pi.insertInt( 3, numLogoffByLostConnections );
    pi.insertInt( 4, numLogoffByTimeOut );
    pi.insertInt( 5, numLogoffBySockError );
    pi.leaveScope();
  }
 
  /** return the field name scope. */
  public String[] getFieldNameScope()
  {
    return LogonHistoryIds.Field.Names;
  }
 
  /** Create the String representation of the current record. */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    // Every value is printed bare with ", " between entries; numLogoffBySockError comes last with
    // no separator before the closing parenthesis.
    sb.append( "LogonHistory(\n" );
    sb.append( " numLogons = " ); sb.append( this.numLogons ); sb.append( ", " );
    sb.append( " numLogoffByClient = " ); sb.append( this.numLogoffByClient ); sb.append( ", " );
    sb.append( " numLogoffByAdmin = " ); sb.append( this.numLogoffByAdmin ); sb.append( ", " );
    sb.append( " numLogoffByLostConnections = " ); sb.append( this.numLogoffByLostConnections ); sb.append( ", " );
    sb.append( " numLogoffByTimeOut = " ); sb.append( this.numLogoffByTimeOut ); sb.append( ", " );
    sb.append( " numLogoffBySockError = " ); sb.append( this.numLogoffBySockError );
    sb.append( ")" );
    return sb.toString();
  }
}

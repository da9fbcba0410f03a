/*
 * Carries one license's figures as a record for the armi packet layer: names, dates, current and
 * peak connection counts, queued request counts and an invalidity message. insertSelf writes the
 * ten fields under the scope from getFieldNameScope at indices 0 to 9, and extractSelf reads them
 * back at the same indices. Both methods must change together when a field is added or reordered,
 * and toString gives a readable dump.
 */
package com.ixvovex.LicenseServer;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class LicenseStatistics implements IRecord
{
  public String name;
  public String filename;
  public String startDate;
  public String expirationDate;
  /**
   * No relation between these counters is enforced in this class; each holds whatever value was
   * inserted or extracted.
   */
  public int numConnectionsMax;
  public int numConnectionsGranted;
  public int numConnectionsGrantedMax;
  public int numQueuedRequests;
  public int numQueuedRequestsMax;
  public String invalidMessage;
  
  /** Default constructor. */	
  public LicenseStatistics()
  {
    name = new String();
    filename = new String();
    startDate = new String();
    expirationDate = new String();
    numConnectionsMax = 0;
    numConnectionsGranted = 0;
    numConnectionsGrantedMax = 0;
    numQueuedRequests = 0;
    numQueuedRequestsMax = 0;
    invalidMessage = new String();
  }

  /** Extract record from the \a pe packet extractor. */
  public void extractSelf( IPacketExtractor pe )
  {
    // Indices follow the declared field order: strings at 0 to 3, ints at 4 to 8, and
    // invalidMessage as a string again at 9. The type of each extract call must match what
    // insertSelf writes at that index.
    pe.enterScope( getFieldNameScope() );
    name = pe.extractString( 0, null );
    filename = pe.extractString( 1, null );
    startDate = pe.extractString( 2, null );
    expirationDate = pe.extractString( 3, null );
    numConnectionsMax = pe.extractInt( 4, null );
    numConnectionsGranted = pe.extractInt( 5, null );
    numConnectionsGrantedMax = pe.extractInt( 6, null );
    numQueuedRequests = pe.extractInt( 7, null );
    numQueuedRequestsMax = pe.extractInt( 8, null );
    invalidMessage = pe.extractString( 9, null );
    pe.leaveScope();
  }
 
  /** Insert record to the \a pi packet inserter. */
  public void insertSelf( IPacketInserter pi )
  {
    // Mirrors extractSelf index for index; for example, numQueuedRequests always travels at index
    // 7 as an int.
    pi.enterScope( getFieldNameScope() );
    pi.insertString( 0, name );
    pi.insertString( 1, filename );
    pi.insertString( 2, startDate );
    pi.insertString( 3, expirationDate );
    pi.insertInt( 4, numConnectionsMax );
    pi.insertInt( 5, numConnectionsGranted );
    pi.insertInt( 6, numConnectionsGrantedMax );
    pi.insertInt( 7, numQueuedRequests );
    pi.insertInt( 8, numQueuedRequestsMax );
    pi.insertString( 9, invalidMessage );
    pi.leaveScope();
  }
 
  /** return the field name scope. */
  public String[] getFieldNameScope()
  {
    return LicenseStatisticsIds.Field.Names;
  }
 
  /** Create the String representation of the current record. */
  public String toString()
  {
    // The five strings are printed in quotes and the five ints bare; the last entry,
    // invalidMessage, has no trailing separator before the closing parenthesis.
    StringBuilder sb = new StringBuilder();
    sb.append( "LicenseStatistics(\n" );
    sb.append( " name = " ); sb.append( '"' ); sb.append( this.name ); sb.append( '"' ); sb.append( ", " );
    sb.append( " filename = " ); sb.append( '"' ); sb.append( this.filename ); sb.append( '"' ); sb.append( ", " );
    sb.append( " startDate = " ); sb.append( '"' ); sb.append( this.startDate ); sb.append( '"' ); sb.append( ", " );
    sb.append( " expirationDate = " ); sb.append( '"' ); sb.append( this.expirationDate ); sb.append( '"' ); sb.append( ", " );
    sb.append( " numConnectionsMax = " ); sb.append( this.numConnectionsMax ); sb.append( ", " );
    sb.append( " numConnectionsGranted = " ); sb.append( this.numConnectionsGranted ); sb.append( ", " );
    sb.append( " numConnectionsGrantedMax = " ); sb.append( this.numConnectionsGrantedMax ); sb.append( ", " );
    sb.append( " numQueuedRequests = " ); sb.append( this.numQueuedRequests ); sb.append( ", " );
    sb.append( " numQueuedRequestsMax = " ); sb.append( this.numQueuedRequestsMax ); sb.append( ", " );
    sb.append( " invalidMessage = " ); sb.append( '"' ); sb.append( this.invalidMessage ); sb.append( '"' );
    sb.append( ")" );
    return sb.toString();
  }
}

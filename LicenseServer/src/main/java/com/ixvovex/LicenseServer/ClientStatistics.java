/*
 * Holds one client's session details as a flat record that the armi packet layer can write and
 * read back. insertSelf writes the six fields under the scope from getFieldNameScope at indices 0
 * to 5, and extractSelf reads them back at the same indices, so the two methods must change
 * together; toString renders a readable dump.
 */
package com.ixvovex.LicenseServer;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class ClientStatistics implements IRecord
{
  public String username;
  public String hostName;
  public String hostAddress;
  public String profile;
  public String loggedOnSince;
  public int sequenceNumber;
  
  /** Default constructor. */	
  public ClientStatistics()
  {
    username = new String();
    hostName = new String();
    hostAddress = new String();
    profile = new String();
    loggedOnSince = new String();
    sequenceNumber = 0;
  }

  /** Extract record from the \a pe packet extractor. */
  public void extractSelf( IPacketExtractor pe )
  {
    // Each index below is the field's position in ClientStatisticsIds.Field.Names, and enterScope
    // and leaveScope bracket the reads as a pair.
    pe.enterScope( getFieldNameScope() );
    username = pe.extractString( 0, null );
    hostName = pe.extractString( 1, null );
    hostAddress = pe.extractString( 2, null );
    profile = pe.extractString( 3, null );
    loggedOnSince = pe.extractString( 4, null );
    sequenceNumber = pe.extractInt( 5, null );
    pe.leaveScope();
  }
 
  /** Insert record to the \a pi packet inserter. */
  public void insertSelf( IPacketInserter pi )
  {
    // Uses the same index per field as extractSelf: index 5 is the int sequenceNumber and 0 to 4
    // are strings, so a new field needs the next index in both methods.
    pi.enterScope( getFieldNameScope() );
    pi.insertString( 0, username );
    pi.insertString( 1, hostName );
    pi.insertString( 2, hostAddress );
    pi.insertString( 3, profile );
    pi.insertString( 4, loggedOnSince );
    pi.insertInt( 5, sequenceNumber );
    pi.leaveScope();
  }
 
  /** return the field name scope. */
  public String[] getFieldNameScope()
  {
    return ClientStatisticsIds.Field.Names;
  }
 
  /** Create the String representation of the current record. */
  public String toString()
  {
    // String fields are wrapped in double quotes and the int is not; each entry but the last ends
    // with ", ", and the header line ends in a newline.
    StringBuilder sb = new StringBuilder();
    sb.append( "ClientStatistics(\n" );
    sb.append( " username = " ); sb.append( '"' ); sb.append( this.username ); sb.append( '"' ); sb.append( ", " );
    sb.append( " hostName = " ); sb.append( '"' ); sb.append( this.hostName ); sb.append( '"' ); sb.append( ", " );
    sb.append( " hostAddress = " ); sb.append( '"' ); sb.append( this.hostAddress ); sb.append( '"' ); sb.append( ", " );
    sb.append( " profile = " ); sb.append( '"' ); sb.append( this.profile ); sb.append( '"' ); sb.append( ", " );
    sb.append( " loggedOnSince = " ); sb.append( '"' ); sb.append( this.loggedOnSince ); sb.append( '"' ); sb.append( ", " );
    sb.append( " sequenceNumber = " ); sb.append( this.sequenceNumber );
    sb.append( ")" );
    return sb.toString();
  }
}

package com.ixvovex.LicenseServer;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

/**
 * One log line as returned by IMonitor.GetLastMessages. Wire indices: 0 text, 1 time, 2
 * sequenceNumber.
 */
public class LogMessage implements IRecord
{
  public String text;
  public String time;
  public int sequenceNumber;
  
  /** Default constructor. */	
  public LogMessage()
  {
    text = new String();
    time = new String();
    sequenceNumber = 0;
  }

  /** Extract record from the \a pe packet extractor. */
  public void extractSelf( IPacketExtractor pe )
  {
    // Index order must match insertSelf. The scope is always closed after the three fields.
    pe.enterScope( getFieldNameScope() );
    text = pe.extractString( 0, null );
    time = pe.extractString( 1, null );
    sequenceNumber = pe.extractInt( 2, null );
    pe.leaveScope();
  }
 
  /** Insert record to the \a pi packet inserter. */
  public void insertSelf( IPacketInserter pi )
  {
    // Mirrors extractSelf index for index.
    pi.enterScope( getFieldNameScope() );
    pi.insertString( 0, text );
    pi.insertString( 1, time );
    pi.insertInt( 2, sequenceNumber );
    pi.leaveScope();
  }
 
  /** return the field name scope. */
  public String[] getFieldNameScope()
  {
    return LogMessageIds.Field.Names;
  }
 
  /** Create the String representation of the current record. */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append( "LogMessage(\n" );
    sb.append( " text = " ); sb.append( '"' ); sb.append( this.text ); sb.append( '"' ); sb.append( ", " );
    sb.append( " time = " ); sb.append( '"' ); sb.append( this.time ); sb.append( '"' ); sb.append( ", " );
    sb.append( " sequenceNumber = " ); sb.append( this.sequenceNumber );
    sb.append( ")" );
    return sb.toString();
  }
}

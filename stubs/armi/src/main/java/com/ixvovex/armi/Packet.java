/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The arguments or the reply of one call. Each value is written as a type byte, its field index
 * and the value: an int as 4 bytes, a bool as 1 byte, a string as its UTF-8 length and bytes, a
 * record as its own fields, a sequence as its length and its records. Extraction checks the type
 * and index of each value, so a reader that is out of line with the writer fails at once.
 */
public final class Packet implements IPacketInserter, IPacketExtractor
{
  private static final byte INT = 'I', BOOL = 'B', STRING = 'S', RECORD = 'R', SEQUENCE = 'L';

  private final ByteArrayOutputStream m_Out;
  private final ByteBuffer m_In;
  private final Deque<String[]> m_Scopes = new ArrayDeque<>();

  /** An empty packet to insert into. */
  public Packet()
  {
    m_Out = new ByteArrayOutputStream();
    m_In = null;
  }

  /** A packet to extract from. */
  public Packet( byte[] bytes )
  {
    m_Out = null;
    m_In = ByteBuffer.wrap( bytes );
  }

  public byte[] toByteArray() { return m_Out.toByteArray(); }

  public void enterScope( String[] names ) { m_Scopes.push( names ); }
  public void leaveScope() { m_Scopes.pop(); }

  public void insertInt( int index, int value )
  {
    field( index, INT );
    putInt( value );
  }

  public void insertBool( int index, boolean value )
  {
    field( index, BOOL );
    m_Out.write( value ? 1 : 0 );
  }

  public void insertString( int index, String value )
  {
    field( index, STRING );
    byte[] bytes = value.getBytes( StandardCharsets.UTF_8 );
    putInt( bytes.length );
    m_Out.writeBytes( bytes );
  }

  public void insertRecord( int index, IRecord value )
  {
    field( index, RECORD );
    value.insertSelf( this );
  }

  public void insertRecordSequence( int index, List<? extends IRecord> values )
  {
    field( index, SEQUENCE );
    putInt( values.size() );
    for ( IRecord value : values )
      value.insertSelf( this );
  }

  public int extractInt( int index, Object hint )
  {
    expect( index, INT );
    return m_In.getInt();
  }

  public boolean extractBool( int index, Object hint )
  {
    expect( index, BOOL );
    return m_In.get() != 0;
  }

  public String extractString( int index, Object hint )
  {
    expect( index, STRING );
    byte[] bytes = new byte[ m_In.getInt() ];
    m_In.get( bytes );
    return new String( bytes, StandardCharsets.UTF_8 );
  }

  public <T extends IRecord> T extractRecord( int index, Object hint, Class<T> type )
  {
    expect( index, RECORD );
    return newRecord( type );
  }

  public <T extends IRecord> List<T> extractRecordSequence( int index, Object hint, Class<T> type )
  {
    expect( index, SEQUENCE );
    int size = m_In.getInt();
    List<T> values = new ArrayList<>( size );
    for ( int i = 0; i < size; ++i )
      values.add( newRecord( type ) );
    return values;
  }

  private <T extends IRecord> T newRecord( Class<T> type )
  {
    try
    {
      T record = type.getDeclaredConstructor().newInstance();
      record.extractSelf( this );
      return record;
    }
    catch ( ReflectiveOperationException e )
    {
      throw new IllegalStateException( "armi: cannot create " + type.getName(), e );
    }
  }

  private void field( int index, byte type )
  {
    m_Out.write( type );
    putInt( index );
  }

  private void putInt( int value )
  {
    m_Out.writeBytes( ByteBuffer.allocate( 4 ).putInt( value ).array() );
  }

  private void expect( int index, byte type )
  {
    byte foundType = m_In.get();
    int foundIndex = m_In.getInt();
    if ( foundType != type || foundIndex != index )
    {
      String[] names = m_Scopes.peek();
      String name = names != null && index < names.length ? names[ index ] : "?";
      throw new IllegalStateException( "armi: expected " + (char)type + " field " + index + " (" + name
                                       + "), found " + (char)foundType + " field " + foundIndex );
    }
  }
}

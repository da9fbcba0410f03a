/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** A structure that packs itself field by field into a packet and reads itself back. */
public interface IRecord
{
  public void extractSelf( IPacketExtractor pe );
  public void insertSelf( IPacketInserter pi );
  /** The field names in wire order: the index of each name is the index of its field. */
  public String[] getFieldNameScope();
}

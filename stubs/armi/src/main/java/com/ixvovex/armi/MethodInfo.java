/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** Describes one remote method by id and name, and runs it on a skeleton. */
public abstract class MethodInfo
{
  private final int m_Id;
  private final String m_Name;

  public MethodInfo( int id, String name )
  {
    m_Id = id;
    m_Name = name;
  }

  public int getId() { return m_Id; }
  public String getName() { return m_Name; }

  /** Runs a one-way call: nothing is sent back. */
  public abstract void notify( ISkeletonObject skel, IPacketExtractor pe );
  /** Runs a call whose reply values go to \a pi. */
  public abstract void invoke( ISkeletonObject skel, IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException;
}

/*
 * Server-side base for the monitor interface: it unpacks each incoming call's arguments, calls the
 * matching IMonitor method that a subclass implements, and packs the result into the reply.
 * MonitorIds routes calls here by name or id through the package-private Invoke and Notify
 * methods, and it supplies the scope names and indices these methods use. The object also holds
 * the local id and core passed to setLocalObjectId, which deactivate and getCore depend on.
 */
package com.ixvovex.LicenseServer;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

import java.util.List;

/**
 * Abstract because GetServerStatistics, ResetCounters, GetStartupTime and GetLastMessages have no
 * body here; heartbeat and getVersion have defaults below.
 */
public abstract class MonitorSkeleton implements ISkeletonObject, IMonitor
{
  // ISkeletonObject
  public MethodInfo getMethodInfo( String methodName )
  {
    return MonitorIds.getMethodInfo( methodName );
  }
  public MethodInfo getMethodInfo( int methodId )
  {
    // methodId must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException, unlike the
    // name lookup, which returns null.
    return MonitorIds.Methods[ methodId ];
  }
  void heartbeatInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
  {
    // Entering and leaving the empty InArg scope gives argument-free calls the same scope steps as
    // calls that take arguments.
    pe.enterScope( MonitorIds.Method.heartbeat.InArg.Names );
    pe.leaveScope();
    heartbeat( );
    pi.enterScope( MonitorIds.Method.heartbeat.OutArg.Names );
    pi.leaveScope();
  }
  void getVersionInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
  {
    pe.enterScope( MonitorIds.Method.getVersion.InArg.Names );
    pe.leaveScope();
    String returnValue = getVersion( );
    pi.enterScope( MonitorIds.Method.getVersion.OutArg.Names );
    pi.insertString( MonitorIds.Method.getVersion.OutArg.ID.returnValue, returnValue );
    pi.leaveScope();
  }
  void GetServerStatisticsInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
  {
    // The locals start as false and are overwritten from the packet in InArg order 0 to 3 before
    // the subclass call; the reply carries the ServerStatistics as a record at returnValue.
    boolean getLicenses = false;
    boolean getProfiles = false;
    boolean getClients = false;
    boolean getHistory = false;
    pe.enterScope( MonitorIds.Method.GetServerStatistics.InArg.Names );
    getLicenses = pe.extractBool( MonitorIds.Method.GetServerStatistics.InArg.ID.getLicenses, null );
    getProfiles = pe.extractBool( MonitorIds.Method.GetServerStatistics.InArg.ID.getProfiles, null );
    getClients = pe.extractBool( MonitorIds.Method.GetServerStatistics.InArg.ID.getClients, null );
    getHistory = pe.extractBool( MonitorIds.Method.GetServerStatistics.InArg.ID.getHistory, null );
    pe.leaveScope();
    ServerStatistics returnValue = GetServerStatistics( getLicenses, getProfiles, getClients, getHistory );
    pi.enterScope( MonitorIds.Method.GetServerStatistics.OutArg.Names );
    pi.insertRecord( MonitorIds.Method.GetServerStatistics.OutArg.ID.returnValue, returnValue );
    pi.leaveScope();
  }
  /**
   * Reached through the notify path, so it passes through the empty argument scope and calls
   * ResetCounters without writing any reply.
   */
  void ResetCountersNotify( IPacketExtractor pe )
  {
    pe.enterScope( MonitorIds.Method.ResetCounters.InArg.Names );
    pe.leaveScope();
    ResetCounters( );
  }
  void GetStartupTimeInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
  {
    pe.enterScope( MonitorIds.Method.GetStartupTime.InArg.Names );
    pe.leaveScope();
    String returnValue = GetStartupTime( );
    pi.enterScope( MonitorIds.Method.GetStartupTime.OutArg.Names );
    pi.insertString( MonitorIds.Method.GetStartupTime.OutArg.ID.returnValue, returnValue );
    pi.leaveScope();
  }
  void GetLastMessagesInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
  {
    int numMessages = 0;
    int notOlderThan = 0;
    pe.enterScope( MonitorIds.Method.GetLastMessages.InArg.Names );
    numMessages = pe.extractInt( MonitorIds.Method.GetLastMessages.InArg.ID.numMessages, null );
    notOlderThan = pe.extractInt( MonitorIds.Method.GetLastMessages.InArg.ID.notOlderThan, null );
    pe.leaveScope();
    // The subclass's list is written as a record sequence at index 0 of the OutArg scope.
    List<LogMessage> returnValue = GetLastMessages( numMessages, notOlderThan );
    pi.enterScope( MonitorIds.Method.GetLastMessages.OutArg.Names );
    pi.insertRecordSequence( MonitorIds.Method.GetLastMessages.OutArg.ID.returnValue, returnValue );
    pi.leaveScope();
  }
  // ISkeletonObject
  private int m_ObjectID = 0;
  private ICore m_Core = null;
  public void deactivate()
  {
    // Requires setLocalObjectId to have run first; until then m_Core is null and this call throws
    // NullPointerException.
    m_Core.deactivate( this );
  }
  public ICore getCore()
  {
    return m_Core;
  }
  public int getLocalObjectId()
  {
    return m_ObjectID;
  }
  // IMonitor
  public void heartbeat() throws TimeOutException, UserException { }
  public String getVersion() throws TimeOutException, UserException
  {
    // Must stay equal to IMonitor.Factory.generatedVersion, because Factory.create compares a
    // stub's getVersion result with that string and throws VersionMismatchException when the two
    // differ.
    return "1bd6d01c8d6651af612df1e88106f400297d24ff";
  }
  // IObject
  public boolean refersToSameObject( IObject o )
  {
    // Compares identity only: the result is true only when o is this same Java reference.
    return this == o;
  }
  public boolean hasValidObjectID()
  {
    // Zero means no id has been assigned, so calling setLocalObjectId with objId 0 still leaves
    // the object reported as invalid.
    return m_ObjectID != 0;
  }
  public void setLocalObjectId( int objId, ICore core )
  {
    m_ObjectID = objId;
    m_Core = core;
  }
}

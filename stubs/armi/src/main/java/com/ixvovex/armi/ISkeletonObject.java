/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** Server-side object hosted by an ICore; the core runs incoming calls through its MethodInfos. */
public interface ISkeletonObject extends IObject
{
  public MethodInfo getMethodInfo( String methodName );
  public MethodInfo getMethodInfo( int methodId );
  /** Withdraws the object from its core, so later lookups of it give null. */
  public void deactivate();
  public ICore getCore();
  public boolean hasValidObjectID();
  /** Called by the core that hosts the object, with the id the object is known by there. */
  public void setLocalObjectId( int objId, ICore core );
}

/*
 * Stand-in for the ARMI remote-method library: a small replacement written for this project from
 * the way its callers use it, working over plain TCP sockets.
 */
package com.ixvovex.armi;

/** One call of a remote method: arguments go into the packet inserter, then it is executed. */
public interface IRemoteRequest
{
  public IPacketInserter getPacketInserter();
  /** Sends the call and waits for the reply, which is handed to the completion handler. */
  public void execute() throws UserException, TimeOutException;
  /** Sends a one-way call: the server notifies the method and sends nothing back. */
  public void execute_async() throws TimeOutException;
}

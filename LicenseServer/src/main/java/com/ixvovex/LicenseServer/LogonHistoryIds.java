package com.ixvovex.LicenseServer;

/**
 * Field names of LogonHistory in wire order. The position of each name is the field index that
 * extractSelf and insertSelf use for that field.
 */
public final class LogonHistoryIds
{
  public static final class Field
  {
    public final static String[] Names = new String[] { "numLogons", "numLogoffByClient", "numLogoffByAdmin", "numLogoffByLostConnections", "numLogoffByTimeOut", "numLogoffBySockError" };
  }
}

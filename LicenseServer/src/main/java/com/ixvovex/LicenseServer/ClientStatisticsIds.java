package com.ixvovex.LicenseServer;

/**
 * Field names of ClientStatistics in wire order. The position of each name is the field index that
 * extractSelf and insertSelf use for that field.
 */
public final class ClientStatisticsIds
{
  public static final class Field
  {
    public final static String[] Names = new String[] { "username", "hostName", "hostAddress", "profile", "loggedOnSince", "sequenceNumber" };
  }
}

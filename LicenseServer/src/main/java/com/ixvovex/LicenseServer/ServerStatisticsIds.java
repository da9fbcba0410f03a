package com.ixvovex.LicenseServer;

/**
 * Field names of ServerStatistics in wire order. The position of each name is the field index that
 * extractSelf and insertSelf use for that field.
 */
public final class ServerStatisticsIds
{
  public static final class Field
  {
    public final static String[] Names = new String[] { "licenses", "profiles", "clients", "history", "timeSince" };
  }
}

package com.ixvovex.LicenseServer;

/**
 * Field names of LicenseStatistics in wire order. The position of each name is the field index that
 * extractSelf and insertSelf use for that field.
 */
public final class LicenseStatisticsIds
{
  public static final class Field
  {
    public final static String[] Names = new String[] { "name", "filename", "startDate", "expirationDate", "numConnectionsMax", "numConnectionsGranted", "numConnectionsGrantedMax", "numQueuedRequests", "numQueuedRequestsMax", "invalidMessage" };
  }
}

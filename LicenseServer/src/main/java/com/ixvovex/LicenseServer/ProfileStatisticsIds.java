package com.ixvovex.LicenseServer;

/**
 * Field names of ProfileStatistics in wire order. The position of each name is the field index that
 * extractSelf and insertSelf use for that field.
 */
public final class ProfileStatisticsIds
{
  public static final class Field
  {
    public final static String[] Names = new String[] { "name", "isDefault", "attachedLicense", "numConnectionsMax", "numConnectionsGranted", "numConnectionsGrantedMax", "numConnectionsGrantedAtLicenseMax", "numQueuedRequests", "numQueuedRequestsMax" };
  }
}

/*
 * Builds a ServerStatistics holding one license, one profile, one client and a filled logon
 * history, writes it into a Packet with insertSelf, builds a second Packet from that packet's
 * bytes and reads a fresh ServerStatistics back with extractSelf. The two toString results are
 * then compared, so any field that toString prints and that insertSelf and extractSelf handle
 * under different indexes or types makes the test fail.
 */
package com.ixvovex.LicenseServer;

import static org.junit.Assert.assertEquals;

import com.ixvovex.armi.Packet;

import org.junit.Test;

public class ServerStatisticsTest
{
  /** Every record's insertSelf and extractSelf agree on each field's index and type. */
  @Test
  public void roundTripKeepsEveryField()
  {
    ServerStatistics sent = new ServerStatistics();
    LicenseStatistics license = new LicenseStatistics();
    license.name = "CAD";
    license.filename = "cad.lic";
    license.startDate = "2026-01-01";
    license.expirationDate = "2027-01-01";
    // Each int field gets its own value, so two fields read back in swapped order change the
    // printed result instead of hiding the mismatch.
    license.numConnectionsMax = 10;
    license.numConnectionsGranted = 4;
    license.numConnectionsGrantedMax = 7;
    license.numQueuedRequests = 1;
    license.numQueuedRequestsMax = 3;
    license.invalidMessage = "none";
    sent.licenses.add( license );
    ProfileStatistics profile = new ProfileStatistics();
    profile.name = "dev";
    profile.isDefault = true;
    profile.attachedLicense = "CAD";
    profile.numConnectionsMax = 5;
    profile.numConnectionsGranted = 2;
    profile.numConnectionsGrantedMax = 6;
    profile.numConnectionsGrantedAtLicenseMax = 8;
    profile.numQueuedRequests = 9;
    profile.numQueuedRequestsMax = 11;
    sent.profiles.add( profile );
    ClientStatistics client = new ClientStatistics();
    client.username = "ann";
    client.hostName = "ws1";
    client.hostAddress = "127.0.0.2";
    client.profile = "dev";
    client.loggedOnSince = "2026-12-01 08:00:00";
    client.sequenceNumber = 42;
    sent.clients.add( client );
    sent.history.numLogons = 1;
    sent.history.numLogoffByClient = 2;
    sent.history.numLogoffByAdmin = 3;
    sent.history.numLogoffByLostConnections = 4;
    sent.history.numLogoffByTimeOut = 5;
    sent.history.numLogoffBySockError = 6;
    sent.timeSince = "2026-12-16 09:00:00";

    // Reading from a Packet built from toByteArray mirrors a reply crossing the link, where the
    // receiver has only the bytes.
    Packet packet = new Packet();
    sent.insertSelf( packet );
    ServerStatistics received = new ServerStatistics();
    received.extractSelf( new Packet( packet.toByteArray() ) );

    assertEquals( sent.toString(), received.toString() );
  }
}

package com.valvivik.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;
import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/** Needs the NTP server of .ci/start-ntp on 127.0.0.1. */
public class MsecSntpClientTest {

    /**
     * Epoch milliseconds the responder puts in its reply. The client must return exactly this
     * value, so it is compared without a tolerance.
     */
    private static final long NEW_YEAR_2001 = 978307200000L;

    @Test
    public void timeComesFromTheServerAndAnUnknownHostFails() throws Exception {
        MsecSntpClient client = new MsecSntpClient();

        // The second argument is the timeout passed to requestTime.
        assertTrue(client.requestTime("127.0.0.1", 3000));
        assertTrue(Math.abs(client.getNtpTime() - System.currentTimeMillis()) < 5000);
        // A name under the reserved .invalid domain never resolves, so requestTime must return
        // false rather than throw.
        assertFalse(new MsecSntpClient().requestTime("no-such-host.invalid", 1000));

        // A server whose clock reads 2001-01-01 answers one request.
        try (DatagramSocket server = new DatagramSocket(new InetSocketAddress("127.0.0.2", 123))) {
            Thread responder = new Thread(() -> {
                try {
                    DatagramPacket request = new DatagramPacket(new byte[48], 48);
                    server.receive(request);
                    NtpV3Impl asked = new NtpV3Impl();
                    asked.setDatagramPacket(request);
                    NtpV3Impl reply = new NtpV3Impl();
                    // The request's transmit timestamp is echoed as the originate timestamp so the
                    // client can match the reply to its request.
                    reply.setOriginateTimeStamp(asked.getTransmitTimeStamp());
                    reply.setMode(NtpV3Packet.MODE_SERVER);
                    reply.setVersion(NtpV3Packet.VERSION_3);
                    reply.setStratum(1);
                    reply.setTransmitTime(TimeStamp.getNtpTime(NEW_YEAR_2001));
                    DatagramPacket answer = reply.getDatagramPacket();
                    // The reply goes back to the address and port the request came from.
                    answer.setSocketAddress(request.getSocketAddress());
                    server.send(answer);
                } catch (Exception ignored) {
                }
            });
            responder.start();

            assertTrue(client.requestTime("127.0.0.2", 3000));
            assertEquals(NEW_YEAR_2001, client.getNtpTime());
            // Errors in the responder are swallowed, so the thread always ends and join cannot
            // hang once a packet has arrived.
            responder.join();
        }
    }
}

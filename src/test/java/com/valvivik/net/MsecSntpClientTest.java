package com.valvivik.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Needs the NTP server of .ci/start-ntp on 127.0.0.1. */
public class MsecSntpClientTest {

    @Test
    public void timeComesFromTheServerAndAnUnknownHostFails() {
        MsecSntpClient client = new MsecSntpClient();

        assertTrue(client.requestTime("127.0.0.1", 3000));
        assertTrue(Math.abs(client.getNtpTime() - System.currentTimeMillis()) < 5000);
        assertFalse(new MsecSntpClient().requestTime("no-such-host.invalid", 1000));
    }
}

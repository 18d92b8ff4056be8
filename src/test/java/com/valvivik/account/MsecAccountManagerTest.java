/*
 * Robolectric tests of the account layer: saving and reading the user through shared preferences,
 * the symmetric MsecCipher, and the JSON round trip of an MsecPackage. The preferences belong to
 * the test application, which Robolectric builds anew for each test, so a DeviceID stored in one
 * test is absent in the next.
 */
package com.valvivik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.valvivik.base.MsecPreferenceType;
import com.valvivik.library.MsecStorageManager;
import com.valvivik.net.MsecPackage;
import com.valvivik.security.crypto.MsecCipher;
import com.valvivik.serialization.JsonSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsecAccountManagerTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * A user parsed from JSON with uuid u-42.
     */
    private final MsecUser user = JsonSerializer.ConvertToObject("{\"uuid\":\"u-42\"}", MsecUser.class);

    @Test
    public void savedUserComesBackAndIsStoredEncrypted() {
        // saveUser needs a DeviceID already stored, as the next test shows.
        MsecStorageManager.edit(ctx);
        MsecStorageManager.setValue("DeviceID", "device-1", MsecPreferenceType.STRING);
        MsecStorageManager.commit();

        assertTrue(MsecAccountManager.saveUser(ctx, user));

        assertEquals("u-42", MsecAccountManager.getUser(ctx).getUuid());
        String stored = PreferenceManager.getDefaultSharedPreferences(ctx).getString("UserProfile", null);
        // The stored UserProfile text does not hold the plain uuid.
        assertFalse(stored.contains("u-42"));
    }

    @Test
    public void withoutDeviceIdThereIsNoUser() {
        // Without a DeviceID, saving fails and nothing can be read back.
        assertFalse(MsecAccountManager.saveUser(ctx, user));

        assertNull(MsecAccountManager.getUser(ctx));
    }

    @Test
    public void decryptNeedsTheKeyThatEncrypted() {
        String sealed = MsecCipher.Encrypt("short", "hello");

        assertNotEquals("hello", sealed);
        assertEquals("hello", MsecCipher.Decrypt("short", sealed));
        // Another key does not give back the plain text.
        assertNotEquals("hello", MsecCipher.Decrypt("other", sealed));
        String key = MsecCipher.generateKey();
        // generateKey returns Base64 text of 32 bytes that works for a round trip, as the short
        // key above does too.
        assertEquals(32, android.util.Base64.decode(key, 0).length);
        assertEquals("hello", MsecCipher.Decrypt(key, MsecCipher.Encrypt(key, "hello")));
    }

    @Test
    public void packageSurvivesJson() {
        MsecPackage sent = new MsecPackage();
        sent.setHeader_auth("token");
        sent.setType(3);
        sent.setWebmethod("register");
        sent.setPayload(user);

        MsecPackage received = new MsecPackage();
        // The payload class is passed in so the payload comes back as an MsecUser.
        received.FromJson(sent.toJson(), MsecUser.class);

        assertEquals("token", received.getHeader_auth());
        assertEquals(3, received.getType());
        assertEquals("register", received.getWebmethod());
        assertEquals("u-42", ((MsecUser) received.getPayload()).getUuid());
    }
}

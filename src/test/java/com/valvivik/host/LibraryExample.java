/*
 * The README's library example, run against the account service stand-in:
 *   mvn -q test -Dtest=LibraryExample
 * Not a test: surefire runs it only when asked for by name.
 */
package com.valvivik.host;

import android.content.Context;

import com.valvivik.account.MsecAccountManager;
import com.valvivik.account.MsecAccountRegister;
import com.valvivik.account.MsecUser;
import com.valvivik.base.MsecPreferenceType;
import com.valvivik.library.MsecStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountService;

@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        AccountService.start();
        Context ctx = RuntimeEnvironment.getApplication();

        MsecStorageManager.edit(ctx);
        MsecStorageManager.setValue("DeviceID", "my-device-id", MsecPreferenceType.STRING);
        MsecStorageManager.commit();

        MsecUser user = MsecAccountRegister.registerUser(new MsecUser(), ctx).getNewUser();
        MsecAccountManager.saveUser(ctx, user);
        System.out.println("registered and saved: " + MsecAccountManager.getUser(ctx).getUuid());
    }
}

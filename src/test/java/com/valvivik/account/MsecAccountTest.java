/*
 * Tests account registration, the asynchronous register task, product-install validity and
 * password recovery against the HTTPS account service that AccountService runs in this process.
 * The @Before method starts that service before each test. start returns early while a server is
 * already running, and stop clears it, so a test that stops the service does not leave later tests
 * without one. Installs for the validity checks are built from JSON text, which lets each test
 * place the install time a chosen number of days in the past.
 */
package com.valvivik.account;

import static com.meldavel.WhatsCleanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.valvivik.interfaces.IMsecRegisterListerner;
import com.valvivik.serialization.JsonSerializer;
import com.valvivik.tasks.MsecRegisterTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import account.AccountService;

@RunWith(RobolectricTestRunner.class)
public class MsecAccountTest {

    /**
     * Robolectric application context, passed to every call here that needs a Context.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The app's Context, which gets the registered user. */
    static class Registering extends ContextWrapper implements IMsecRegisterListerner {
        /**
         * Filled by the callback and stays null when the task hands over no user.
         */
        MsecUser user;
        /**
         * Polled by waitFor and set even when user is null, so a finished task that delivered null
         * can be told apart from one still running.
         */
        boolean completed;

        Registering(Context base) {
            super(base);
        }

        @Override
        public void registerCompleted(MsecUser user) {
            this.user = user;
            completed = true;
        }
    }

    @Before
    public void startService() throws Exception {
        AccountService.start();
    }

    /**
     * The product text and the purchase text are spliced into the JSON as they are, so purchase
     * must be empty or begin with a comma. For example, PAID with ",\"purchaseState\":0" gives
     * {"dtInstallLog":N,"product":{"pricing":"PAID"},"purchaseState":0}, where N is now minus
     * daysAgo days in milliseconds.
     */
    private static MsecProductInstall install(String product, long daysAgo, String purchase) {
        long installed = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo);
        return JsonSerializer.ConvertToObject("{\"dtInstallLog\":" + installed + ",\"product\":" + product + purchase + "}", MsecProductInstall.class);
    }

    @Test
    public void registerUserReturnsTheUserWithTheUuidTheServiceGave() {
        MsecRegisterResponse response = MsecAccountRegister.registerUser(new MsecUser(), ctx);

        // UUID.fromString throws when the text is not in UUID form, so this line fails on a
        // malformed uuid and not only on a missing one.
        assertNotNull(UUID.fromString(response.getNewUser().getUuid()));
    }

    @Test
    public void registerTaskHandsTheUserToItsContextAndNullWhenTheServiceIsDown() throws Exception {
        Registering up = new Registering(ctx);
        // execute returns before the callback runs, so waitFor blocks until completed flips.
        new MsecRegisterTask(up).execute(new MsecUser());
        waitFor(() -> up.completed);
        assertNotNull(up.user.getUuid());

        // After this the request cannot connect. The next test still gets a server because stop
        // sets it to null and the next start binds again.
        AccountService.stop();
        Registering down = new Registering(ctx);
        new MsecRegisterTask(down).execute(new MsecUser());
        waitFor(() -> down.completed);
        assertNull(down.user);
    }

    @Test
    public void newProductInstallIsUnpaidAndNotValid() {
        // The service answers a single PAID install with no transaction, so it is neither a trial
        // nor valid.
        MsecInstallResponse response = MsecInstall.createNewProductInstall(new MsecInstallRequest(), ctx);

        MsecProductInstall install = response.getInstalls().get(0);
        assertFalse(install.isTrial());
        assertFalse(install.isValid(System.currentTimeMillis()));
    }

    @Test
    public void validityFollowsTrialDaysAndPurchase() {
        // With a 7-day trial, an install 3 days old is inside it and one 8 days old is past it.
        String free = "{\"pricing\":\"FREE\",\"expdays\":7}";
        MsecProductInstall trial = install(free, 3, "");
        assertTrue(trial.isValid(System.currentTimeMillis()));
        MsecProductInstall expired = install(free, 8, "");
        assertFalse(expired.isValid(System.currentTimeMillis()));
        // Checked after the isValid call, the serialized install carries the EXPIRED trial state.
        assertTrue(JsonSerializer.ConvertToJson(expired).contains("\"trialState\":\"EXPIRED\""));

        String paid = "{\"pricing\":\"PAID\"}";
        // For a paid product the 30-day age does not matter: purchaseState 0 is valid and 1 is
        // not.
        assertTrue(install(paid, 30, ",\"transactionId\":\"t1\",\"purchaseState\":0").isValid(System.currentTimeMillis()));
        assertFalse(install(paid, 30, ",\"transactionId\":\"t1\",\"purchaseState\":1").isValid(System.currentTimeMillis()));
    }

    @Test
    public void recoveryCodeHasFourDigitsAndReachesTheService() throws Exception {
        MsecPasswordRecovery recovery = new MsecPasswordRecovery(ctx);
        // Each getCode call is checked on its own, for length and then for digits only.
        assertEquals(4, recovery.getCode(4).length());
        assertTrue(recovery.getCode(4).matches("[0-9]{4}"));

        recovery.sendCode(new MsecUser());

        // Blocks for up to 10 seconds for the result of sendCode and fails on null.
        assertNotNull(recovery.get(10, TimeUnit.SECONDS));
    }
}

/*
 * Robolectric tests for three Android parts: the message box's confirm and cancel callbacks, the
 * HTML the justified text view loads after its setters, and the manage-space broadcast receiver
 * declared in the manifest.
 */
package com.valvivik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsecUiTest {

    /**
     * Built fresh for each test instance, giving every test its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void messageBoxReportsConfirmAndCancelWithItsData() {
        List<Object> answers = new ArrayList<>();
        // Clicks positive then negative, each on a new box, so every box reports exactly one
        // answer.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            MsecMessageBox box = new MsecMessageBox(activity, "Title", "Message", "data");
            box.addConfirmButton("OK");
            box.addCancelButton("Cancel");
            // Records the button result and the box's data as one string, for example "true data".
            box.addListener((result, data) -> answers.add(result + " " + data));
            box.Show();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // Runs queued main-looper work so the click's callback has fired before the next
            // iteration.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("true data", "false data"), answers);
    }

    @Test
    public void justifiedTextLoadsItsTextColourAndSize() {
        // A null AttributeSet creates the view with no XML attributes.
        MsecJustifiedTextView view = new MsecJustifiedTextView(activity, null);
        view.setText("Hello");
        view.setTextColor("#FF0000");
        view.setTextSize(20);
        view.setBackgroundColor(Color.BLUE);

        // Takes the HTML last loaded into the view, which must already reflect the text, colour
        // and size setters.
        String html = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("text-align:justify;color:#FF0000;font-size:20px;"));
        assertTrue(html.contains(">Hello</body>"));
        assertEquals(Color.BLUE, shadowOf(view).getBackgroundColor());
    }

    @Test
    public void manageSpaceReceiverIsRegisteredAndReceives() {
        Intent manage = new Intent("android.intent.action.MANAGE_PACKAGE_STORAGE");
        // The first manifest receiver matching the action must be this class.
        assertEquals("com.valvivik.receiver.ManageSpaceReceiver",
                RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(manage, 0).get(0).activityInfo.name);

        RuntimeEnvironment.getApplication().sendBroadcast(manage);
        shadowOf(Looper.getMainLooper()).idle();

        // Receiving the broadcast must write exactly one log entry under the tag "restarted".
        assertEquals(1, ShadowLog.getLogsForTag("restarted").size());
    }
}

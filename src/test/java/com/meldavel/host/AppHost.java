/*
 * The app's start in its host: Robolectric launches the launcher activity with external storage
 * at the folder named by -Dstorage, lets the scan finish and prints what the screen shows.
 *   mvn -q test -Dtest=AppHost -Dstorage=/path/to/storage
 * Not a test: surefire runs it only when asked for by name.
 */
package com.meldavel.host;

import static com.meldavel.WhatsCleanActivityTest.row;
import static com.meldavel.WhatsCleanActivityTest.startScanned;

import android.widget.TextView;

import com.meldavel.R;
import com.meldavel.WhatsCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")));

        WhatsCleanActivity activity = startScanned();

        for (int i = 0; i < 6; i++)
            System.out.println(row(activity, i));
        System.out.println(((TextView) activity.findViewById(R.id.txtWhatsCleanTotal)).getText());
    }
}

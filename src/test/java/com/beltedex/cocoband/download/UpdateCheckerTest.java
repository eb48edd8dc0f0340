/*
 * Checks that an update check offers a newer release. A release row is written to the
 * LeanCloudServer from Backend, and the checker runs on a themed Robolectric activity. The test
 * then waits until a dialog appears, so the casts to MaterialDialog below have something to act
 * on, and reads the dialog's title and release log.
 */
package com.beltedex.cocoband.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beltedex.App;
import com.beltedex.testing.Backend;
import com.beltedex.watchassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import leancloud.standin.LeanCloudServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private static final String RELEASE = "5995312761ff4b0058bb97de";

    private void release(LeanCloudServer server, int versionCode) {
        // Writes the release row under the fixed id with versionName derived from the code, so
        // versionCode 2 gives versionName "1.2". The APK URL points back at this server's files
        // path.
        server.put("VersionRelease", RELEASE, "{\"versionCode\":" + versionCode + ",\"versionName\":\"1." + versionCode
                + "\",\"releaseLog\":\"修复\",\"releaseLogEN\":\"Fixes\",\"apk\":{\"__type\":\"File\",\"url\":\""
                + server.getUrl() + "/files/x/app.apk\"}}");
    }

    @Test
    public void aNewerReleaseIsOfferedWithItsLog() {
        LeanCloudServer server = Backend.server();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        release(server, 2); // the app is version 1

        new UpdateChecker(activity).checkReleaseVersion(false);
        Backend.await(new Backend.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the formatted new_version title with the release's versionName, "1.2" for code
        // 2.
        assertEquals(App.getContext().getString(R.string.new_version, "1.2"),
                ((MaterialDialog) dialog).getTitleView().getText().toString());
        assertTrue(((MaterialDialog) dialog).getContentView().getText().toString().contains("Fixes"));
    }
}

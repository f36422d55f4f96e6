/*
 * Drives Cordova plugins under Robolectric. Each call builds a fresh activity, runs the action and
 * answers any alert dialog with a chosen button. It then runs any started UpdateService on the
 * spot, so the download and the installer launch finish before the assertions.
 */
package com.dramevel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dramevel.plugins.PhoneGapExit;
import com.dramevel.plugins.PhoneGapOpenActivity;

import java.io.File;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    /**
     * button is a DialogInterface button constant, for example -1 for positive or -2 for negative.
     * The returned context holds the last success or error text.
     */
    protected CallbackContext call(CordovaPlugin plugin, String action, String args, int button) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A lambda fits only because the stub's CordovaInterface has a single method.
        plugin.cordova = () -> activity;
        CallbackContext callbackContext = new CallbackContext();
        plugin.execute(action, new JSONArray(args), callbackContext);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println(shadowOf(dialog).getMessage());
            dialog.getButton(button).performClick();
            // Runs the tasks queued on the main looper by the click, so dialog handlers finish
            // before any started service is looked for.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent service = shadowOf(activity).getNextStartedService();
        if (service != null) {
            // onHandleIntent is called directly on the test thread, so the whole download runs
            // before call returns.
            Robolectric.buildIntentService(UpdateService.class, service).get().onHandleIntent(service);
        }
        return callbackContext;
    }

    @Test
    public void exitAsksThenSucceeds() throws Exception {
        assertEquals("success: exit", call(new PhoneGapExit(), "exitapp", "[]", -1).result);
    }

    @Test
    public void updateOpensInstallerOnlyAfterDownload() throws Exception {
        File pom = new File("pom.xml");
        // The third element is pom.xml's file URI, so a working download copies pom.xml and the
        // installer's file must match its length.
        String args = "[1,2,\"" + pom.toURI() + "\",\"k.apk\",\"k\"]";
        call(new PhoneGapOpenActivity(), "startActivity", args, -1);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(pom.length(), new File(install.getData().getPath()).length());
        // Pressing the negative button (-2) must cancel with an error and no download.
        assertEquals("error: cancelupdate", call(new PhoneGapOpenActivity(), "startActivity", args, -2).result);
        // "x" is not a valid URL, so the download fails. The earlier installer intent was already
        // taken, so no new activity should appear.
        call(new PhoneGapOpenActivity(), "startActivity", "[1,2,\"x\",\"k\",\"k\"]", -1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

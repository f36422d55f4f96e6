/*
 * Downloads an APK from the URL in the intent's extras into the app's external files directory,
 * then opens the package installer on it. Afterwards it posts a notification titled with the
 * softName extra. Any exception while opening, copying or launching switches the text to the
 * failure message. The id is always 0, so each run replaces the last notification.
 */
package com.dramevel;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File apk = new File(getExternalFilesDir(null), intent.getStringExtra("apkName"));
        String text = "下载完成";
        try (InputStream in = new URL(intent.getStringExtra("apkUpdateUrl")).openStream()) {
            // Files.copy without REPLACE_EXISTING throws if the target exists, so the old file is
            // removed first. This runs only after the URL has opened, so a failed connection
            // leaves any earlier APK in place.
            apk.delete();
            Files.copy(in, apk.toPath());
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
                    "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            text = "下载失败";
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0, new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(intent.getStringExtra("softName")).setContentText(text).build());
    }
}

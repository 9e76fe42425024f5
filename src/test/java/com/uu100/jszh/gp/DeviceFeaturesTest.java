/*
 * Drives MainActivity's device-facing calls the way the game would, on the activity GameRun has
 * already started. It checks what Android saw through Robolectric shadows: the dialog shown, the
 * notification posted, the activities started for result, the broadcasts sent and the files
 * written. The game's answers are read from the Unity log through unity(), so each expected list
 * follows the order of the calls. writeImage supplies small real image files wherever a step must
 * decode one.
 */
package com.uu100.jszh.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.ft.android.sdk.service.UUService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Customer service, notification, share, head image and screenshot. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFeaturesTest extends GameRun {

    @Test
    public void serviceDialogShowsTheEmailOpensTheFanPageAndCloses() throws Exception {
        activity.SDKService();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UUService);
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        // The views are found by tag, and only the end of the label is checked, so the text before
        // the colon can change without breaking the test.
        String email = ((TextView) content.findViewWithTag("uusdk_email_textview")).getText().toString();
        assertTrue(email, email.endsWith(": service@uu100.example"));

        content.findViewWithTag("uusdk_go_facebook_fanpage").performClick();
        Intent fanPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fanPage.getAction());
        assertEquals("https://www.facebook.com/uu100.example", fanPage.getDataString());

        content.findViewWithTag("uu_sdk_service_close").performClick();
        // Close dismisses only the dialog; the activity itself stays.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void localNotificationOpensTheLauncherActivity() {
        // TestLocalNofiy is spelled as the activity declares it, since the game calls it by that
        // exact name.
        activity.TestLocalNofiy("JSZH", "Energy is full");

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0, the id the activity is expected to post it
        // with.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("JSZH", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent's saved intent shows where a tap leads: back into MainActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void sharesAnswerOnFBShareSucOnlyForWhatExists() throws Exception {
        // Only clip.mp4 exists in the cache dir. Of the three share calls that name a file, only
        // the video share should therefore report success, while the URL share needs no file.
        new File(activity.getCacheDir(), "clip.mp4").createNewFile();
        activity.shareFBUrl("https://www.uu100.example/jszh");
        activity.shareFBVideo("clip.mp4");
        activity.shareFBPicture("missing.png");
        activity.shareFBVideo("missing.mp4");

        // The exact list also proves that shares of missing files send the game no message at all,
        // neither success nor failure.
        assertEquals("[OnFBShareSuc(url), OnFBShareSuc(vid)]", unity().toString());
    }

    @Test
    public void photoIsTakenCroppedAndSaved() throws Exception {
        // With CAMERA granted, TakePhoto goes straight to capture with code 101 instead of opening
        // the settings page.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.SetHeadImageParam(128, 128, true, 90);
        activity.TakePhoto();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.uu100.jszh.gp.fileProvider", output.getAuthority());

        // Returning the camera result with RESULT_OK makes the activity start the crop with code
        // 103, carrying the width set above as outputX.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(103, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(128, crop.intent.getIntExtra("outputX", 0));

        // The crop's output path is temp.jpg at the external storage root, so the test writes an
        // image there itself, as the crop app would.
        File cropped = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        writeImage(cropped);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The first 103 result decodes that file and saves headImage.jpg in the external files
        // dir.
        assertTrue(new File(activity.getExternalFilesDir(null), "headImage.jpg").length() > 0);
        // With the file deleted, the second 103 result fails, and the game sees
        // HeadImageCallBack(1) after the empty-argument success.
        cropped.delete();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals("[HeadImageCallBack(), HeadImageCallBack(1)]", unity().toString());
    }

    @Test
    public void photoWithoutCameraPermissionAsksInSettingsAndAlbumPickGoesToCrop() {
        // No CAMERA grant is set up in this test, so TakePhoto opens the settings page for 1010
        // and no capture starts.
        activity.TakePhoto();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1010, settings.requestCode);

        activity.PickFromAlbum();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, album.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The gallery result carries the picked image's Uri as data, and the crop receives that
        // same Uri unchanged.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(103, crop.requestCode);
        assertEquals(picked, crop.intent.getData());
    }

    @Test
    public void screenshotIsSavedToTheCameraFolderAndScanned() throws Exception {
        // DCIM/Camera is created beforehand, so the copies below do not depend on the activity
        // creating it.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        File shot = new File(activity.getCacheDir(), "shot.png");
        writeImage(shot);

        // Without WRITE_EXTERNAL_STORAGE, scanFile returns false and nothing is copied yet.
        assertFalse(activity.scanFile(shot.getPath(), "asked.jpg"));
        assertFalse(new File(camera, "asked.jpg").exists());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering the grant for request 101 completes the copy that was asked for earlier,
        // under its name asked.jpg.
        activity.onRequestPermissionsResult(101, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(camera, "asked.jpg").length() > 0);

        assertTrue(activity.scanFile(shot.getPath(), "shot.jpg"));
        assertTrue(new File(camera, "shot.jpg").length() > 0);
        // Index 1 is used because the deferred copy of asked.jpg is expected to have sent the
        // first broadcast.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getDataString().endsWith("/DCIM/Camera/shot.jpg"));

        File notAnImage = new File(activity.getCacheDir(), "notes.txt");
        new FileOutputStream(notAnImage).close();
        // An empty path and a file that does not decode as an image both make scanFile return
        // false.
        assertFalse(activity.scanFile("", "empty.jpg"));
        assertFalse(activity.scanFile(notAnImage.getPath(), "bad.jpg"));
    }

    /**
     * Writes an 8 by 8 PNG filled with a single color, the smallest kind of file the flows above
     * can decode as an image.
     */
    static void writeImage(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}

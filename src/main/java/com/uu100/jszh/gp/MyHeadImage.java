/*
 * Runs the head-image flow by starting activities for result. takePhoto or pickFromAlbum starts
 * the capture (101), the settings page (1010) or the gallery (102), startPhotoZoom starts the crop
 * (103), and SaveBitmap writes the final JPEG. The four fields are shared state, so
 * SetHeadImageParam must be called before cropping or saving to take effect: startPhotoZoom reads
 * width, height and crop, and SaveBitmap reads quality.
 */
package com.uu100.jszh.gp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The head image: a photo from the camera or the gallery, cropped, then saved as headImage.jpg in
 * the app's external files dir (Unity's persistentDataPath). MainActivity.onActivityResult runs
 * the steps between, on the request codes below.
 */
public class MyHeadImage {

    private static final String TAG = "MyHeadImage";
    /**
     * These defaults hold until SetHeadImageParam runs: a 256 by 256 crop, cropping on, JPEG
     * quality 80.
     */
    private int width = 256;
    private int height = 256;
    private boolean crop = true;
    private int quality = 80;

    /**
     * Nothing checks the ranges. Width and height go straight into the crop intent, and quality
     * goes into Bitmap.compress, which takes 0 to 100.
     */
    public void SetHeadImageParam(int width, int height, boolean crop, int quality)
    {
        this.width = width;
        this.height = height;
        this.crop = crop;
        this.quality = quality;
    }

    /**
     * Without the camera permission, the app's settings page opens for result 1010, whose case
     * takes the photo on return.
     */
    public void takePhoto(Activity activity)
    {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        {
            takePhotoEx(activity);
        }
        else
        {
            // Opens this app's own details page, built from its package name, instead of showing a
            // permission dialog.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, 1010);
        }
    }

    /**
     * The camera writes temp.jpg in the external cache dir, where case 101 looks for it.
     */
    public void takePhotoEx(Activity activity)
    {
        File pictureFile = new File(activity.getExternalCacheDir(), "temp.jpg");
        Uri pictureUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            pictureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", pictureFile);
        }
        else
        {
            pictureUri = Uri.fromFile(pictureFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app read and write the content Uri it was handed; without the write
        // grant it could not store the photo there.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        Log.d(TAG, "takePhotoEx " + pictureUri);
        activity.startActivityForResult(intent, 101);
    }

    public void pickFromAlbum(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 102);
    }

    /**
     * The crop writes temp.jpg at the root of external storage, the file case 103 reads.
     */
    public void startPhotoZoom(Activity activity, Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The crop flag is sent as the text "true" or "false", not as a boolean extra.
        intent.putExtra("crop", String.valueOf(crop));
        // Width and height serve as both the aspect ratio and the output size, so
        // SetHeadImageParam(128, 128, true, 90) asks for a square 128 by 128 result.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // With return-data false, the crop is asked to write to EXTRA_OUTPUT instead of returning
        // a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        Log.d(TAG, "startPhotoZoom " + uri);
        activity.startActivityForResult(intent, 103);
    }

    public void SaveBitmap(Activity activity, Bitmap bitmap) throws IOException
    {
        // A null bitmap is reported as an IOException, the same kind a failed write throws, and no
        // file is created.
        if (bitmap == null)
        {
            throw new IOException("no image to save");
        }
        // Overwrites any earlier headImage.jpg. getExternalFilesDir(null) is the app's own
        // directory and needs no storage permission.
        File file = new File(activity.getExternalFilesDir(null), "headImage.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Closing in finally releases the file even when compress or flush throws, and the
        // exception still propagates to the caller.
        try
        {
            bitmap.compress(CompressFormat.JPEG, quality, out);
            out.flush();
        }
        finally
        {
            out.close();
        }
        Log.d(TAG, "SaveBitmap " + file);
    }
}

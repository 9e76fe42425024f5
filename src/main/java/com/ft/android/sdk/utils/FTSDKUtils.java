/*
 * Shared helpers for the SDK: reading manifest meta-data and an assets properties file, resolving
 * resources by name, building JSON result strings, and gathering device details. Most readers
 * catch their errors and return a fallback such as "", 0, null or "unknown" instead of throwing.
 * getDeviceID is the exception: it wraps IO failures in a RuntimeException. The device id is
 * stored in an app-private file the first time it is needed, so later calls and later launches
 * return the same value while the app's data stays.
 */
package com.ft.android.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONObject;

public class FTSDKUtils {

    /**
     * Global switch for logD; when it is false, debug lines are dropped.
     */
    public static boolean printLog = true;

    /**
     * Returns "" when the key or the metadata is missing, or when the lookup fails; non-string
     * values are converted with toString, e.g. an integer 123 gives "123".
     */
    public static String getMetaParam(Context context, String param) {

        String metaValue = "";

        try {
            ApplicationInfo info = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object object = info.metaData.get(param);
                if (object != null)
                    metaValue = object.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return metaValue;
    }

    /**
     * Converts the named dimen to whole pixels; an unknown name makes getIdentifier return 0,
     * getDimensionPixelSize then throws NotFoundException, and 0 is returned.
     */
    public static int getDimenValue(Context context, String name) {
        int value = 0;
        try {
            Resources res = context.getResources();
            value = res.getDimensionPixelSize(res.getIdentifier(name, "dimen", context.getPackageName()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns 0 when no style of that name exists; getResLayoutId behaves the same way for
     * layouts.
     */
    public static int getResStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getResLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * The three result builders produce the same shape, e.g. (0,"ok") gives
     * {"resultCode":0,"message":"ok"}, and a JSON error yields "".
     */
    public static String initInfoToJson(int resultCode, String msg){
        String jsonString = "";
        try{
            JSONObject object = new JSONObject();
            object.put("resultCode", resultCode);
            object.put("message", msg);
            jsonString = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    public static String logoutInfoToJson(int resultCode, String msg){
        String jsonString = "";
        try{
            JSONObject object = new JSONObject();
            object.put("resultCode", resultCode);
            object.put("message", msg);
            jsonString = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    public static String payInfoToJson(int resultCode, String msg){
        String jsonString = "";
        try{
            JSONObject object = new JSONObject();
            object.put("resultCode", resultCode);
            object.put("message", msg);
            jsonString = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    public static String loginInfoToJson(Context context, int resultCode, String uid, String token,
                                         int channelId, String uugameId, String ext) {
        String jsonString = "";
        try {
            JSONObject object = new JSONObject();
            object.put("resultCode", resultCode);
            object.put("uid", uid);
            object.put("token", token);
            object.put("channelId", channelId);
            object.put("uugameId",uugameId);
            object.put("ext", ext);

            // getDeviceID can throw a RuntimeException; the catch below turns that into an empty
            // result string.
            object.put("appVersion", getVersion(context));

            object.put("countryCode", getCountryZipCode(context));

            object.put("deviceId", getDeviceID(context));

            object.put("language" ,getLanguage(context));

            jsonString = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    public static String getLanguage(Context mContext) {
        // Reads the JVM default locale, not the locale of the context's configuration, e.g. "en".
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryZipCode(Context context){
        Resources res = context.getResources();
        // Returns the country of the resource configuration's locale, e.g. "KR", or "" when that
        // locale has no country.
        return res.getConfiguration().locale.getCountry();
    }

    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "unknown";
        }
    }

    public static void logD(String msg) {
        if (printLog)
            Log.d("ft_platform", "" + msg);
    }

    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Synchronized so that two first-time callers cannot both write the file; every call reads
     * from the file, so each returns the id written first.
     */
    public synchronized static String getDeviceID(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {

            if (!installation.exists())
                writeInstallationFile(context, installation);
            return readInstallationFile(installation);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeInstallationFile(Context context, File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);

        // Uses ANDROID_ID when it is present; a null value, or one equal to the listed constant,
        // is replaced by a random UUID.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
        } else if ("9774d56d682e549c".equals(id)) {
            id = UUID.randomUUID().toString();
        }

        // getBytes uses the platform default charset, which matches new String in
        // readInstallationFile.
        out.write(id.getBytes());
        out.close();
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file into one array sized from the file length.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * Gives the same versionName as getVersion, but returns null instead of "unknown" when the
     * lookup fails.
     */
    public static String getVersionCode(Context context) {
        String version = null;
        try {
            String pkName = context.getPackageName();
            version = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return version;
    }


    public static String getPropertiesParameter(Context context, String param) {

        String metaValue = null;

        // Opens assets/overseasdk.bin as a Java properties file on every call, and the stream is
        // closed by try-with-resources; a missing file or key yields null.
        try (InputStream in = context.getAssets().open("overseasdk.bin")) {
            Properties p = new Properties();
            p.load(in);
            metaValue = p.getProperty(param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return metaValue;
    }

}

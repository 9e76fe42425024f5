/*
 * Connects a Unity game to the SDKExternalInterface SDK, the UUShareSDK share SDK and a few device
 * features, all from one Unity activity. Unity calls the public methods here, which forward
 * requests such as login, logout, payment, exit and role events to the SDK; listener callbacks
 * report results back through sendCallback, and each step also reports an event id through
 * SDKEventCollect. Activity lifecycle, activity results and permission results are passed on to
 * the SDK as well. Head-image capture is handed to MyHeadImage, and onActivityResult then routes
 * the results by request code. Further methods post a local notification, run FB shares and save a
 * screenshot into the camera folder, asking for storage permission first when needed.
 */
package com.uu100.jszh.gp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ft.android.sdk.Listener.SDKExitListener;
import com.ft.android.sdk.Listener.SDKInitListener;
import com.ft.android.sdk.Listener.SDKLoginListener;
import com.ft.android.sdk.Listener.SDKLogoutListener;
import com.ft.android.sdk.Listener.SDKPayListener;
import com.ft.android.sdk.implement.SDKExternalInterface;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.uu.fcm.SDKUtils;
import com.uu.fcm.UUSDKFcm;
import com.uu100.share.SDKShareListener;
import com.uu100.share.UUShareSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Extends UnityPlayerActivity, so UnityPlayer.currentActivity and the GameObject messaging used
 * below refer to this activity while the game runs.
 */
public class MainActivity extends UnityPlayerActivity {

    /**
     * Also serves as the log tag for every Log call in this class except the ones in scanFile and
     * scanFileEx, which use "Unity".
     */
    public static final String CALLBACK_GAMEOBJECT_NAME = "(sdk_callback)";
    /**
     * A single SDK instance is shared by every SDK call, lifecycle hook and result forwarder in
     * this activity.
     */
    private SDKExternalInterface sdkExternalInterface = SDKExternalInterface.getInstance();
    //支付需要用到的参数
    private String serverId = "";
    /**
     * These payment fields keep the values from the most recent SDKPay call and are passed on to
     * the SDK from there.
     */
    private String gameId = "";
    private String productId = "";
    private String gameProductId = "";
    private String amount = "";
    private String diamondAmount = "";
    private String sdkProductDes = "";
    private String sdkProductName = "";
    private String ext = "";
    /**
     * Written only by the SDK init listener and read by initSDK; it stays false until initSuccess
     * runs.
     */
    private Boolean initflag = false;
    /**
     * Created in onCreate; TakePhoto, PickFromAlbum and SetHeadImageParam create it again if it is
     * null.
     */
    private MyHeadImage headImage = null;
    /**
     * The screenshot that scanFile saves once the storage permission it asked for is granted.
     */
    private String scanPath;
    private String scanName;

    //region 重写初始化方法
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FCM and share setup run before the SDK init, and the head-image helper is created after
        // it.
        UUSDKFcm.getInstance().FcmInit();
        UUShareSDK.getInstance().FBShareInit();
        initSDKEx();
        headImage = new MyHeadImage();
    }
    //endregion

    //region 消息调用方法
    public void sendCallback(String methodName, String message)
    {
        if(message == null)
        {
            message = "";
        }
        // Unity calls the method named methodName on the GameObject named CALLBACK_GAMEOBJECT_NAME.
        // A null argument is turned into an empty string first, so every callback carries a
        // string.
        UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, methodName, message);
    }
    //endregion

    //region UU100SDK
    // 调用SDK 初始化
    private void initSDKEx()
    {
        // Success and failure here only set initflag and report an event; the game learns of
        // success only when it calls initSDK afterwards.
        sdkExternalInterface.SDKInit(new SDKInitListener()
        {
            public void initSuccess(String tips)
            {
                initflag = true;
                SDKEventCollect("203001");
                //初始化成功方法
                Log.d(CALLBACK_GAMEOBJECT_NAME, "initSuccess result:" + tips);
            }

            public void initFail(String tips)
            {
                //  初始化失败方法
                initflag = false;
                SDKEventCollect("203002");
                Log.d(CALLBACK_GAMEOBJECT_NAME, "initSuccess result:" + tips);
            }
        },this, "");

        // The SDK's own onCreate hook runs right after SDKInit has been called.
        sdkExternalInterface.onCreate(this);
    }

    //游戏自行调用初始化方法
    public void initSDK()
    {
        // If init has not succeeded yet, nothing is sent, so a game that calls this too early gets
        // no OnInitSuc and must call it again later.
        if (initflag)
        {
            sendCallback("OnInitSuc", null);
            SDKEventCollect("203003");
        }
    }

    //游戏发起登陆 给游戏回调登陆成功
    public void SDKLogin()
    {
        SDKEventCollect("203004");
        // Each login attempt registers a new logout listener, so a later logout reported by the
        // SDK reaches the game as OnLogout; a logout failure is only logged.
        sdkExternalInterface.SetSDKLogoutListener(new SDKLogoutListener()
        {
            public void logoutSuccess(String tips)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "logoutSuccess: " + tips);
                sendCallback("OnLogout", null);
                SDKEventCollect("203005");
            }

            public void logoutFail(String tips)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "logoutFail: " + tips);
            }
        });
        sdkExternalInterface.SDKLogin(new SDKLoginListener()
        {
            public void loginSuccess(String result)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "loginSuccess result: "+ result);
                // An empty or null login result is logged but not forwarded, so the game gets no
                // OnLoginSuc for it.
                if (!TextUtils.isEmpty(result))
                {
                    sendCallback("OnLoginSuc", result);
                    SDKEventCollect("203006");
                }

                // This event is reported after every login success, whether or not the result was
                // forwarded.
                SDKEventCollect("203007");
            }

            public void loginFail(String tips)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "loginFail");
                SDKEventCollect("203008");
            }

            public void loginCancel()
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "loginCancel");
                SDKEventCollect("203009");
            }
        },this, "");
    }

    //游戏发起注销登录
    public void SDKLogout()
    {
        SDKEventCollect("203010");
        // Only success tells the game (OnLogout); a failure is logged and reported as an event but
        // sends no callback.
        sdkExternalInterface.SDKLogout(new SDKLogoutListener()
        {
            public void logoutSuccess(String tips)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "logoutSuccess:" + tips);
                sendCallback("OnLogout", null);
                SDKEventCollect("203011");
            }

            public void logoutFail(String tips)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "logoutFail:" + tips);
                SDKEventCollect("203012");
            }
        },this, "");
    }

    //调用SDK 退出
    public void SDKExit()
    {
        SDKEventCollect("203013");
        // On exit failure the process keeps running and the game is not told.
        sdkExternalInterface.SDKExit(new SDKExitListener()
        {
            public void exitSuccess(String tips)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "exitSuccess");
                SDKEventCollect("203014");

                // System.exit ends the process at once, so nothing after this in the listener
                // runs, and no activity lifecycle callbacks follow.
                System.exit(0);
            }

            public void exitFail(String tips)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "exitFail");
                SDKEventCollect("203015");
            }
        },this, "");
    }

    /**
     * payJson is parsed directly as JSON object text. It needs the string keys serverId, gameId,
     * productId, gameProductId, amount, diamondAmount, sdkProductDes, sdkProductName and ext, and
     * getString throws if any key is missing. Only a successful payment is reported back to the
     * game as OnPaySuc; failure and cancel are only logged.
     */
    public void SDKPay(String payJson, String payChannel)
    {
        // An empty or null payJson returns before the SDK is called, so no payment starts and no
        // callback is sent.
        if (TextUtils.isEmpty(payJson))
        {
            Log.d(CALLBACK_GAMEOBJECT_NAME, "pay json is null");
            return;
        }
        try
        {
            // The fields are assigned one by one, so if a key is missing, the fields before it
            // hold new values and the rest keep values from an earlier call; the exception is
            // caught and the SDK payment below still starts.
            JSONObject jsonObject = new JSONObject(payJson);
            serverId = jsonObject.getString("serverId");
            gameId = jsonObject.getString("gameId");
            productId = jsonObject.getString("productId");
            gameProductId = jsonObject.getString("gameProductId");
            amount = jsonObject.getString("amount");
            diamondAmount = jsonObject.getString("diamondAmount");
            sdkProductDes = jsonObject.getString("sdkProductDes");
            sdkProductName = jsonObject.getString("sdkProductName");
            ext = jsonObject.getString("ext");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // payChannel comes straight from the caller, not from the JSON, and is passed between
        // gameId and productId.
        sdkExternalInterface.SDKPay(new SDKPayListener()
        {
            public void paySuccess(String paySucData)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "sdk paySuccess:" + paySucData);
                sendCallback("OnPaySuc", paySucData);
            }

            public void payFail(String payFailData)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "sdk payFail:" + payFailData);
            }

            public void payCancel()
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "payCancel");
            }
        },this, serverId, gameId, payChannel, productId, gameProductId, amount, diamondAmount, sdkProductDes, sdkProductName, ext);
    }

    //在线客服
    public void SDKService()
    {
        sdkExternalInterface.SDKService(this);
    }
    //个人中心
    public void SDKUserCenter(String param)
    {
        sdkExternalInterface.SDKUserCenter(this,param);
    }
    //生命周期
    @Override
    protected void onStart()
    {
        super.onStart();
        try
        {
            // Each lifecycle hook catches and prints any exception the SDK throws, so a failure
            // there cannot crash the activity.
            sdkExternalInterface.onStart(this);
            Log.e(CALLBACK_GAMEOBJECT_NAME, "onStart");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        try
        {
            // Unlike the other hooks, the SDK's onResume runs before super.onResume.
            sdkExternalInterface.onResume(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        try
        {
            sdkExternalInterface.onPause(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        try
        {
            sdkExternalInterface.onStop(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            sdkExternalInterface.onDestroy(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to both SDKs first, whatever its request code, and then to
        // the head-image cases below.
        sdkExternalInterface.onActivityResult(requestCode,resultCode, data);
        UUShareSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 102:
                // If the user backed out or no data was returned, nothing happens.
                if(resultCode == RESULT_OK && data != null)
                {
                    Log.d(CALLBACK_GAMEOBJECT_NAME, "start cut1");
                    // The picked image's content URI is handed to MyHeadImage for the crop step.
                    headImage.startPhotoZoom(this, data.getData());
                }
                break;

            case 101:
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws IllegalArgumentException.
                String authority = getPackageName() + ".fileProvider";
                Log.d(CALLBACK_GAMEOBJECT_NAME, "start cut sdsd " + authority);
                Log.d(CALLBACK_GAMEOBJECT_NAME, "start cut sdsd sddd" + UnityPlayer.currentActivity.getPackageName());
                // This case reads temp.jpg from the app's external cache directory and does not
                // check resultCode before starting the crop.
                File pictureFile = new File(UnityPlayer.currentActivity.getExternalCacheDir(), "temp.jpg");
                Uri pictureUri ;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    pictureUri = FileProvider.getUriForFile(UnityPlayer.currentActivity, authority, pictureFile);
                }
                else
                {
                    pictureUri = Uri.fromFile(pictureFile);
                }
                Log.d(CALLBACK_GAMEOBJECT_NAME, "start cut");

                headImage.startPhotoZoom(this, pictureUri);
                break;

            case 103:
                Log.d(CALLBACK_GAMEOBJECT_NAME, "start tt1");
                try
                {
                    Log.d(CALLBACK_GAMEOBJECT_NAME, "start tt3434");
                    // Case 103 reads temp.jpg from the external storage root, a different location
                    // from the cache file used in case 101.
                    Uri uri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg");
                    InputStream in = getContentResolver().openInputStream(uri);
                    Bitmap bit = BitmapFactory.decodeStream(in);
                    in.close();
                    headImage.SaveBitmap(this,bit);
                    // Success sends HeadImageCallBack with an empty string, since sendCallback
                    // turns the null into "".
                    sendCallback("HeadImageCallBack", null);
                } catch (IOException e)
                {
                    e.printStackTrace();
                    // Any IOException, including FileNotFoundException when temp.jpg is missing,
                    // sends "1" instead.
                    sendCallback("HeadImageCallBack", "1");
                }
                break;
            // Request code 1010 calls takePhotoEx whatever the result code is.
            case 1010:
                if(headImage!=null)
                    headImage.takePhotoEx(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results always go to the SDK first, for every request code.
        sdkExternalInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is scanFile's storage request: once it is granted, the screenshot is saved.
        if (requestCode == 101 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            scanFileEx(scanPath, scanName);
        }
    }

    public void SDKCreateRole(String param)
    {
        // SDKCreateRole, SDKEnterGame and SDKUpdateRoleInfo all follow one pattern: an empty or
        // null param is ignored, a non-empty one is passed as is, and any exception from the SDK
        // is printed and swallowed.
        if(TextUtils.isEmpty(param))
        {
            return;
        }
        try
        {
            sdkExternalInterface.SDKCreateRole(this, param);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void SDKEnterGame(String param)
    {
        if(TextUtils.isEmpty(param))
        {
            return;
        }
        try
        {
            sdkExternalInterface.SDKEnterGame(this, param);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void SDKUpdateRoleInfo(String param)
    {
        if(TextUtils.isEmpty(param))
        {
            return;
        }
        try
        {
            sdkExternalInterface.SDKRoleInfoUpdate(this, param);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //endregion

    //region 本地推送
    public void TestLocalNofiy(String title, String content)
    {
        // TestLocalNofiy is the public entry for the game; the work is done by the private
        // two-string sendBroadcast, which is different from Context.sendBroadcast(Intent).
        sendBroadcast(title, content);
    }

    private void sendBroadcast(String title, String content)
    {
        try
        {
            // The launcher activity is looked up by name and loaded with Class.forName, so tapping
            // the notification opens whichever activity is the launcher.
            String activityName = SDKUtils.getLauncherActivityNameByPackageName(this, getPackageName());

            Class<?> activityClass = Class.forName(activityName);
            Intent intent = new Intent(this, activityClass);
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of the
            // launcher activity in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent be used only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri mNotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel id given to the builder must equal the one created below for API 26 and
            // up, or the notification will not be shown there.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "localTestNotification")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(SDKUtils.getMipMapId(this, "uu_notication_smallicon"))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), SDKUtils.getMipMapId(this, "uu_notication_largeicon")))
                    .setAutoCancel(true)
                    .setSound(mNotificationSound)
                    .setContentIntent(pendingIntent);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26 (O); creating one that already exists
            // does nothing, so calling this again is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel notificationChannel = new NotificationChannel("localTestNotification",
                        "Local Test", NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(notificationChannel);
            }
            // The fixed id 0 means each new local notification replaces the one before it.
            manager.notify(0, builder.build());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //endregion

    //region FB分享
    public static Bitmap getAssetsBitmap(Context context , String fileName)
    {
        // fileName is a path inside the APK assets; any exception other than IOException, such as
        // a null context, goes up to the caller.
        AssetManager am = context.getAssets();
        InputStream is = null;
        try
        {
            is = am.open(fileName);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // If opening failed, is stays null and BitmapFactory.decodeStream returns null, so the
        // caller gets null instead of an exception.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try
        {
            if (is != null)
                is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void shareFBPicture(String text)
    {
        // text is an asset file name, not a caption; the empty string is passed as the third
        // argument. Success sends "pic", while cancel and fail are only logged.
        UUShareSDK.getInstance().FBShareContentImage(this, getAssetsBitmap(this,text), "", new SDKShareListener()
        {
            @Override
            public void shareSuccess(String data)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "sharePicture shareSuccess: ");
                sendCallback("OnFBShareSuc", "pic");
            }

            @Override
            public void shareCancel()
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "sharePicture shareCancel: ");
            }

            @Override
            public void shareFail(String data)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "sharePicture shareFail: ");
            }
        });
    }

    public void shareFBUrl(String text)
    {
        // text is passed on as the URL to share. Success sends "url", while cancel and fail are
        // only logged.
        UUShareSDK.getInstance().FBShareContentURL(this, text, "", new SDKShareListener()
        {
            @Override
            public void shareSuccess(String data)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "shareUrl shareSuccess: ");
                sendCallback("OnFBShareSuc", "url");
            }

            @Override
            public void shareCancel()
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "shareUrl shareCancel: ");
            }

            @Override
            public void shareFail(String data)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "shareUrl shareFail: ");
            }
        });

    }

    public void shareFBVideo(String text)
    {
        // The video must already sit in the app's internal cache directory; text is its file name
        // there, e.g. "clip.mp4" becomes getCacheDir()/clip.mp4. Success sends "vid".
        String filePath = getCacheDir().getPath() + File.separator + text;
        UUShareSDK.getInstance().FBShareContentVedio(this, filePath, "", new SDKShareListener()
        {
            @Override
            public void shareSuccess(String data)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "shareVedio shareSuccess: ");
                sendCallback("OnFBShareSuc", "vid");
            }

            @Override
            public void shareCancel()
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "shareVedio shareCancel: ");
            }

            @Override
            public void shareFail(String data)
            {
                Log.d(CALLBACK_GAMEOBJECT_NAME, "shareVedio shareFail: ");
            }
        });
    }

    //endregion

    public void TakePhoto()
    {
        // headImage is normally set in onCreate; it is created here again if it is null, so the
        // call can still go ahead.
        if(headImage==null)
            headImage = new MyHeadImage();
        headImage.takePhoto(this);
    }

    public void PickFromAlbum()
    {
        if(headImage==null)
            headImage = new MyHeadImage();
        headImage.pickFromAlbum(this);
    }

    /**
     * The parameters are stored in MyHeadImage, so they should be set before TakePhoto or
     * PickFromAlbum if they are to take effect.
     */
    public void SetHeadImageParam(int width, int height, boolean crop, int quality)
    {
        if(headImage==null)
            headImage = new MyHeadImage();
        headImage.SetHeadImageParam(width,height,crop,quality);
    }

    protected void SDKEventCollect(String id)
    {
        // Every event id in this class goes through this method to the SDK with this activity as
        // context.
        sdkExternalInterface.SDKEventCollect(this, id);
    }

    public boolean scanFile(String path, String name)
    {
        // Both storage permissions are requested together, but only WRITE_EXTERNAL_STORAGE is
        // checked, here and in onRequestPermissionsResult.
        final String[] permissions =
                {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
        // Storage permission is requested at runtime only from API 23 (M). The permission result
        // arrives in onRequestPermissionsResult, not in onActivityResult, so code 101 does not
        // reach the switch there. While it is asked for, false is returned and the save waits for
        // the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                scanPath = path;
                scanName = name;
                if (ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage("ต้องใช้สิทธิ์การจัดเก็บของโทรศัพท์เพื่อบันทึกภาพหน้าจอเกม")
                            .setNegativeButton("ยกเลิก",
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            Log.d("Unity","点击取消");
                                        }
                                    })
                            .setPositiveButton("ยืนยัน",
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            ActivityCompat.requestPermissions(UnityPlayer.currentActivity,permissions, 101);
                                        }
                                    }
                            ).show();
                    // When the rationale dialog is shown, the method returns false at once. The
                    // save runs only after the user confirms and grants, and its result is not
                    // returned to the caller.
                    return false;
                }
                else
                {
                    ActivityCompat.requestPermissions(UnityPlayer.currentActivity,permissions, 101);
                    return false;
                }
            }
            else
            {
                return scanFileEx(path,name);
            }
        }
        else
        {
            return scanFileEx(path,name);
        }
    }

    private boolean scanFileEx(String path, String name)
    {
        // A null or empty path returns false before anything is read or written.
        if (path == null || path.equals(""))
            return false;

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // 图片解码失败
        if (bitmap == null)
            return false;
        // The JPEG is written to DCIM/Camera under external storage, using name exactly as given;
        // an existing file with that name is overwritten.
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera", name);

        FileOutputStream fos;
        try
        {
            fos = new FileOutputStream(file);
        }
        catch (FileNotFoundException ex)
        {
            Log.w("Unity", ex.toString());
            return false;
        }

        // The bitmap is always written as a JPEG at quality 100, whatever the source format or the
        // extension in name.
        bitmap.compress(CompressFormat.JPEG, 100, fos);

        try
        {
            fos.flush();
        }
        catch (IOException ex)
        {
            Log.w("Unity", ex.toString());
            return false;
        }

        try
        {
            fos.close();
        }
        catch (IOException ex)
        {
            Log.w("Unity", ex.toString());
            return false;
        }
        // recycle releases the bitmap's pixel memory; it is reached only when every write step
        // above has succeeded.
        bitmap.recycle();
        // This calls Context.sendBroadcast(Intent), not the private notification method.
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file so it
        // appears in the gallery, and the URI must match the path written above.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + name)));

        return true;
    }
}

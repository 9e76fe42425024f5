package com.ft.game.analytics;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ft.android.sdk.utils.FTSDKUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and settings look-ups for AnalyticsInterface; the settings ones are FTSDKUtils's.
 */
public class AnalyticsUtil {

    public static String getPropertiesParameter(Context context, String param) {
        return FTSDKUtils.getPropertiesParameter(context, param);
    }

    public static String getMetaParam(Context context, String param) {
        return FTSDKUtils.getMetaParam(context, param);
    }

    public static String getDeviceID(Context context) {
        return FTSDKUtils.getDeviceID(context);
    }

    public static String getVersionCode(Context context) {
        return FTSDKUtils.getVersionCode(context);
    }

    /**
     * The IPv4 address of the first interface that is up and not loopback, or "" when none is.
     */
    public static String getPhoneIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The display's size in pixels as width*height, e.g. "1080*1920".
     */
    public static String getResolutionSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}

/*
 * Static helpers that read the device's connectivity from ConnectivityManager and its own IPv4
 * address from the network interfaces.
 */
package com.drabetro.ctmediacloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The first IPv4 address of this device that is not a loopback one, "" when there is none.
     */
    public static String getLocalIP() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so with
            // Wi-Fi and mobile both up, which address comes back depends on that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }

    /**
     * Same as getLocalIP.
     */
    public static String getLocalIpAddress() {
        return getLocalIP();
    }

    /**
     * "wifi", "mobile", another network's type name, or "none".
     */
    public static String getNetworkAccessType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The network must be connected, so one that is still connecting counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Other types such as ethernet give the system's type name in lower case, e.g.
                // "ethernet".
                return info.getTypeName().toLowerCase();
        }
    }
}

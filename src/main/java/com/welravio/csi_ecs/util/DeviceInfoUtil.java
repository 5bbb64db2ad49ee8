/*
 * Gathers the device identity sent in login request headers into a DeviceInfo. It holds an id from
 * Settings.Secure.ANDROID_ID, the OS release, the maker and model, the app version name and the
 * first non-loopback IPv4 address. Every value read from the system passes through headerValue,
 * which keeps only printable ASCII. Constants.clientType is passed through as it is.
 */
package com.welravio.csi_ecs.util;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.bean.DeviceInfo;
import com.welravio.csi_ecs.constant.Constants;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 收集登录请求头所需的设备信息（x-device-sn/type/os/name、x-client-version、x-request-ip）
 */
public class DeviceInfoUtil {

    public DeviceInfo getDeviceInfo() {
        // ANDROID_ID can come back null or empty, and then Build.SERIAL is used instead. Either
        // way headerValue turns a null into an empty string.
        String sn = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return new DeviceInfo(
                headerValue(TextUtils.isEmpty(sn) ? Build.SERIAL : sn),
                Constants.clientType,
                headerValue("Android " + Build.VERSION.RELEASE),
                headerValue(Build.MANUFACTURER + " " + Build.MODEL),
                headerValue(PublicTools.getVersionName()),
                getIpAddress());
    }

    /**
     * First non-loopback IPv4 address of the device, or an empty string when there is none.
     */
    private String getIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            // Interfaces and their addresses are taken in the order the system lists them, so with
            // several active interfaces the first match wins. IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to read
        }
        return "";
    }

    /**
     * HTTP header values must be non-null printable ASCII; anything else is dropped.
     */
    private String headerValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Keeps 0x20 (space) through 0x7e. A model name containing a tab or a Chinese
            // character loses those characters, and trim then removes any leading or trailing
            // spaces.
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }
}

/*
 * Immutable holder for the device details sent at login: the constructor stores six strings once,
 * and the getters return them unchanged. No value is checked, so null or empty strings pass
 * through as given.
 */
package com.welravio.csi_ecs.bean;

/**
 * 登录时上报的设备信息
 */
public class DeviceInfo {
    private final String deviceSN;
    private final String deviceType;
    private final String deviceOS;
    private final String deviceName;
    private final String deviceAgent;
    private final String deviceAddress;

    /**
     * Arguments are stored in the same order as the fields are declared, without checks. All six
     * are Strings, so swapped arguments compile and end up in the wrong fields.
     */
    public DeviceInfo(String deviceSN, String deviceType, String deviceOS, String deviceName,
                      String deviceAgent, String deviceAddress) {
        this.deviceSN = deviceSN;
        this.deviceType = deviceType;
        this.deviceOS = deviceOS;
        this.deviceName = deviceName;
        this.deviceAgent = deviceAgent;
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Client version, sent as x-client-version.
     */
    public String getDeviceAgent() {
        return deviceAgent;
    }

    /**
     * Device IP address, sent as x-request-ip.
     */
    public String getDeviceAddress() {
        return deviceAddress;
    }
}

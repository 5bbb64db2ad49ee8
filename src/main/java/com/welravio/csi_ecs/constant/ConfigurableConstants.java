/*
 * Reads single settings from the system.properties asset, reopening and parsing the file on every
 * call without caching. Each reader catches any failure, prints the stack trace, closes the stream
 * in finally and falls back to a default.
 */
package com.welravio.csi_ecs.constant;

import com.welravio.csi_ecs.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * description：可灵活配置的常量
 *     读取assets下的system.properties文件
 * 实际上就是通过一个.properties文件来在不修改代码的情况下动态更改配置变更系统的逻辑
 */

public class ConfigurableConstants {

    /**
     * 服务器地址
     */
    public static String loadConfigurableServerAddress() {
        String settingKey = "CSI_ECS_server_URL";
        String value = "";
        InputStream in = null;
        try {
            in = loadConfigureFile();
            Properties properties = new Properties();
            properties.load(in);
            // A missing key or any read failure leaves the empty string as the result.
            value = properties.getProperty(settingKey, value);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 当前是否显示域名，配置项缺省时不显示；配置文件读取失败时显示
     * IS_DOMAIN_SHOW=false或者ture
     */
    public static boolean isDomainShow() {
        String settingKey = "IS_DOMAIN_SHOW";
        String value = null;
        InputStream in = null;
        try {
            in = loadConfigureFile();
            Properties properties = new Properties();
            properties.load(in);
            value = properties.getProperty(settingKey, "false");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Case-insensitive: a missing key yields "false" and so false, "FALSE" also gives false,
        // any other text such as "yes" gives true, and a failed read leaves value null, which also
        // gives true.
        return !"false".equalsIgnoreCase(value);
    }

    private static InputStream loadConfigureFile() throws IOException {
        return MyApplication.getInstance().getAssets().open("system.properties");
    }
}

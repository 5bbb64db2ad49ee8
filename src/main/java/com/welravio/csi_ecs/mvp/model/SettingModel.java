/*
 * Reports and clears the size of the download directory through DataCleanManager; the event-bus
 * hooks are empty, so this model receives no events.
 */
package com.welravio.csi_ecs.mvp.model;

import android.content.Context;
import android.util.Log;

import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.ISettingModel;
import com.welravio.csi_ecs.util.DataCleanManager;

import java.io.File;

public class SettingModel implements ISettingModel {
    /**
     * Keeps the last computed size, so a failed computation returns the previous value, or null if
     * no computation has yet succeeded.
     */
    private String size;

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unregisterEventBus() {

    }

    @Override
    public String getCacheSize(Context context) {
        try {
            File file = new File(Constants.DOWNLOAD_PATH);
            Log.i("cache", file.getAbsolutePath());
            size = DataCleanManager.getCacheSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public void clearCache() {
        // Clears the same directory whose size getCacheSize reports.
        DataCleanManager.cleanCustomCache(Constants.DOWNLOAD_PATH);
    }
}

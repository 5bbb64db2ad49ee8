package com.welravio.csi_ecs.mvp.model.IModel;

import android.content.Context;

/**
 * getCacheSize needs a Context and returns a String; clearCache needs neither.
 */
public interface ISettingModel extends IModel {

    //显示缓存大小
    String getCacheSize(Context context);
    //清除缓存
    void clearCache();

}

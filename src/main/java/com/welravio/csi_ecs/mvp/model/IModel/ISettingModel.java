package com.welravio.csi_ecs.mvp.model.IModel;

import android.content.Context;

/**
 * setShowCacheSize needs a Context and returns a String; clearCache needs neither.
 */
public interface ISettingModel extends IModel {

    //显示缓存大小
    String setShowCacheSize(Context context);
    //清除缓存
    void clearCache();

}

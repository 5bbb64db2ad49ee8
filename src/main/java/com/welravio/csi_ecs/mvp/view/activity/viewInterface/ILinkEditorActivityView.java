/*
 * Declares link-editor callbacks: showing or hiding the access-code and effect-time sections by
 * int value, setting field text, and returning an Intent result.
 */
package com.welravio.csi_ecs.mvp.view.activity.viewInterface;

import android.content.Intent;

public interface ILinkEditorActivityView extends IView {
    void setAccessCodeVisible(int visible);

    void setAccessCodeEt(String accessCode);

    void setEffectTimeVisible(int visible);

    /**
     * The return type is a boxed Long, so a null value is possible.
     */
    Long getStartEffectTime();

    void setStartEffectTime();

    void setStartEffectTimeEt(Long time);

    void setEndEffectTime();

    Long getEndEffectTime();

    void setEndEffectTimeEt(Long time);

    void finish();

    void setResult(Intent intent);
}

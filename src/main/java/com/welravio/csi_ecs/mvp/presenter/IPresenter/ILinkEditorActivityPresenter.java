/*
 * Declares the link editor's controls: access-code and effect-time toggles, start and end time
 * picking, clearing, and confirming with Long timestamps.
 */
package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.netModules.SDK.response.LinkInfo;

public interface ILinkEditorActivityPresenter {

    void setAccessCode(boolean isOpen);

    void setEffectTime(boolean isOpen);

    void setStartEffectTime();

    void setEndEffectTime();

    void cleanStartTime();

    void cleanEndTime();

    void sureStartTime(Long currentTimestamp);

    void sureEndTime(Long currentTimestamp);

    void deleteLink(LinkInfo viewModel);

    /**
     * Edited values arrive separately from the LinkInfo: the access code, optional boxed start and
     * end times, and a role string.
     */
    void saveLink(LinkInfo viewModel, String accessCode, Long startTime, Long endTime, String role);

    void refreshAccessCode();
}

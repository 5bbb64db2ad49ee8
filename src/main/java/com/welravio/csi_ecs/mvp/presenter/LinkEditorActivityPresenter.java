/*
 * Drives the link editor screen. It checks link saves and forwards saves and deletes to
 * LinkEditorActivityModel. It also keeps the view's access-code and effective-time widgets
 * consistent. The view holds the chosen start and end times, and the presenter reads one back
 * whenever the other is confirmed so that the start stays before the end. A successful save hands
 * the returned LinkInfo back as the activity result and closes the screen.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.model.IModel.ILinkEditorActivityModel;
import com.welravio.csi_ecs.mvp.model.LinkEditorActivityModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ILinkEditorActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ILinkEditorActivityView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.DeleteLinkResponse;
import com.welravio.netModules.SDK.response.LinkInfo;

public class LinkEditorActivityPresenter extends BasePresenter<ILinkEditorActivityView, ILinkEditorActivityModel>
        implements ILinkEditorActivityPresenter {

    /**
     * Last code made by refreshAccessCode. It stays null until that is called, and a code
     * generated inside setAccessCode is not stored here.
     */
    private String linkAccessCode;

    public LinkEditorActivityPresenter(ILinkEditorActivityView viewAction) {
        super(viewAction);
        this.modeAction = new LinkEditorActivityModel();
    }

    @Override
    public void deleteLink(LinkInfo linkData) {
        modeAction.deleteLink(linkData, new ICallBack<DeleteLinkResponse>() {
            @Override
            public void success(DeleteLinkResponse obj) {

            }
        });
    }

    @Override
    public void saveLink(LinkInfo linkData, String accessCode, Long startTime, Long endTime, String role) {
        // Validation order: an end time without a start time is rejected first, then a role equal
        // to Constants.NOTHING in any letter case. A start time with no end time passes.
        if (endTime != null && startTime == null) {
            viewAction.showToast(R.string.set_link_start_time);
        } else if (Constants.NOTHING.equalsIgnoreCase(role)) {
            viewAction.showToast(R.string.select_link_permission);
        } else {
            modeAction.saveLink(linkData, accessCode, startTime, endTime, role, new ICallBack<LinkInfo>() {
                @Override
                public void success(LinkInfo linkInfo) {
                    // The saved LinkInfo goes back under the "data" extra before the screen
                    // finishes.
                    Intent intent = new Intent();
                    intent.putExtra("data",linkInfo);
                    viewAction.setResult(intent);
                    viewAction.finish();
                }
            });
        }
    }

    @Override
    public void setStartEffectTime() {
        viewAction.setStartEffectTime();
    }

    @Override
    public void setEndEffectTime() {
        viewAction.setEndEffectTime();
    }

    @Override
    public void refreshAccessCode() {
        linkAccessCode = PublicTools.getRandomString(8);
        viewAction.setAccessCodeEt(linkAccessCode);
    }

    @Override
    public void setAccessCode(boolean checkState) {
        // Checked shows the field filled with the last refreshed code, or with a fresh 8-character
        // random one if there is none. Unchecked hides the field and empties its text.
        if (checkState) {
            viewAction.setAccessCodeVisible(View.VISIBLE);
            viewAction.setAccessCodeEt(TextUtils.isEmpty(linkAccessCode) ? PublicTools.getRandomString(8) : linkAccessCode);
        } else {
            viewAction.setAccessCodeVisible(View.GONE);
            viewAction.setAccessCodeEt("");
        }
    }

    @Override
    public void setEffectTime(boolean checkState) {
        if (checkState) {
            viewAction.setEffectTimeVisible(View.VISIBLE);
        } else {
            // Both times are cleared before hiding, so times picked earlier are not kept once the
            // effective-time option is off.
            viewAction.setStartEffectTimeEt(null);
            viewAction.setEndEffectTimeEt(null);
            viewAction.setEffectTimeVisible(View.GONE);
        }
    }

    @Override
    public void sureStartTime(Long startTime) {
        Long endTime = viewAction.getEndEffectTime();
        // Compares against the end time already in the view. For example, start 1000 with end 900
        // shows a toast and clears the start, while start 800 is accepted. Equal times are
        // rejected too.
        if (endTime != null && startTime >= endTime) {
            viewAction.showToast(R.string.start_time_lt_end_time);
            viewAction.setStartEffectTimeEt(null);
        } else {
            viewAction.setStartEffectTimeEt(startTime);
        }
    }

    @Override
    public void sureEndTime(Long endTime) {
        Long startTime = viewAction.getStartEffectTime();
        // Mirrors sureStartTime: end 900 against a stored start of 1000 is rejected, and an empty
        // start accepts any end.
        if (startTime != null && startTime >= endTime) {
            viewAction.showToast(R.string.start_time_lt_end_time);
            viewAction.setEndEffectTimeEt(null);
        } else {
            viewAction.setEndEffectTimeEt(endTime);
        }
    }

    @Override
    public void cleanStartTime() {
        viewAction.setStartEffectTimeEt(null);
    }

    @Override
    public void cleanEndTime() {
        viewAction.setEndEffectTimeEt(null);
    }
}

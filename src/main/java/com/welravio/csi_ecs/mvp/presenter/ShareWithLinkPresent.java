/*
 * Drives the share-by-link screen. It lists a node's links through ShareWithLinkMode and pushes
 * them into the view, and it turns a LinkInfo into text that is either copied to the clipboard or
 * handed to the system share chooser. Deletion takes two steps: deleteLink only asks the view to
 * show a dialog, and confirmDeleteLinkOperation performs the server delete and then tells the view
 * to drop the item. Editing an existing link is delegated to the view's link editor.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.callBack.ICallBack2;
import com.welravio.csi_ecs.mvp.model.IModel.IShareWithLinkMode;
import com.welravio.csi_ecs.mvp.model.ShareWithLinkMode;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.IShareWithLinkPresent;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IShareWithLinkView;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.DeleteLinkResponse;
import com.welravio.netModules.SDK.response.LinkInfo;

import java.util.List;

public class ShareWithLinkPresent extends BasePresenter<IShareWithLinkView, IShareWithLinkMode> implements IShareWithLinkPresent {

    public ShareWithLinkPresent(IShareWithLinkView view) {
        super(view);
        modeAction = new ShareWithLinkMode();
    }

    /**
     * 列举指定文件的链接信息
     *
     * @param nodeId
     * @param ownerId
     */
    @Override
    public void ListLinkInfo(long nodeId, long ownerId) {
        // Note the argument order: this method takes (nodeId, ownerId) but calls the model with
        // (ownerId, nodeId). The count returned alongside the list is not used, and the view
        // receives only the list.
        modeAction.listLinkInfo(ownerId, nodeId, new ICallBack2<List<LinkInfo>, Long>() {
            @Override
            public void onSuccess(List<LinkInfo> linkData, Long count) {
                viewAction.loadData(linkData);
            }

            // On a network failure nothing is called on the view, so the previously shown list
            // stays as it was.
            @Override
            public void onNetFailure() {

            }
        });
    }

    /**
     * 复制
     *
     * @param v
     * @param data
     */
    @Override
    public void copyLinkUrl(View v, LinkInfo data) {
        // Builds the access-code suffix. For a code such as 1234 the suffix is a space, then the
        // linkCode_name string, then 1234. A null or empty code gives an empty suffix, so only the
        // URL is copied.
        String code = data.getPlainAccessCode();
        if (code != null && code.length() > 0) {
            code = " " + v.getContext().getString(R.string.linkCode_name) + code;
        } else {
            code = "";
        }
        ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text is the URL built from the link id followed by that suffix. The toast
        // is shown only after the clip has been set.
        cm.setPrimaryClip(ClipData.newPlainText("text", PublicTools.buildLinkUrl(data.getId()) + code));
        viewAction.showToast(R.string.copy_success);
    }

    /**
     * 修改链接跳转
     *
     * @param v
     * @param linkInfo
     * @param shareFile
     */
    @Override
    public void changeLink(View v, LinkInfo linkInfo, FileFolderInfo shareFile) {
        // No model call is made here. The view opens the editor for the existing linkInfo and the
        // file, with false as its third argument.
        viewAction.toLinkEditorActivity(linkInfo,shareFile,false);

    }

    /**
     * 弹出dialog
     *
     * @param v
     * @param data
     */
    @Override
    public void deleteLink(View v, LinkInfo data) {
        // Nothing is deleted at this step; the server delete happens only in
        // confirmDeleteLinkOperation.
        viewAction.showDeleteLinkDialog(data);
    }

    /**
     * 确定删除链接
     *
     * @param data
     */
    @Override
    public void confirmDeleteLinkOperation(final LinkInfo data) {
        // The delete is keyed by the owner, node and link id, all read from the LinkInfo. data is
        // final so the callback can hand the same object back to the view, which removes it only
        // after the server reports success.
        modeAction.deleteLink(data.getOwnedBy(), data.getNodeId(), data.getId(), new ICallBack<DeleteLinkResponse>() {
            @Override
            public void success(DeleteLinkResponse obj) {
                viewAction.deleteLink(data);
            }
        });
    }

    @Override
    public void shareLink(View v, LinkInfo data) {

        // Uses the same access-code suffix rule as copyLinkUrl, so shared text and copied text are
        // identical.
        String code = data.getPlainAccessCode();
        if (code != null && code.length() > 0) {
            code = " " + v.getContext().getString(R.string.linkCode_name) + code;
        } else {
            code = "";
        }
        String shareText = PublicTools.buildLinkUrl(data.getId()) + code;

        //调启系统发送界面
        Intent sendLinkMail = new Intent(Intent.ACTION_SEND);
        // Builds a plain-text ACTION_SEND intent. The link text goes into EXTRA_TEXT and the
        // localized share_link_title into EXTRA_SUBJECT.
        sendLinkMail.setType("text/plain");
        sendLinkMail.putExtra(Intent.EXTRA_EMAIL, "");
        sendLinkMail.putExtra(Intent.EXTRA_SUBJECT, v.getContext().getString(R.string.share_link_title));
        sendLinkMail.putExtra(Intent.EXTRA_TEXT, shareText);
        // createChooser makes the system show its app picker with the send_link_choose title
        // instead of sending straight to a default app.
        v.getContext().startActivity(Intent.createChooser(sendLinkMail, v.getContext().getString(R.string.send_link_choose)));
    }
}

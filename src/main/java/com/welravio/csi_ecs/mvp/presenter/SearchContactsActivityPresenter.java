/*
 * Searches contacts by keyword, pages in more results, tracks which users are selected, and shares
 * a file with them. searchContacts fetches the first 1000 matches and stores the keyword and
 * offset, which loadMore then uses to append pages of 25. selectedConstant fills selectedUser,
 * which invited passes to the model's share call and then walks to send a share mail to each user
 * who has an email. The view is finished once the success count reaches zero.
 */
package com.welravio.csi_ecs.mvp.presenter;

import android.text.TextUtils;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.callBack.ICallBack;
import com.welravio.csi_ecs.mvp.model.IModel.IShareMultiOperationFragmentModel;
import com.welravio.csi_ecs.mvp.model.SearchContactsActivityModel;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.BasePresenter;
import com.welravio.csi_ecs.mvp.presenter.IPresenter.ISearchContactsActivityPresenter;
import com.welravio.csi_ecs.mvp.view.activity.viewInterface.ISearchContactsActivityView;
import com.welravio.csi_ecs.util.SharedPreferencesUtil;
import com.welravio.netModules.SDK.request.RequestAttribute;
import com.welravio.netModules.SDK.request.SendMailRequest;
import com.welravio.netModules.SDK.response.SetShareShipResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import com.welravio.csi_ecs.constant.Constants;

public class SearchContactsActivityPresenter extends BasePresenter<ISearchContactsActivityView, IShareMultiOperationFragmentModel.ISearchContactsActivityModel> implements ISearchContactsActivityPresenter {

    /**
     * Insertion order matters: invited reads this list from the end. add does not check for
     * duplicates, and remove drops the first equal element.
     */
    private ArrayList<UserGroupInfo> selectedUser = new ArrayList<>();
    private List<UserGroupInfo> totalList = new ArrayList<>();

    /**
     * Count of results loaded so far and the start of the next page: a first search returning 1000
     * sets it to 1000, then a loadMore returning 25 sets it to 1025.
     */
    private int offset;
    private String keyWords;

    public SearchContactsActivityPresenter(ISearchContactsActivityView viewAction) {
        super(viewAction);
        modeAction = new SearchContactsActivityModel();
    }

    @Override
    public void searchContacts(String keyWords) {
        viewAction.showWaitingDialog();
        this.keyWords = keyWords;
        modeAction.searchContacts(keyWords, 0L, 1000, new ICallBack<List<UserGroupInfo>>() {
            @Override
            public void success(List<UserGroupInfo> obj) {
                viewAction.disMissWaitingDialog();
                // Set even when the result is empty, so a later loadMore starts from zero;
                // totalList is only replaced when the result is non-empty.
                offset = obj.size();
                if (obj.size() == 0) {
                    viewAction.showNull(true);
                } else {
                    viewAction.showNull(false);
                    viewAction.loadContacts(obj);
                    totalList.clear();
                    totalList.addAll(obj);
                }
                viewAction.cleanFocusSearchView();
            }
        });
    }

    public void loadMore() {
        // Relies on keyWords and offset left by the last searchContacts, so a search must run
        // first.
        modeAction.searchContacts(keyWords, (long) offset, 25, loadmoreCallBack);
    }

    private ICallBack<List<UserGroupInfo>> loadmoreCallBack = new ICallBack<List<UserGroupInfo>>() {
        @Override
        public void success(List<UserGroupInfo> obj) {
            viewAction.dissmissLoadmore();
            viewAction.cleanFocusSearchView();
            if (obj.size() == 0) {
                viewAction.showToast(R.string.no_more_data);
            } else {
                // The offset advances only on a non-empty page, so an empty page leaves the next
                // loadMore at the same position.
                offset += obj.size();
                totalList.addAll(obj);
                // The whole accumulated list goes to the view, not just the new page.
                viewAction.loadContacts(totalList);
            }
        }
    };

    @Override
    public void invited(final FileFolderInfo shareFile) {
        if (selectedUser.isEmpty()) {
            viewAction.showToast(R.string.selected_constant);
        } else {
            modeAction.shareSb(shareFile, selectedUser, new ICallBack<SetShareShipResponse>() {
                // Counts down over the selected users, one per success callback
                int userCount = selectedUser.size();

                @Override
                public void success(SetShareShipResponse obj) {
                    // Pre-decrement reads users from the last index down: with three selected
                    // users the successes use indices 2, 1, then 0.
                    UserGroupInfo user = selectedUser.get(--userCount);
                    if (!TextUtils.isEmpty(user.getEmail())) {
                        SendMailRequest.MailTo mailTo = new SendMailRequest.MailTo(user.getEmail());
                        ArrayList<SendMailRequest.MailTo> mailTos = new ArrayList<>();
                        mailTos.add(mailTo);

                        ArrayList<RequestAttribute> params = new ArrayList<>();
                        params.add(new RequestAttribute("nodeId", String.valueOf(shareFile.getId())));
                        params.add(new RequestAttribute("ownerId", String.valueOf(shareFile.getOwnedBy())));
                        params.add(new RequestAttribute("type", String.valueOf(shareFile.getType())));

                        // Splits the stored account at the first slash or backslash into at most
                        // two parts: "DOMAIN\name" gives "name", and a value with no separator is
                        // used whole.
                        String[] ret = SharedPreferencesUtil.getAccountInfo().split("(/)|(\\\\)", 2);
                        // Single-argument URLEncoder.encode uses the platform default charset.
                        params.add(new RequestAttribute("sender", URLEncoder.encode(ret.length > 1 ? ret[1] : ret[0])));
                        params.add(new RequestAttribute("nodeName", shareFile.getName()));

                        modeAction.sendShareMail("share", mailTos, null, params);
                    }
                    // Only the success that brings the count to zero shows the toast, sets the
                    // result and closes the view.
                    if (userCount == 0) {
                        viewAction.showToast(R.string.share_success);
                        viewAction.setResult(Constants.SHARE_WITHSB_RESULT_CODE);
                        viewAction.finish();
                    }
                }
            });
        }
    }

    /**
     * Keeps the user's selected flag and its membership in selectedUser in step.
     */
    public void selectedConstant(UserGroupInfo user, boolean checked) {
        if (checked) {
            user.setSelected(true);
            selectedUser.add(user);
        } else {
            user.setSelected(false);
            selectedUser.remove(user);
        }
    }
}

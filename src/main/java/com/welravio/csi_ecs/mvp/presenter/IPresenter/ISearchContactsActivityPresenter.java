package com.welravio.csi_ecs.mvp.presenter.IPresenter;

import com.welravio.csi_ecs.bean.FileFolderInfo;

/**
 * Contract for contact search and for confirming sharing of the given item.
 */
public interface ISearchContactsActivityPresenter {

    /**
     * 搜索联系人
     * @param keyword
     */
    void searchContacts(String keyword);

    /**
     * 确定 支持分享
     * @param viewModel
     */
    void invited(FileFolderInfo viewModel);
}

/*
 * Screen that shows one file's header and the list of its share links. The file must be handed in
 * with setData before the view is built; onCreateView then creates the presenter, subscribes it to
 * the event bus, wires the views, fills the header and asks for the file's links. The presenter
 * answers through loadData and deleteLink(LinkInfo), while adapter row callbacks pass the LinkInfo
 * at that row to the presenter. Editing opens LinkEditorActivity for a result, which is merged
 * into the list; swipe-to-refresh reissues the list request.
 */
package com.welravio.csi_ecs.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.bean.task.DownloadThumbnailTask;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.presenter.ShareWithLinkPresent;
import com.welravio.csi_ecs.mvp.view.activity.LinkEditorActivity;
import com.welravio.csi_ecs.mvp.view.adapter.ShareWithLinkAdapter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IShareWithLinkView;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.view.dialog.WarningDialog;
import com.welravio.netModules.SDK.response.LinkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareWithLinkFragment extends BaseFragment implements IShareWithLinkView, ShareWithLinkAdapter.LinkListen, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView shareWithLinkRv;
    private ShareWithLinkAdapter shareWithLinkAdapter;
    private ShareWithLinkPresent presenter;
    private ImageView shareWithLinkFileIcon;
    private TextView shareWithLinkFileName;
    private TextView shareWithLinkFileTime;
    /**
     * Must be set through setData before onCreateView, since initData and onRefresh read it
     * without a null check.
     */
    private FileFolderInfo shareFile;
    private SwipeRefreshLayout shareWithLinkRefresh;
    /**
     * Kept in a field so the anonymous click listener can dismiss the dialog it belongs to; each
     * delete request replaces it.
     */
    private WarningDialog warningDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_share_with_link, null);
        presenter = new ShareWithLinkPresent(this);
        // Registered before initData sends the first list request, so a quick reply is not lost.
        presenter.registerEventBus();
        // initView must come before initData, because initData writes into the header views and
        // the list request's reply fills the adapter created here.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view registers once again.
        presenter.unregisterEventBus();
    }

    /**
     * 获取数据
     */
    private void initData() {
        String fileName = shareFile.getName();
        shareWithLinkFileName.setText(fileName);
        shareWithLinkFileTime.setText(PublicTools.formatData(null, shareFile.getModifiedAt()));
        // Type 0 gets the folder icon; any other value picks an icon from the file name.
        if (shareFile.getType() == 0) {
            shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_folder);
        } else {
            //获取文件类型
            String type = PublicTools.getFileMimeType(fileName);
            //查看默认图片
            switch (type) {
                case "IMAGE_TYPE":
                    //使用已有缩略图数据
                    File file = new File(Constants.THUMBNAIL_PATH, PublicTools.getThumbnailName(shareFile.getOwnedBy(), shareFile.getId()));
                    if (file.exists()) {
                        shareWithLinkFileIcon.setImageURI(Uri.fromFile(file));
                    } else {
                        //下载缩略图
                        new DownloadThumbnailTask(shareWithLinkFileIcon).execute(shareFile);
                    }
                    break;
                case "EXCEL_TYPE":
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_excel);
                    break;
                case "WORD_TYPE":
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_word);
                    break;
                case "PDF_TYPE":
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_pdf);
                    break;
                case "PPT_TYPE":
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_ppt);
                    break;
                case "RAR_TYPE":
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                // ZIP reuses the RAR icon.
                case "ZIP_TYPE":
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                case "VIDEO_TYPE":
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_video);
                    break;
                case "TXT_TYPE":
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_txt);
                    break;
                case "APK_TYPE":
                    shareWithLinkFileIcon.setImageResource(android.R.drawable.sym_def_app_icon);
                    break;
                case "MUSIC_TYPE":
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_music);
                    break;
                // Any type string not listed above falls back to the default icon.
                default:
                    shareWithLinkFileIcon.setImageResource(R.mipmap.ic_list_defualt);
                    break;
            }
        }
        // The link list is requested after the header is filled; its result arrives in loadData.
        presenter.ListLinkInfo(shareFile.getId(), shareFile.getOwnedBy());
    }

    private void initView(View view) {
        shareWithLinkRv = view.findViewById(R.id.share_with_link_recyclerView);
        shareWithLinkRv.setLayoutManager( new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        shareWithLinkRv.addItemDecoration(new LinerRecyclerItemDecoration(getContext(),1));
        // The adapter starts empty and is filled only by loadData or onActivityResult.
        shareWithLinkAdapter = new ShareWithLinkAdapter(getContext(), new ArrayList<>());
        shareWithLinkRv.setAdapter(shareWithLinkAdapter);
        shareWithLinkAdapter.setLinkOperationListen(this);
        shareWithLinkFileIcon = view.findViewById(R.id.share_with_link_fileIcon);
        shareWithLinkFileName = view.findViewById(R.id.share_with_link_fileName);
        shareWithLinkFileTime = view.findViewById(R.id.share_with_link_fileTime);
        shareWithLinkRefresh = (SwipeRefreshLayout) view.findViewById(R.id.share_with_link_refresh);
        shareWithLinkRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A pull gesture calls onRefresh, and loadData turns the spinner off.
        shareWithLinkRefresh.setOnRefreshListener(this);
    }

    /**
     * Call before the fragment's view is created.
     */
    public void setData(FileFolderInfo shareFile) {
        this.shareFile = shareFile;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int sourceId) {
        Toast.makeText(getContext(), getString(sourceId), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void copyLinkUrl(View v, int position) {
        // Each row callback turns the position into its LinkInfo through the adapter and lets the
        // presenter act on it.
        presenter.copyLinkUrl(v, shareWithLinkAdapter.getData(position));
    }

    @Override
    public void changeLink(View v, int position) {
        // The file is passed too, so the presenter can open the editor with both the link and its
        // file.
        presenter.changeLink(v, shareWithLinkAdapter.getData(position), shareFile);
    }

    @Override
    public void deleteLink(View v, int position) {
        presenter.deleteLink(v, shareWithLinkAdapter.getData(position));
    }

    @Override
    public void shareLink(View v, int position) {
        presenter.shareLink(v, shareWithLinkAdapter.getData(position));
    }

    /**
     * Callback for a finished deletion that removes the link from the adapter, unlike the overload
     * above, which only starts the request.
     */
    @Override
    public void deleteLink(LinkInfo linkInfoData) {
        shareWithLinkAdapter.delete(linkInfoData);
    }

    @Override
    public void loadData(List<LinkInfo> linkData) {
        // Stops the spinner when a pull started this load.
        if (shareWithLinkRefresh != null && shareWithLinkRefresh.isRefreshing()) {
            shareWithLinkRefresh.setRefreshing(false);
        }
        // Clearing first makes each load replace the list: a refresh returning 3 links after 2
        // were shown leaves 3 rows, not 5.
        shareWithLinkAdapter.cleanData();
        //刷新数据
        shareWithLinkAdapter.addData(linkData);
    }

    @Override
    public void toLinkEditorActivity(LinkInfo data, FileFolderInfo shareFile, Boolean backIsDeleteLink) {
        // The extras keys "data", "file" and "backIsDeleteLink" are what the editor reads; its
        // result returns to onActivityResult under LINK_EDITOR_REQUEST_CODE.
        Intent i = new Intent(getContext(), LinkEditorActivity.class);
        i.putExtra("data", data);
        i.putExtra("file", shareFile);
        i.putExtra("backIsDeleteLink", backIsDeleteLink);
        startActivityForResult(i, Constants.LINK_EDITOR_REQUEST_CODE);
    }

    @Override
    public void showDeleteLinkDialog(final LinkInfo data) {
        // OK asks the presenter to carry out the deletion and closes the dialog; cancel only
        // closes it.
        warningDialog = new WarningDialog(getContext(), new WarningDialog.WarningDialogClickListener() {
            @Override
            public void okClick(View view, Warning warning) {
                presenter.confirmDeleteLinkOperation(data);
                warningDialog.dismiss();
            }

            @Override
            public void cancelClick(View view) {
                warningDialog.dismiss();
            }
        });
        warningDialog.setWarningText(getString(R.string.delete_link_warnimg));
        warningDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an editor result with LINK_EDITOR_RESULT_CODE is handled; any other result leaves
        // the list unchanged.
        if (requestCode == Constants.LINK_EDITOR_REQUEST_CODE && resultCode == Constants.LINK_EDITOR_RESULT_CODE) {
            LinkInfo newLinkInfo = (LinkInfo) data.getSerializableExtra("data");
            // insertOrUpdate lets a new link add a row and an edited one replace its existing row.
            shareWithLinkAdapter.insertOrUpdate(newLinkInfo);
        }
    }

    @Override
    public void onRefresh() {
        // Sends the same request as initData; the refreshed list replaces the current one in
        // loadData.
        presenter.ListLinkInfo(shareFile.getId(), shareFile.getOwnedBy());
    }
}

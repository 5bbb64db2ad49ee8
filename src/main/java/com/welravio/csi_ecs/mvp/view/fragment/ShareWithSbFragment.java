/*
 * Shows one file or folder together with the people it is shared with, and lets its owner change
 * or remove those shares. setData must supply the FileFolderInfo before the view is created,
 * because initData reads it at once to fill the header and, for the owner only, asks
 * ShareWithSbPresenter for the share list. loadData and setsShareWithSbInfo are the view callbacks
 * that refill the list and the summary text. Row delete buttons, long presses, the delete-all
 * button and swipe refresh each pass shareFile, and where needed the row's ShareInfo, to the
 * presenter.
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

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.DownloadThumbnailTask;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.presenter.ShareWithSbPresenter;
import com.welravio.csi_ecs.mvp.view.adapter.ShareWithSbAdapter;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.BaseFragment;
import com.welravio.csi_ecs.mvp.view.fragment.viewinterface.IShareWithSbView;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.LinerRecyclerItemDecoration;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.view.dialog.ShareWithSbDialog;
import com.welravio.netModules.SDK.response.ShareInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareWithSbFragment extends BaseFragment implements IShareWithSbView, SwipeRefreshLayout.OnRefreshListener, ShareWithSbAdapter.ShareWithSbItemListener, View.OnClickListener {
    private ShareWithSbPresenter presenter;
    private RecyclerView shareWithSbRv;
    private ShareWithSbAdapter shareWithSbAdapter;
    /**
     * The file whose shares are shown; it is set only through setData and is passed to every
     * presenter call in this class.
     */
    private FileFolderInfo shareFile;
    private ImageView shareWithSbFileIcon;
    private TextView shareWithSbFileName;
    private TextView shareWithSbFileTime;
    private SwipeRefreshLayout shareWithSbRefresh;
    private TextView shareWithSbInfo;
    private TextView shareWithSbDeleteAll;
    /**
     * Adapter row of the last long press; the reused dialog's OK handler reads it at click time,
     * so it has to be a field rather than a captured local.
     */
    private int position;
    /**
     * Built on the first long press and reused for every later one.
     */
    private ShareWithSbDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_share_with_sb, null);
        presenter = new ShareWithSbPresenter(this);
        // Registered before initData sends the first list request, so a quick reply is not lost.
        presenter.registerEventBus();
        // initView must run before initData, which writes into the views that initView looks up.
        initView(view);
        initData();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unregisterEventBus();
    }

    private void initView(View view) {
        shareWithSbRv = (RecyclerView) view.findViewById(R.id.share_with_sb_content_recyclerView);
        shareWithSbRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        shareWithSbRv.addItemDecoration(new LinerRecyclerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        shareWithSbAdapter = new ShareWithSbAdapter(getContext(), new ArrayList<ShareInfo>());
        shareWithSbRv.setAdapter(shareWithSbAdapter);
        shareWithSbAdapter.setShareWithSbItemListener(this);
        shareWithSbFileIcon = (ImageView) view.findViewById(R.id.share_with_sb_fileIcon);
        shareWithSbFileName = (TextView) view.findViewById(R.id.share_with_sb_fileName);
        shareWithSbFileTime = (TextView) view.findViewById(R.id.share_with_sb_fileTime);
        shareWithSbRefresh = (SwipeRefreshLayout) view.findViewById(R.id.share_with_sb_refresh);
        shareWithSbRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        shareWithSbRefresh.setOnRefreshListener(this);
        shareWithSbInfo = (TextView) view.findViewById(R.id.share_with_sb_info);
        shareWithSbDeleteAll = (TextView) view.findViewById(R.id.share_with_sb_delete_all);
        shareWithSbDeleteAll.setOnClickListener(this);
    }

    private void initData() {
        String fileName = shareFile.getName();
        shareWithSbFileName.setText(fileName);
        shareWithSbFileTime.setText(PublicTools.formatData(null, shareFile.getModifiedAt()));
        // Type 0 gets the folder icon; any other type is treated as a file and takes its icon from
        // the MIME category of its name.
        if (shareFile.getType() == 0) {
            shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_folder);
        } else {
            switch (PublicTools.getFileMimeType(fileName)) {
                case "IMAGE_TYPE":
                    // Thumbnails are cached under THUMBNAIL_PATH with a name built from owner and
                    // file id; an existing file is shown directly, otherwise a
                    // DownloadThumbnailTask is started with the icon view as its target.
                    File thumbnail = new File(Constants.THUMBNAIL_PATH, PublicTools.getThumbnailName(shareFile.getOwnedBy(), shareFile.getId()));
                    if (thumbnail.exists())
                        shareWithSbFileIcon.setImageURI(Uri.fromFile(thumbnail));
                    else
                        new DownloadThumbnailTask(shareWithSbFileIcon).execute(shareFile);
                    break;
                case "APK_TYPE":
                    shareWithSbFileIcon.setImageResource(android.R.drawable.sym_def_app_icon);
                    break;
                case "MUSIC_TYPE":
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_music);
                    break;
                case "VIDEO_TYPE":
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_video);
                    break;
                case "TXT_TYPE":
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_txt);
                    break;
                case "WORD_TYPE":
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_word);
                    break;
                case "EXCEL_TYPE":
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_excel);
                    break;
                case "PPT_TYPE":
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_ppt);
                    break;
                case "PDF_TYPE":
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_pdf);
                    break;
                // ZIP and RAR archives share the same icon.
                case "ZIP_TYPE":
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                case "RAR_TYPE":
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                // Any other category string gets the default icon.
                default:
                    shareWithSbFileIcon.setImageResource(R.mipmap.ic_list_defualt);
                    break;
            }
        }
        // Shares are listed only when the signed-in cloud user owns the file; for anyone else the
        // info line shows a not-supported message, delete-all is hidden, and no request is sent.
        if (shareFile.getOwnedBy().longValue() == MyApplication.getCloudUserId())
            presenter.listShareInfo(shareFile);
        else {
            shareWithSbInfo.setText(getString(R.string.team_file_notsuppot_sb));
            shareWithSbDeleteAll.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Must be called before the fragment's view is created, since initData dereferences shareFile
     * without a null check.
     */
    public void setData(FileFolderInfo data) {
        shareFile = data;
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
    public void loadData(List<ShareInfo> data) {
        // Ends a swipe refresh, if one is running, before the list is replaced.
        if (shareWithSbRefresh != null && shareWithSbRefresh.isRefreshing())
            shareWithSbRefresh.setRefreshing(false);
        // The adapter's contents are replaced rather than appended to; an empty list also hides
        // delete-all, since there is nothing to remove.
        shareWithSbAdapter.cleanData();
        shareWithSbAdapter.addData(data);
        if (data.isEmpty())
            shareWithSbDeleteAll.setVisibility(View.GONE);
        else
            shareWithSbDeleteAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void setsShareWithSbInfo(int num) {
        // num, for example 3, is formatted into the share_sb_info string.
        shareWithSbInfo.setText(String.format(getString(R.string.share_sb_info), num));
    }

    @Override
    public void onRefresh() {
        // Same owner check as initData; for other users nothing is requested, so the spinner is
        // stopped here, or it would keep turning.
        if (shareFile.getOwnedBy().longValue() == MyApplication.getCloudUserId())
            presenter.listShareInfo(shareFile);
        else
            shareWithSbRefresh.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Reloads the shares only when the matching request returns with the share result code;
        // any other result is ignored.
        if (requestCode == Constants.SHARE_WITHSB_REQUEST_CODE && responseCode == Constants.SHARE_WITHSB_RESULT_CODE)
            onRefresh();
    }

    @Override
    public void deleteWithSbListen(View v, int adapterPosition) {
        // The row position is turned into its ShareInfo before the presenter is asked to remove
        // that share.
        presenter.deleteShareSet(shareFile, shareWithSbAdapter.getData(adapterPosition));
    }

    @Override
    public void longClickListener(View v, int adapterPosition) {
        position = adapterPosition;
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_with_sb_delete_all:
                presenter.deleteAllShareSet(shareFile);
                break;
        }
    }

    private void showDialog() {
        // The listener is created once along with the dialog, so it reads position and the adapter
        // at click time, not at creation time.
        if (dialog == null)
            dialog = new ShareWithSbDialog(getContext(), MyApplication.windowWidth, new ShareWithSbDialog.ShareWithSbDialogClickListener() {
                @Override
                public void onOkClick(View v, boolean checked) {
                    dialog.dismiss();
                    // A checked box sets the role to viewer and an unchecked one to previewer; the
                    // adapter's item is changed in place before that same object is sent to the
                    // presenter.
                    shareWithSbAdapter.getData(position).setRoleName(checked ? "viewer" : "previewer");
                    presenter.changeShareRole(shareFile, shareWithSbAdapter.getData(position));
                }
            });
        // The dialog is filled from the long-pressed row's ShareInfo each time it opens.
        dialog.show(shareWithSbAdapter.getData(position));
    }
}

/*
 * Lists the files and folders of a team space, picking an icon for each file kind and handing
 * share, delete and selection actions to TeamSpacePresenter. Each holder keeps the FileFolderInfo
 * it shows in data, and every listener acts on that field. changeState switches between normal and
 * multi-select display and rebinds every row. In multi-select, a row tap or a checkbox change
 * updates the item's selected flag and reports it to the presenter. Image thumbnails come from a
 * local cache or a background download, and video previews come from the downloaded file through
 * Glide.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.bean.task.DownloadThumbnailTask;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.presenter.TeamSpacePresenter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.util.PublicTools;

import java.io.File;
import java.util.ArrayList;

/**
 * 团队空间的数据适配器
 */
public class TeamSpaceFileAdapter extends BaseRecycleViewAdapter<FileFolderInfo, TeamSpaceFileAdapter.RecycleViewFolderHolder> {
    /**
     * When true, rows show checkboxes and a row tap toggles selection. It is read at bind time and
     * on each tap.
     */
    private boolean isMultiSelect;
    private TeamSpacePresenter presenter;

    public TeamSpaceFileAdapter(Context context, TeamSpacePresenter presenter) {
        super(context, new ArrayList<FileFolderInfo>());
        this.presenter = presenter;
    }

    public void changeState(boolean isMultiSelect) {
        // Rebinds all rows, because each row's checkbox visibility is set only in update.
        this.isMultiSelect = isMultiSelect;
        notifyDataSetChanged();
    }

    @Override
    public RecycleViewFolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewFolderHolder(LayoutInflater.from(context).inflate(R.layout.file_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecycleViewFolderHolder holder, int position) {
        holder.update(getData(position));
    }

    protected class RecycleViewFolderHolder extends BaseRecycleViewAdapter.BaseViewHolder {
        private TextView fileName;
        private TextView fileTime;
        private TextView fileSize;
        private ImageView fileIcon;
        private CheckBox checkBox;
        private final ImageView fileDownlaod;
        /**
         * The thumbnail download started for the item last bound here, kept so that a rebind can
         * cancel it before this view shows another file.
         */
        private DownloadThumbnailTask thumbnailTask;

        protected FileFolderInfo data;

        protected RecycleViewFolderHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.file_item_name);
            fileTime = (TextView) itemView.findViewById(R.id.file_item_time);
            fileSize = (TextView) itemView.findViewById(R.id.file_item_size);
            fileIcon = (ImageView) itemView.findViewById(R.id.file_item_icon);
            checkBox = (CheckBox) itemView.findViewById(R.id.file_item_checkbox);
            fileDownlaod = (ImageView) itemView.findViewById(R.id.file_item_download);
            // Writes the new state into the bound item and reports it to the presenter. This also
            // runs when update calls setChecked and the box's state changes, so the presenter is
            // told about rebinds as well as taps.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.setSelected(isChecked);
                    presenter.selected(data, isChecked);
                }
            });
            itemView.findViewById(R.id.item_menu_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.toShareFileActivity(data);
                }
            });

            itemView.findViewById(R.id.item_menu_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion does not happen here; the item is wrapped in a DELETE_FILE warning
                    // for the presenter to handle.
                    presenter.showWarningDialog(new Warning(Warning.WarningTheme.DELETE_FILE, data));
                }
            });
        }

        /**
         * Outside multi-select the tap does nothing here. Inside it, toggling the box goes through
         * the checked listener, which updates the item and the presenter.
         */
        @Override
        public void onItemClick(View view, int position) {
            if (isMultiSelect)
                checkBox.setChecked(!checkBox.isChecked());

        }

        protected void update(FileFolderInfo data) {
            this.data = data;
            // A recycled holder may still have a Glide load or a thumbnail download aimed at
            // fileIcon from a previous item. Clearing both first stops a late result from
            // replacing this item's icon.
            Glide.clear(fileIcon);
            if (thumbnailTask != null) {
                thumbnailTask.cancel(false);
                thumbnailTask = null;
            }
            fileName.setText(data.getName());
            fileSize.setText(Formatter.formatFileSize(context, data.getSize()));
            // modifiedAt is passed as epoch milliseconds and shown with the date, year and time.
            fileTime.setText(DateUtils.formatDateTime(context, data.getModifiedAt(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
            // Type 0 marks a folder: it gets the folder icon, no size line and no download marker.
            if (data.getType() == 0) {
                fileDownlaod.setVisibility(View.INVISIBLE);
                fileIcon.setImageResource(R.mipmap.ic_list_folder);
                fileSize.setVisibility(View.GONE);
            } else {
                // The download marker shows only when PublicTools reports a local copy for this
                // owner, id and name.
                if (PublicTools.isLocalExist(data.getOwnedBy(), data.getId(), data.getName())) {
                    fileDownlaod.setVisibility(View.VISIBLE);
                } else {
                    fileDownlaod.setVisibility(View.INVISIBLE);
                }
                fileSize.setVisibility(View.VISIBLE);
                String fileType = PublicTools.getFileMimeType(data.getName());
                // The branch depends on the category string from getFileMimeType, and any category
                // not listed falls to the generic icon.
                switch (fileType) {
                    case "IMAGE_TYPE":
                        // 有本地缩略图则直接显示，否则下载缩略图
                        File thumbFile = new File(Constants.THUMBNAIL_PATH, PublicTools.getThumbnailName(data.getOwnedBy(), data.getId()));
                        // A cached thumbnail named from the owner and id is shown at once.
                        // Otherwise a task downloads one into fileIcon and is remembered so that
                        // the next rebind can cancel it.
                        if (thumbFile.exists()) {
                            fileIcon.setImageURI(Uri.fromFile(thumbFile));
                        } else {
                            thumbnailTask = new DownloadThumbnailTask(fileIcon);
                            thumbnailTask.execute(data);
                        }
                        break;
                    case "EXCEL_TYPE":
                        fileIcon.setImageResource(R.mipmap.ic_list_excel);
                        break;
                    case "WORD_TYPE":
                        fileIcon.setImageResource(R.mipmap.ic_list_word);
                        break;
                    case "PDF_TYPE":
                        fileIcon.setImageResource(R.mipmap.ic_list_pdf);
                        break;
                    case "PPT_TYPE":
                        fileIcon.setImageResource(R.mipmap.ic_list_ppt);
                        break;
                    case "RAR_TYPE":
                    case "ZIP_TYPE":
                        fileIcon.setImageResource(R.mipmap.ic_list_rar);
                        break;
                    // Glide draws a preview from the copy in DOWNLOAD_PATH and shows the video
                    // icon as a placeholder while it loads.
                    case "VIDEO_TYPE":
                        // 用已下载的本地视频文件生成预览图
                        Glide
                                .with(context)
                                .load(new File(Constants.DOWNLOAD_PATH, PublicTools.getDownloadFileName(data.getOwnedBy(), data.getId(), data.getName())))
                                .centerCrop()
                                .placeholder(R.mipmap.ic_list_video)
                                .crossFade()
                                .into(fileIcon);
                        break;
                    case "TXT_TYPE":
                        fileIcon.setImageResource(R.mipmap.ic_list_txt);
                        break;
                    case "APK_TYPE":
                        // APK files use the platform's default app icon rather than a bundled one.
                        fileIcon.setImageResource(android.R.drawable.sym_def_app_icon);
                        break;

                    case "MUSIC_TYPE":
                        fileIcon.setImageResource(R.mipmap.ic_list_music);
                        break;
                    default:
                        fileIcon.setImageResource(R.mipmap.ic_list_defualt);
                        break;

                }
            }
            // The checked state is restored only in multi-select; in normal mode the box is just
            // hidden.
            if (isMultiSelect) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isSelected());
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a version-history button on top of all the folder holder's wiring. Its handler asks the
     * presenter to open the versions screen without passing the item.
     */
    protected class RecycleViewFileHolder extends RecycleViewFolderHolder {
        protected RecycleViewFileHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.item_menu_versions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.toVersionFileShowActivity();
                }
            });
        }
    }


}

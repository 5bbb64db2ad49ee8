/*
 * Binds shared-file records into rows that show the name, size, sharer, modification time and an
 * icon, and adds an optional multi-select mode. Selection lives on each ShareFile item, not in the
 * adapter: the count, select-all and clear-all methods walk the data list, and each bind reads the
 * flag back into the checkbox. Row taps, long presses and checkbox taps go to three optional
 * listeners as adapter positions. For image files the icon comes from a cached thumbnail file, or
 * from a DownloadThumbnailTask that the holder keeps so the next bind can cancel it. Sorting
 * reorders the shared data list in place and rebinds every row.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.task.DownloadThumbnailTask;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.csi_ecs.util.SortFactory;
import com.welravio.netModules.SDK.response.ShareFile;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ShareFileAdapter extends BaseRecycleViewAdapter<ShareFile, ShareFileAdapter.ShareFileRecycleViewHolder> {
    private static final String TAG = "ShareFileAdapter";
    /**
     * When true, every row shows its checkbox and a row tap toggles selection instead of opening
     * the item; change it through setMultiSelect so all rows are rebound.
     */
    private boolean multiSelect;
    /**
     * These two flags are read only during binding. Their setters just store the value, so rows
     * already on screen keep their sharer and time lines until they are bound again.
     */
    private boolean isShareOwnerNameHidden;
    private boolean isShareFileTimeHidden;
    /**
     * Each listener is optional and may stay null; every call site checks it before use.
     */
    private ItemSelectedListen selectedListen;
    private ShareRootItemLongClickListen shareRootItemLongClick;
    private ShareRootItemClickListen shareRootItemClick;

    public ShareFileAdapter(Context context, List<ShareFile> data) {
        super(context, data);
    }

    @Override
    public ShareFileRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareFileRecycleViewHolder(LayoutInflater.from(context).inflate(R.layout.share_file_adpter, parent, false));
    }

    @Override
    public void onBindViewHolder(ShareFileRecycleViewHolder holder, int position) {
        ShareFile data = getData(position);
        String fileName = data.getName();
        holder.shareFileName.setText(fileName);
        // Type 0 is handled as a folder: no size, no local-copy marker, and the folder icon
        // further down. Any other type is handled as a file.
        if (data.getType() == 0) {
            holder.shareFileSize.setVisibility(View.INVISIBLE);
            holder.shareFileDownload.setVisibility(View.INVISIBLE);
        } else {
            // The marker shows only when PublicTools reports a local copy for this owner, node and
            // name. It is set in both branches so a recycled row never keeps the previous item's
            // marker.
            if (PublicTools.isLocalExist(data.getOwnerId(), data.getNodeId(), data.getName())) {
                holder.shareFileDownload.setVisibility(View.VISIBLE);
            } else {
                holder.shareFileDownload.setVisibility(View.INVISIBLE);
            }
            holder.shareFileSize.setVisibility(View.VISIBLE);
            holder.shareFileSize.setText(Formatter.formatFileSize(context, data.getSize()));
        }
         // Both branches set the checked state. Outside multi-select the box is also cleared, so a
         // reused holder cannot carry an old tick into the next mode switch.
         if (multiSelect) {//多选模式
        holder.fileSelected.setVisibility(View.VISIBLE);
        holder.fileSelected.setChecked(data.isSelected());
         } else {
        holder.fileSelected.setVisibility(View.GONE);
        holder.fileSelected.setChecked(false);
         }
        if (!isShareOwnerNameHidden) {
            holder.shareFileSharer.setVisibility(View.VISIBLE);
            // The text is the sharer label, one space, then the owner name.
            String sharer = context.getString(R.string.sharer) + " " + data.getOwnerName();
            holder.shareFileSharer.setText(sharer);
        } else {
            holder.shareFileSharer.setVisibility(View.GONE);
        }
        if (!isShareFileTimeHidden) {
            holder.shareFileTime.setVisibility(View.VISIBLE);
            holder.shareFileTime.setText(PublicTools.formatData(null, data.getModifiedAt()));
        } else {
            holder.shareFileTime.setVisibility(View.GONE);
        }
        holder.shareFileTime.setText(PublicTools.formatData(null, data.getModifiedAt()));
        // A recycled holder may still own a thumbnail task from an earlier item. It is cancelled
        // with false, so a running download is not interrupted, and dropped before this row
        // chooses its icon.
        if (holder.thumbnailTask != null) {
            holder.thumbnailTask.cancel(false);
            holder.thumbnailTask = null;
        }
        if (data.getType() == 0) {
            holder.shareFileIcon.setImageResource(R.mipmap.ic_list_folder);
        } else {
            // Known type keys map to fixed icons. ZIP reuses the RAR icon, and any key not listed
            // falls to the default icon.
            String type = PublicTools.getFileMimeType(fileName);
            switch (type) {
                case "TXT_TYPE":
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_txt);
                    break;
                case "MUSIC_TYPE":
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_music);
                    break;
                case "VIDEO_TYPE":
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_video);
                    break;
                case "RAR_TYPE":
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                case "ZIP_TYPE":
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_rar);
                    break;
                case "PDF_TYPE":
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_pdf);
                    break;
                case "PPT_TYPE":
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_ppt);
                    break;
                case "EXCEL_TYPE":
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_excel);
                    break;
                case "WORD_TYPE":
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_word);
                    break;
                case "IMAGE_TYPE":
                    // The cached thumbnail is named from the owner and node ids. If the file
                    // exists it is shown at once; otherwise a download task is started and stored
                    // on the holder so the next bind can cancel it.
                    File thumbnail = new File(Constants.THUMBNAIL_PATH, PublicTools.getThumbnailName(Long.valueOf(data.getOwnerId()), Long.valueOf(data.getNodeId())));
                    if (thumbnail.exists()) {
                        holder.shareFileIcon.setImageURI(Uri.fromFile(thumbnail));
                    } else {
                        DownloadThumbnailTask task = new DownloadThumbnailTask(holder.shareFileIcon);
                        FileFolderInfo fileFolderInfo = new FileFolderInfo().fromSharefile(data);
                        task.execute(fileFolderInfo);
                        holder.thumbnailTask = task;
                    }
                    break;
                case "APK_TYPE":
                    holder.shareFileIcon.setImageResource(android.R.drawable.sym_def_app_icon);
                    break;
                default:
                    holder.shareFileIcon.setImageResource(R.mipmap.ic_list_defualt);
                    break;
            }
        }
    }

    /**
     * Rebinds every row so checkboxes appear or vanish straight away. The items' selected flags
     * are left as they are.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    /**
     * Counts the flags across the whole data list, not just the visible rows, and returns 0 for an
     * empty list.
     */
    public int getSelectedCount(){
        int count = 0;
        for(ShareFile shareFile : data){
            if(shareFile.isSelected()){
                count++;
            }
        }
        return count;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Sets the flag on every item, then rebinds so each checkbox shows it. cleanSelected below is
     * the mirror case.
     */
    public void selectedAll(){
        for(ShareFile shareFile : data){
            shareFile.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void cleanSelected(){
        for(ShareFile shareFile : data){
            shareFile.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void setSelectedListen(ItemSelectedListen selectedListen) {
        this.selectedListen = selectedListen;
    }

    public boolean isShareOwnerNameHidden() {
        return isShareOwnerNameHidden;
    }

    public void setShareOwnerNameHidden(boolean shareOwnerNameHidden) {
        isShareOwnerNameHidden = shareOwnerNameHidden;
    }

    public boolean isShareFileTimeHidden() {
        return isShareFileTimeHidden;
    }

    public void setShareFileTimeHidden(boolean shareFileTimeHidden) {
        isShareFileTimeHidden = shareFileTimeHidden;
    }

    public void setShareRootItemLongClick(ShareRootItemLongClickListen shareRootItemLongClick) {
        this.shareRootItemLongClick = shareRootItemLongClick;
    }

    public void setShareRootItemClick(ShareRootItemClickListen shareRootItemClick) {
        this.shareRootItemClick = shareRootItemClick;
    }

    @Override
    public void sortFile(@Nullable String sortType,@Nullable String direction){
        // Sorts the adapter's list in place with the comparator SortFactory picks for the two
        // nullable keys. Afterwards, a position reported earlier may point to a different item.
        Collections.sort(this.data, SortFactory.getShareFileComparator(sortType,direction));
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per holder and carries the thumbnail task started for whatever
     * item the holder currently shows.
     */
    protected class ShareFileRecycleViewHolder extends BaseViewHolder {
        private final TextView shareFileName;
        private final TextView shareFileTime;
        private final TextView shareFileSize;
        private final ImageView shareFileIcon;
        private final TextView shareFileSharer;
        private final ImageView shareFileDownload;
        private final CheckBox fileSelected;
        private DownloadThumbnailTask thumbnailTask;

        public ShareFileRecycleViewHolder(View itemView) {
            super(itemView);
            shareFileName = (TextView) itemView.findViewById(R.id.share_file_item_name);
            shareFileTime = (TextView) itemView.findViewById(R.id.share_file_item_time);
            shareFileSize = (TextView) itemView.findViewById(R.id.share_file_item_size);
            shareFileIcon = (ImageView) itemView.findViewById(R.id.share_file_item_icon);
            shareFileSharer = (TextView) itemView.findViewById(R.id.share_file_item_sharer);
            shareFileDownload = (ImageView) itemView.findViewById(R.id.share_file_item_download);
            fileSelected = (CheckBox) itemView.findViewById(R.id.share_item_checkbox);
            // Only the checkbox is wired to this holder here, which lets onClick tell a checkbox
            // tap apart from other views by id.
            fileSelected.setOnClickListener(this);
        }

        /**
         * Returns true, consuming the long press, only when a listener received it; with no
         * listener the press is left unhandled.
         */
        @Override
        public boolean onLongClick(View v) {
            boolean result = false;
            if (shareRootItemLongClick != null) {
                shareRootItemLongClick.onShareRootItemLongClick(v, getAdapterPosition());
                result = true;
            }
            return result;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A CheckBox flips its own state before its click listener runs, so isChecked
                // already gives the new state. The ShareFile flag is not touched here.
                case R.id.share_item_checkbox:
                    if (selectedListen != null)
                        selectedListen.onItemSelectedListen(v, getAdapterPosition(), fileSelected.isChecked());
                    break;
                // Any view other than the checkbox is ignored unless a root-click listener is set,
                // even in multi-select. In that mode the box is flipped by hand and the new state
                // is reported. The item's own flag still depends on what the listener stores
                // before the next bind.
                default:
                    if (shareRootItemClick != null) {
                        if (multiSelect) {
                            if (fileSelected.isChecked()) {
                                fileSelected.setChecked(false);
                                if (selectedListen != null)
                                    selectedListen.onItemSelectedListen(v, getAdapterPosition(), fileSelected.isChecked());
                            } else {
                                fileSelected.setChecked(true);
                                if (selectedListen != null)
                                    selectedListen.onItemSelectedListen(v, getAdapterPosition(), fileSelected.isChecked());
                            }
                        } else {
                            shareRootItemClick.onShareRootItemClick(v, getAdapterPosition());
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Each callback gets the tapped view and the holder's adapter position at the moment of the
     * event.
     */
    public interface ShareRootItemClickListen {
        void onShareRootItemClick(View view, int position);
    }

    public interface ShareRootItemLongClickListen {
        void onShareRootItemLongClick(View view, int position);
    }

    public interface ItemSelectedListen {
        void onItemSelectedListen(View v, int position, boolean isSelected);
    }
}

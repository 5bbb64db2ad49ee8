/*
 * Lists image folders, each row showing a cover thumbnail, the folder name with its image count,
 * and a checkbox. The list passed to the constructor is held by reference, and loadData and
 * setSelectedFolder change it in place. Each checked-state change of a row's checkbox is forwarded
 * to PhotoSelectListen with its adapter position.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.ImageFolder;

import java.util.List;

/**
 * 图片列表适配器
 */
public class PhotoFolderAdapter  extends RecyclerView.Adapter<PhotoFolderAdapter.ViewHolder> {

    private static final String TAG = "PhotoSelectAdapter";
    private List<ImageFolder> data;
    private Context context;
    private PhotoSelectListen listen;

    public PhotoFolderAdapter(Context context, List<ImageFolder> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the inflater ignores the layout_ attributes on the XML root, so the row
        // takes RecyclerView's default layout params.
        return  new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.photo_folder_activity_item, null));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageFolder item = data.get(position);
        // Every folder must have a non-null cover, because its file path is read directly for the
        // thumbnail.
        Glide.with(context)
                .load(item.getCover().getFilePath()).centerCrop()
                .placeholder(R.mipmap.default_error)
                .crossFade().into(holder.iv);
        // setChecked calls the holder's change listener whenever the state differs from the
        // recycled view's, so binding alone can reach PhotoSelectListen.
        holder.cb.setChecked(item.isSelected());

        // For example, a folder named Camera holding 12 images shows "Camera(12)".
        holder.folderName.setText(item.getName()+"("+item.getImages().size()+")");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ImageFolder getData(int position){
        return data.get(position);
    }

    /**
     * The held list is cleared before copying, so imgFolders must be a different list object, or
     * nothing is left to copy.
     */
    public void loadData(List<ImageFolder> imgFolders) {
        data.clear();
        data.addAll(imgFolders);
        notifyDataSetChanged();
    }

    /**
     * Folders are matched with ImageFolder.equals through indexOf. Folders that are not found are
     * skipped, and selection is only ever set, never cleared here.
     */
    public void setSelectedFolder(List<ImageFolder> syncImgFolder) {
        for (ImageFolder imgFolder : syncImgFolder) {
            int index = data.indexOf(imgFolder);
            if (index>=0){
                data.get(index).setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private ImageView iv;
        private CheckBox cb;
        private final TextView folderName;

        ViewHolder(View itemView) {
            super(itemView);
            folderName = (TextView)itemView.findViewById(R.id.photo_select_folder_name);
            iv=(ImageView)itemView.findViewById(R.id.photo_select_im);
            cb =(CheckBox)itemView.findViewById(R.id.photo_folder_select_cb);
            cb.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listen != null) {
                listen.checkBoxOnClickListen(buttonView,getAdapterPosition(),isChecked);
            }
        }

    }

    public void setPhotoFolderSelectListen(PhotoSelectListen listen) {
        this.listen = listen;
    }

    public interface PhotoSelectListen{
        void checkBoxOnClickListen(View view,int position,boolean isCheck);
    }

}

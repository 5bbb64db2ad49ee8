/*
 * Lists image folders with a cover, the name and the image count, much like the folder picker, but
 * with the checkbox always hidden. A tap anywhere on a row is reported to OnItemClickListen with
 * its position. The constructor's list is held by reference and replaced in place by loadData.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.ImageFolder;

import java.util.List;

/**
 * 图片列表适配器
 */
public class PreviewBackFolderAdapter  extends RecyclerView.Adapter<PreviewBackFolderAdapter.ViewHolder> {

    private static final String TAG = "PhotoSelectAdapter";
    private List<ImageFolder> data;
    private Context context;
    private OnItemClickListen onItemClickListen;

    public PreviewBackFolderAdapter(Context context, List<ImageFolder> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null root drops the row's XML layout_ attributes, so RecyclerView supplies default
        // layout params.
        return  new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.photo_folder_activity_item, null));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageFolder item = data.get(position);
        Glide.with(context)
                .load(item.getCover().getFilePath()).centerCrop()
                .placeholder(R.mipmap.default_error)
                .crossFade().into(holder.iv);
        // The shared row layout contains a checkbox, which is hidden on every bind because this
        // list offers no selection.
        holder.cb.setVisibility(View.GONE);

        // For example, a folder named Screenshots with 5 images reads "Screenshots(5)".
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
     * The held list is cleared first, so passing that same list object would leave it empty.
     */
    public void loadData(List<ImageFolder> imgFolders) {
        data.clear();
        data.addAll(imgFolders);
        notifyDataSetChanged();
    }

    /**
     * This sets the model's selected flag for matching folders even though the checkbox is hidden
     * here, and it never clears the flag.
     */
    public void setSelectedFolder(List<ImageFolder> syncImgFolder) {
        for (ImageFolder imgFolder : syncImgFolder) {
            int index = data.indexOf(imgFolder);
            if (index >= 0){
                data.get(index).setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv;
        private CheckBox cb;
        private final TextView folderName;

        ViewHolder(View itemView) {
            super(itemView);
            folderName = (TextView)itemView.findViewById(R.id.photo_select_folder_name);
            iv=(ImageView)itemView.findViewById(R.id.photo_select_im);
            cb =(CheckBox)itemView.findViewById(R.id.photo_folder_select_cb);
            // The click listener is on the whole row, not on a child view, so any tap inside the
            // row is reported.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListen != null){
                // getAdapterPosition is NO_POSITION (-1) if the row was removed before the next
                // layout, so the listener should check it before indexing.
                onItemClickListen.itemClick(v,getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public interface OnItemClickListen{
        void itemClick(View v, int adapterPosition);
    }

}

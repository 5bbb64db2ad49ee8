/*
 * Shows a grid of images, with an optional first cell for taking a photo. loadData stores the
 * isShowTakePhoto flag and places a marker Image("-1","") at index 0 of the list. getItemViewType
 * then returns the take-photo type for position 0, and onBindViewHolder skips binding that cell.
 * Image taps and checkbox changes are forwarded to PhotoSelectListen. setShowTakeCheckBox(false)
 * makes bound rows hide their checkbox.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.Image;

import java.util.List;

/**
 * 图片列表适配器
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.ViewHolder> {

    /**
     * View type for the take-photo cell, distinct from the default 0 that super.getItemViewType
     * returns.
     */
    private final static int IS_SHOW_TAKE_PHOTO = 1;

    private static final String TAG = "PhotoSelectAdapter";
    private List<Image> data;
    private Context context;
    private PhotoSelectListen listen;
    private boolean isShowTakePhoto;

    /**
     * When false, onBindViewHolder sets each bound checkbox to GONE, and this method never makes
     * it visible again.
     */
    private boolean isShowTakeCheckBox = true;

    public PhotoSelectAdapter(Context context, List<Image> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts share one holder class, and its constructor tolerates a layout without a
        // checkbox.
        return viewType == IS_SHOW_TAKE_PHOTO?new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.photo_activity_take_photo, null)):new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.photo_activity_item, null));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The take-photo cell holds only the marker entry, so there is nothing to bind for it.
        if (getItemViewType(position) != IS_SHOW_TAKE_PHOTO){
            Image item = data.get(position);
            Glide.with(context)
                    .load(item.getFilePath()).centerCrop()
                    .placeholder(R.mipmap.default_error)
                    .crossFade().into(holder.iv);
            if (isShowTakeCheckBox){
                // The listener is detached while the model state is restored, so recycling does
                // not report a change as if the user made it. It is attached again afterwards.
                holder.cb.setOnCheckedChangeListener(null);
                holder.cb.setChecked(item.isSelected());
                holder.cb.setOnCheckedChangeListener(holder);
            }else {
                holder.cb.setVisibility(View.GONE);
            }

            String mimeType = item.getMimeType();
            // A mime type such as "video/mp4" shows the video badge, while a null or empty type
            // hides it.
            if (!TextUtils.isEmpty(mimeType) && mimeType.contains("video")){
                holder.mimeType.setVisibility(View.VISIBLE);
            }else {
                holder.mimeType.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Image getData(int position){
        return data.get(position);
    }

    /**
     * The caller's images list is changed in place, because the marker is inserted into it or
     * moved within it. isShowTakePhoto must be assigned before notifyDataSetChanged so that
     * getItemViewType sees the new value.
     */
    public void loadData(List<Image> images, boolean isShowTakePhoto) {
        data.clear();
        this.isShowTakePhoto = isShowTakePhoto;
        if (isShowTakePhoto){
            Image takePhotoImg = new Image("-1","");
            // The marker is found through Image.equals. An existing one is moved to the front
            // rather than added twice, so [a, marker, b] becomes [marker, a, b].
            int index = images.indexOf(takePhotoImg);
            if (index >= 0){
                Image temp = images.get(index);
                images.remove(index);
                images.add(0,temp);
            }else {
                images.add(0,takePhotoImg);
            }
        }
        data.addAll(images);
        notifyDataSetChanged();
    }

    /**
     * No notify call follows, so the caller must refresh the view before the next layout reads the
     * now-empty list.
     */
    public void clearData(){
        data.clear();
    }


    /**
     * Only the row at position is redrawn, so the Image in data must already hold its new selected
     * state.
     */
    public void changeImgSelectedStatus(int position, Image changedData) {
        notifyItemChanged(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
        private ImageView iv,mimeType;
        private CheckBox cb;

        ViewHolder(View itemView) {
            super(itemView);
            mimeType = (ImageView)itemView.findViewById(R.id.photo_select_mime_type);
            iv=(ImageView)itemView.findViewById(R.id.photo_select_im);
            iv.setOnClickListener(this);
            cb =(CheckBox)itemView.findViewById(R.id.photo_select_cb);
            // The checkbox can be absent when the holder wraps the take-photo layout.
            if (cb != null){
                cb.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.photo_select_im:
                    if (listen != null) {
                        listen.imageOnClickListen(v,getAdapterPosition());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listen != null) {
                listen.checkBoxOnClickListen(buttonView,getAdapterPosition(),isChecked);
            }
        }
    }

    public void setPhotoSelectListen(PhotoSelectListen listen){
        this.listen = listen;
    }

    public interface PhotoSelectListen{
        void checkBoxOnClickListen(View view, int position, boolean isCheck);
        void imageOnClickListen(View v, int adapterPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // With the take-photo cell shown, position 0 yields 1 while position 3 yields the default
        // type, and with it hidden every position yields the default.
        return position == 0 && isShowTakePhoto ? IS_SHOW_TAKE_PHOTO : super.getItemViewType(position);
    }

    public boolean isShowTakeCheckBox() {
        return isShowTakeCheckBox;
    }

    public void setShowTakeCheckBox(boolean showTakeCheckBox) {
        isShowTakeCheckBox = showTakeCheckBox;
    }
}

/*
 * Feeds a ListView of local image folders, each row showing the folder's cover, name, image count
 * and a marker on the chosen folder. Rows are reused through convertView, with a ViewHolder kept
 * in the view's tag, and setSelectFolderPosition moves the marker by redrawing the list. The
 * selected position starts at 0, so the first folder is marked until another is set.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.ImageFolder;

import java.util.List;

public class ListImageFolderAdapter extends BaseAdapter {

    private final List<ImageFolder> data;

    private final Context context;

    private int selectFolderPosition;

    public ListImageFolderAdapter(Context context, List<ImageFolder> imageFolders) {
        this.context = context;
        this.data = imageFolders;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id only stays with its folder while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated once and its ViewHolder stored as the tag; a reused row reads the
        // holder back and skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_album, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ImageFolder folder = data.get(position);
        vh.selectFolderName.setText(folder.getName());
        // The image count is the size of the folder's image list with a fixed suffix appended.
        vh.selectFolderCount.setText(folder.getImages().size() + "张");
        // INVISIBLE keeps the marker's space, so rows line up whether or not they are chosen.
        vh.selectFolderCb.setVisibility(selectFolderPosition == position ? View.VISIBLE : View.INVISIBLE);
        // The cover is loaded from the cover image's file path, so getCover must return an image
        // here or the row cannot bind.
        Glide.with(context).load(folder.getCover().getFilePath()).centerCrop().placeholder(android.R.mipmap.sym_def_app_icon).
                crossFade().into(vh.selectFolderCover);
        return convertView;
    }

    private class ViewHolder {
        private final ImageView selectFolderCover;
        private final ImageView selectFolderCb;
        private final TextView selectFolderName;
        private final TextView selectFolderCount;

        ViewHolder(View convertView) {
            selectFolderCover = (ImageView) convertView.findViewById(R.id.select_album_cover);
            selectFolderCb = (ImageView) convertView.findViewById(R.id.select_album_cb);
            selectFolderName = (TextView) convertView.findViewById(R.id.select_album_foldername);
            selectFolderCount = (TextView) convertView.findViewById(R.id.select_album_foldercount);
        }
    }

    /**
     * Stores the chosen index without a range check and redraws every row so the old marker clears
     * and the new one appears; an index outside the list marks no row.
     */
    public void setSelectFolderPosition(int selectFolderPosition) {
        this.selectFolderPosition = selectFolderPosition;
        notifyDataSetChanged();
    }

}

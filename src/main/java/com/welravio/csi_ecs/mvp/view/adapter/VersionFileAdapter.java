/*
 * Lists the stored versions of a file, one row per FileVersionInfo, with a version label,
 * modification time, size, and an icon showing whether that version is already in the download
 * folder. Rows are numbered from the end of the list, so the newest version is expected at index 0
 * and gets its own label background. Taps on the icon go to a VersionFileImgListen with the row
 * position.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.constant.Constants;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.FileVersionInfo;

import java.io.File;
import java.util.List;

public class VersionFileAdapter extends BaseRecycleViewAdapter<FileVersionInfo,VersionFileAdapter.VersionFileVH> {

    /**
     * Null until setVersionFileImgListen is called; icon taps are ignored until then.
     */
    private VersionFileImgListen versionFileImgListen;
    public VersionFileAdapter(Context context, List<FileVersionInfo> data) {
        super(context, data);

    }

    @Override
    public VersionFileVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.version_file_adapter, parent, false);
        VersionFileAdapter.VersionFileVH versionFileVH = new VersionFileVH(view);
        return versionFileVH;
    }

    @Override
    public void onBindViewHolder(VersionFileVH holder, int position) {

        // Reads the adapter's data list directly, so position must be within its current size.
        FileVersionInfo versionInfo = data.get(position);
        // Row 0 is styled as the current version, every other row as history; both branches run so
        // recycled rows are reset.
        if (position==0){
            holder.versionFileNo.setBackground(context.getResources().getDrawable(R.drawable.version_no_current_background));
        }
        else {
            holder.versionFileNo.setBackground(context.getResources().getDrawable(R.drawable.version_no_history_background));
        }
        // Numbering counts down from the list size: with 3 versions, position 0 shows "V3" and
        // position 2 shows "V1".
        holder.versionFileNo.setText(String.valueOf("V"+(data.size()-position)));
        // Modification time rendered with the pattern yyyy-MM-dd HH:mm:ss.
        holder.versionFileTime.setText(PublicTools.formatData("yyyy-MM-dd HH:mm:ss",versionInfo.getModifiedAt()));
        holder.versionFileSize.setText(Formatter.formatFileSize(context,versionInfo.getSize()));

        // A version counts as downloaded if a file with the name built from owner, id and name
        // exists in the download folder.
        File file = new File(Constants.DOWNLOAD_PATH,
                PublicTools.getDownloadFileName(
                        versionInfo.getOwnedBy(),
                        versionInfo.getId(), versionInfo.getName())
        );
        // The checked icon marks a downloaded version, the download arrow one that is not on the
        // device yet.
        if (file.exists()){
            holder.versionFileImg.setImageResource(R.mipmap.ic_radiobutton_on_nor);

        }else {
            holder.versionFileImg.setImageResource(R.mipmap.ic_transfer_download);
        }


    }

    class VersionFileVH extends BaseRecycleViewAdapter.BaseViewHolder{

        private final TextView versionFileNo;
        private final TextView versionFileTime;
        private final TextView versionFileSize;
        private final ImageView versionFileImg;

        VersionFileVH(View itemView) {
            super(itemView);
            versionFileNo = itemView.findViewById(R.id.version_file_no);
            versionFileTime = itemView.findViewById(R.id.version_file_time);
            versionFileSize = itemView.findViewById(R.id.version_file_size);
            versionFileImg = itemView.findViewById(R.id.version_file_img);
            // One listener per holder, set once here; it reports getAdapterPosition at tap time,
            // which can be -1 while the row is being removed.
            versionFileImg.setOnClickListener(new View.OnClickListener() {//点击图片事件
                @Override
                public void onClick(View v) {
                    if(versionFileImgListen!=null){
                        versionFileImgListen.versionFileImgOnClick(v,getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface VersionFileImgListen{
        void versionFileImgOnClick(View view,int pos);
    }

    /**
     * Replaces any earlier listener; null disables icon callbacks.
     */
    public void setVersionFileImgListen(VersionFileImgListen versionFileImgListen) {
        this.versionFileImgListen = versionFileImgListen;
    }
}

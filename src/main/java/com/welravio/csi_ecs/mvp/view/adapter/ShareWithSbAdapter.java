/*
 * Lists the users or groups an item is shared with: an avatar, a name with a styled role suffix,
 * the share time and an optional description line. The delete button and a long press on the row
 * go to one optional listener with the adapter position. The role text is styled with spans, so
 * only the role portion gets a different colour and size.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.ShareInfo;

import java.util.List;

public class ShareWithSbAdapter extends BaseRecycleViewAdapter<ShareInfo,ShareWithSbAdapter.ShareWithSbViewHolder> {
    /**
     * Optional; the delete button and long press check it for null on each event.
     */
    private ShareWithSbItemListener shareWithSbItemListener;

    public ShareWithSbAdapter(Context context, List<ShareInfo> data) {
        super(context, data);
    }

    @Override
    public ShareWithSbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent, without attaching, keeps the root's layout_width and
        // layout_height from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.share_with_sb_adapter,parent,false);
        ShareWithSbViewHolder shareWithSbViewHolder = new ShareWithSbViewHolder(view);
        return shareWithSbViewHolder;
    }

    @Override
    public void onBindViewHolder(ShareWithSbViewHolder holder, int position) {
        ShareInfo shareInfo = data.get(position);
        // The group picture is chosen only when the user type equals "group", ignoring case; any
        // other value, null included, gets the default contact picture.
        holder.sbPhoto.setImageResource("group".equalsIgnoreCase(shareInfo.getSharedUserType()) ? R.mipmap.img_contact_group : R.mipmap.img_contact_defaul);
        // The three trailing spaces separate the name from the role and stay outside the styled
        // span.
        String name = shareInfo.getSharedUserName() + "   ";
        String role;
        // Only the exact key "viewer" maps to the viewer label; every other value, null included,
        // shows as previewer.
        if ("viewer".equals(shareInfo.getRoleName())) {
            role = context.getString(R.string.viewer);
        } else {
            role = context.getString(R.string.previewer);
        }
        role = name + role;
        SpannableStringBuilder sp = new SpannableStringBuilder(role);
        // Both spans run from the end of the padded name to the end of the string, so they cover
        // only the role label. For example, a three-letter name gives a prefix of length 6, and
        // the spans start at index 6. The colour is a fixed ARGB int, and the size is 12 in dip
        // units because the second argument is true.
        sp.setSpan(new ForegroundColorSpan(-745725), name.length(), role.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(12,true),name.length(),role.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.sbName.setText(sp);
        String shareTime = context.getString(R.string.share_time) + " ";
        shareTime += PublicTools.formatData(null, shareInfo.getModifiedAt());
        holder.sbTime.setText(shareTime);

        String userDes = shareInfo.getSharedUserDescrip();
        // The description line is removed from the layout when it is null or empty, and made
        // visible again otherwise so a reused row shows it.
        if (TextUtils.isEmpty(userDes)) {
            holder.sbDepartment.setVisibility(View.GONE);
        } else {
            holder.sbDepartment.setVisibility(View.VISIBLE);
            holder.sbDepartment.setText(userDes);
        }

    }

    public void setShareWithSbItemListener(ShareWithSbItemListener shareWithSbItemListener) {
        this.shareWithSbItemListener = shareWithSbItemListener;
    }


    class ShareWithSbViewHolder extends BaseViewHolder {
        private final ImageView sbPhoto;
        private final TextView sbName;
        private final TextView sbDepartment;
        private final TextView sbTime;

        /**
         * Both listeners read the adapter position when the event fires, not when the holder is
         * built. The long press is consumed only when a listener receives it.
         */
        ShareWithSbViewHolder(View itemView) {
            super(itemView);
            sbPhoto = (ImageView) itemView.findViewById(R.id.share_with_sb_photo);
            itemView.findViewById(R.id.share_with_sb_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareWithSbItemListener != null) {
                        shareWithSbItemListener.deleteWithSbListen(v, getAdapterPosition());
                    }

                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (shareWithSbItemListener != null) {
                        shareWithSbItemListener.longClickListener(v, getAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });
            sbName = (TextView) itemView.findViewById(R.id.share_with_sb_name);
            sbDepartment = (TextView) itemView.findViewById(R.id.share_with_sb_department);
            sbTime = (TextView) itemView.findViewById(R.id.share_with_sb_time);
        }
    }

    public interface ShareWithSbItemListener {
        void deleteWithSbListen(View view, int position);
        void longClickListener(View view, int position);
    }
}

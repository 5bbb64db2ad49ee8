/*
 * Lists share links as rows with the link URL, the permission it grants, its access code and its
 * validity period. One optional LinkListen receives the copy, change, share and delete buttons of
 * every row, each with the row's adapter position. All row text is rebuilt from the LinkInfo on
 * every bind.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;
import com.welravio.csi_ecs.util.PublicTools;
import com.welravio.netModules.SDK.response.LinkInfo;

import java.util.List;

public class ShareWithLinkAdapter extends BaseRecycleViewAdapter<LinkInfo, ShareWithLinkAdapter.LinkRecycleViewHolder> {
    /**
     * Shared by all holders; while it is null the four buttons do nothing.
     */
    private LinkListen linkOperationListen;

    public ShareWithLinkAdapter(Context context, List<LinkInfo> data) {
        super(context, data);
    }

    @Override
    public LinkRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinkRecycleViewHolder linkRecycleViewHolder = new LinkRecycleViewHolder(LayoutInflater.from(context).inflate(R.layout.share_with_link_adapter, parent, false));
        return linkRecycleViewHolder;
    }

    @Override
    public void onBindViewHolder(LinkRecycleViewHolder holder, int position) {
        LinkInfo linkInfo = getData(position);
        // The shown URL is built from the link id alone through PublicTools.
        holder.linkUrl.setText(PublicTools.buildLinkUrl(linkInfo.getId()));
        String role = linkInfo.getRole();
        String realRole = "";
        // Each of the four known role keys becomes the role prefix plus a matching label. Any
        // other key leaves the text empty, so a reused row is cleared rather than keeping the old
        // role.
        switch (role) {
            case "viewer"://查看
                realRole = context.getString(R.string.link_contor) + context.getString(R.string.viewer_link);
                break;
            case "previewer"://预览
                realRole = context.getString(R.string.link_contor) + context.getString(R.string.preview_link);
                break;
            case "uploadAndView"://上传并查看
                realRole = context.getString(R.string.link_contor) + context.getString(R.string.uploadAndView_link);
                break;
            case "uploader"://上传者
                realRole = context.getString(R.string.link_contor) + context.getString(R.string.uploader_link);
                break;
        }
        holder.linkRole.setText(realRole);
        String accessCode = linkInfo.getPlainAccessCode();
        // A null or empty code shows the prefix with a no-code placeholder; otherwise the prefix
        // is followed by the plain code.
        if (TextUtils.isEmpty(accessCode)) {
            accessCode = context.getString(R.string.link_extration_code) + context.getString(R.string.linkCode_null);
        } else {
            accessCode = context.getString(R.string.link_extration_code) + accessCode;
        }
        holder.linkAccessCode.setText(accessCode);
        long effectiveAt = linkInfo.getEffectiveAt();
        String startTime = null;
        // A start time of zero or less counts as unset and adds nothing to the period text.
        if (effectiveAt <= 0) {
            startTime = "";
        } else {
            startTime = PublicTools.formatData(null, effectiveAt);
        }
        long expireAt = linkInfo.getExpireAt();
        String expireAtString = null;
        // An expiry of zero or less means the link never expires: only the forever label is shown
        // and the start time is ignored. With an expiry but no start the text reads prefix, " - ",
        // then the expiry date.
        if (expireAt <= 0) {
            expireAtString = context.getString(R.string.link_effect) + context.getString(R.string.forever);
            holder.linkValidityDay.setText(expireAtString);
        } else {
            expireAtString = PublicTools.formatData(null, expireAt);
            holder.linkValidityDay.setText(context.getString(R.string.link_effect) + startTime + " - " + expireAtString);
        }
    }
    public void setLinkOperationListen(LinkListen linkListen) {
        this.linkOperationListen = linkListen;
    }

    /**
     * The four action buttons share this holder as their click listener, and onClick routes them
     * by view id.
     */
    protected class LinkRecycleViewHolder extends BaseViewHolder {
        private final TextView linkUrl;
        private final TextView linkRole;
        private final TextView linkValidityDay;
        private final TextView linkAccessCode;

        public LinkRecycleViewHolder(View itemView) {
            super(itemView);
            linkUrl = (TextView) itemView.findViewById(R.id.link_url);
            linkRole = (TextView) itemView.findViewById(R.id.link_role);
            linkAccessCode = (TextView) itemView.findViewById(R.id.link_access_code);
            linkValidityDay = (TextView) itemView.findViewById(R.id.link_validity_day);
            itemView.findViewById(R.id.link_delete).setOnClickListener(this);
            itemView.findViewById(R.id.link_change).setOnClickListener(this);
            itemView.findViewById(R.id.link_copy).setOnClickListener(this);
            itemView.findViewById(R.id.link_share).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The view id chooses the LinkListen method; every branch passes the current adapter
            // position and skips the call when no listener is set.
            switch (v.getId()) {
                case R.id.link_copy:
                    if (linkOperationListen != null) {
                        linkOperationListen.copyLinkUrl(v, getAdapterPosition());
                    }
                    break;
                case R.id.link_change:
                    if (linkOperationListen != null) {
                        linkOperationListen.changeLink(v, getAdapterPosition());
                    }
                    break;
                case R.id.link_share:
                    if (linkOperationListen != null) {
                        linkOperationListen.shareLink(v, getAdapterPosition());
                    }
                    break;
                case R.id.link_delete:
                    if (linkOperationListen != null) {
                        linkOperationListen.deleteLink(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public interface LinkListen {
        void copyLinkUrl(View view, int position);
        void changeLink(View view, int position);
        void shareLink(View view, int position);
        void deleteLink(View view, int position);
    }
}

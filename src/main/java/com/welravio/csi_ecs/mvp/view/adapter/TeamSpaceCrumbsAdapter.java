/*
 * Renders a folder path as a row of breadcrumb labels, one per entry of a TeamSpaceFile stack,
 * starting from the bottom of the stack. The stack is the caller's own object held by reference,
 * so the caller pushes or pops entries and then calls one of the change methods to rebind. Clicks
 * report the crumb's position to a listener, and getData turns that position back into its stack
 * entry.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.FileFolderInfo;
import com.welravio.csi_ecs.bean.TeamSpaceFile;

import java.util.Stack;

/**
 * 面包屑导航适配器
 */
public class TeamSpaceCrumbsAdapter extends RecyclerView.Adapter<TeamSpaceCrumbsAdapter.CrumbsViewHolder> {
    private final Context context;
    /**
     * Shared with the caller. Index 0 is the root crumb, because Stack extends Vector and get
     * counts from the bottom.
     */
    private final Stack<TeamSpaceFile> data;
    private OnCrumbsItemClickListen onItemClickListen;


    public TeamSpaceCrumbsAdapter(Context context, Stack<TeamSpaceFile> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public CrumbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.crumbs_text_view, null);
        return new CrumbsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeamSpaceCrumbsAdapter.CrumbsViewHolder holder, int position) {
        holder.crumbsTv.setText(data.get(position).getCurrentFolderName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only triggers a full rebind. The crumbs are drawn from the shared stack, so the stack must
     * already reflect the change.
     */
    public void addData(FileFolderInfo name) {
        notifyDataSetChanged();
    }

    public void deleteLastData() {
        notifyDataSetChanged();
    }

    public void clearData() {
        notifyDataSetChanged();
    }

    public class CrumbsViewHolder extends RecyclerView.ViewHolder {
        private final TextView crumbsTv;

        public CrumbsViewHolder(View itemView) {
            super(itemView);
            crumbsTv = (TextView) itemView.findViewById(R.id.crumbs_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListen != null) {
                        // getAdapterPosition gives the row's current position, which is
                        // NO_POSITION (-1) while an adapter update is pending.
                        onItemClickListen.onCrumbsItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnCrumbsItemClickListen {
        /**
         * 面包屑的条目点击事件
         *
         * @param view     点击的view
         * @param position 点击的条目所在位置
         */
        void onCrumbsItemClick(View view, int position);
    }

    public void setOnItemClickListen(OnCrumbsItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public TeamSpaceFile getData(int position) {
        return data.get(position);
    }
}

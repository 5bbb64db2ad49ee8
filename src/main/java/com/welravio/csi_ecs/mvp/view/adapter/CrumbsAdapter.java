/*
 * Renders a breadcrumb trail of folders from a Stack of FileFolderInfo whose reference it keeps
 * from the constructor. Stack indexes from the bottom, so position 0 is the first folder pushed
 * and the deepest folder comes last. A click on a crumb passes its position to the listener, and
 * getData turns that position back into the folder.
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

import java.util.Stack;

public class CrumbsAdapter extends RecyclerView.Adapter<CrumbsAdapter.CrumbsViewHolder> {

    private final Stack<FileFolderInfo> data;
    private final Context context;
    private OnCrumbsItemClickListen onItemClickListen;

    public CrumbsAdapter(Context context, Stack<FileFolderInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public CrumbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView does not apply the layout params set on
        // the crumb layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.crumbs_text_view, null);
        return new CrumbsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CrumbsViewHolder holder, int position) {
        String name = data.get(position).getName();
        holder.crumbsTv.setText(name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * These three methods only rebind every crumb from the shared stack and leave the stack itself
     * unchanged, so the caller has to push, pop or clear it before calling them.
     */
    public void addData(FileFolderInfo dirName) {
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
                    if (onItemClickListen != null){
                        onItemClickListen.onCrumbsItemClick(v,getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListen(OnCrumbsItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    /**
     * Reads straight from the shared stack, so the position must be valid for its current size.
     */
    public FileFolderInfo getData(int position){
        return this.data.get(position);
    }

    public interface OnCrumbsItemClickListen {
        void onCrumbsItemClick(View itemView,int position);
    }

}

/*
 * Shows team spaces as rows of name, owner and current member count. The adapter starts from its
 * own empty list, so rows appear only after items are put into its data.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceInfo;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;

import java.util.ArrayList;

public class TeamSpaceAdapter extends BaseRecycleViewAdapter<TeamSpaceInfo,TeamSpaceAdapter.RecycleViewHolder> {

    public TeamSpaceAdapter(Context context) {
        super(context, new ArrayList<TeamSpaceInfo>());
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_teamlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        // All binding happens in the holder's update method, so a row's text depends only on the
        // item at this position.
        holder.update(getData(position));
    }

    protected class RecycleViewHolder extends BaseViewHolder{
        private TextView tv_team_space_name;
        private TextView tv_team_space_owner;
        private TextView tv_team_space_members;

        protected RecycleViewHolder(View itemView) {
            super(itemView);
            tv_team_space_name = (TextView) itemView.findViewById(R.id.tv_team_space_name);
            tv_team_space_owner = (TextView) itemView.findViewById(R.id.tv_team_space_owner);
            tv_team_space_members = (TextView) itemView.findViewById(R.id.tv_team_space_members);
        }

        /**
         * The owner and member-count lines are the label string from resources with the value
         * appended directly, with no separator added.
         */
        protected void update(TeamSpaceInfo teamSpaceInfo){
            tv_team_space_name.setText(teamSpaceInfo.getName());
            tv_team_space_owner.setText(context.getResources().getString(R.string.team_space_owner) + teamSpaceInfo.getOwnedByUserName());
            tv_team_space_members.setText(context.getResources().getString(R.string.team_space_current_numbers) + teamSpaceInfo.getCurNumbers());
        }
    }
}

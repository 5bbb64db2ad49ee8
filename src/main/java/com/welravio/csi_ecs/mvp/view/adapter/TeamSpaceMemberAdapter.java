/*
 * Lists team space members with their roles, in one of two modes given by Type. In MANAGE_MEMBERS,
 * each row gets a delete button that is shown only where the presenter allows acting on that
 * member's team role. Tapping it wraps the bound member in a DELETE_MEMBER warning for the
 * presenter. In CHANGE_ADMIN the button is always hidden and the presenter is never called.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.TeamSpaceMemberInfo;
import com.welravio.csi_ecs.bean.Warning;
import com.welravio.csi_ecs.mvp.presenter.ManageTeamSpaceMembersPresenter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;

import java.util.ArrayList;

public class TeamSpaceMemberAdapter extends BaseRecycleViewAdapter<TeamSpaceMemberInfo, TeamSpaceMemberAdapter.RecycleViewHolder> {
    /**
     * Fixed for the adapter's life. It decides both whether delete listeners are attached and how
     * the button is shown.
     */
    private Type thisType;
    private ManageTeamSpaceMembersPresenter presenter;

    /**
     * Leaves presenter null, so this constructor suits only CHANGE_ADMIN; MANAGE_MEMBERS rows call
     * the presenter while binding.
     */
    public TeamSpaceMemberAdapter(Context context, Type type) {
        super(context, new ArrayList<TeamSpaceMemberInfo>());
        this.thisType = type;
    }

    public TeamSpaceMemberAdapter(Context context, Type type, ManageTeamSpaceMembersPresenter presenter) {
        super(context, new ArrayList<TeamSpaceMemberInfo>());
        this.thisType = type;
        this.presenter = presenter;
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_members, parent, false);
        return new RecycleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        holder.update(getData(position));
    }

    class RecycleViewHolder extends BaseRecycleViewAdapter.BaseViewHolder {
        private final ImageView head;
        private TextView tv_name, tv_identity;
        private View iv_delete, v_line1, v_line2;
        private TeamSpaceMemberInfo memberInfo;

        RecycleViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_identity = (TextView) itemView.findViewById(R.id.tv_identity);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            v_line1 = itemView.findViewById(R.id.v_line1);
            v_line2 = itemView.findViewById(R.id.v_line2);
            // Only managing mode wires the delete button. The listener reads memberInfo at tap
            // time, so it acts on whichever member is bound then.
            if (thisType == Type.MANAGE_MEMBERS) {
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.showWarningDialog(new Warning(Warning.WarningTheme.DELETE_MEMBER, memberInfo));
                    }
                });
            }
        }

        void update(TeamSpaceMemberInfo info) {
            this.memberInfo = info;
            // A member of type system stands for everyone and is labelled all users (所有用户) instead
            // of by name.
            if (info.getType().equalsIgnoreCase("system")) {
                tv_name.setText("所有用户");
            } else {
                tv_name.setText(info.getName());

            }
            // Only type user, ignoring case, gets the person image; system and every other type
            // get the group image.
            head.setImageResource("user".equalsIgnoreCase(info.getType()) ? R.mipmap.img_contact_defaul : R.mipmap.img_contact_group);

            String role = null;

            // A team admin is shown as admin whatever its file role. Otherwise the role code maps
            // to a localized label, and an unknown code leaves role null, which shows as empty
            // text.
            if (info.getTeamRole().equals("admin")) {
                role = context.getResources().getString(R.string.admin);
            } else {
                switch (info.getRole()) {
                    case "editor":
                        role = context.getResources().getString(R.string.editor);
                        break;
                    case "auther":
                        role = context.getResources().getString(R.string.author);
                        break;
                    case "uploadAndView":
                        role = context.getResources().getString(R.string.uploadAndView);
                        break;
                    case "uploader":
                        role = context.getResources().getString(R.string.uploader);
                        break;
                    case "viewer":
                        role = context.getResources().getString(R.string.viewer);
                        break;
                    case "previewer":
                        role = context.getResources().getString(R.string.previewer);
                        break;
                }
            }
            tv_identity.setText(role);
            // INVISIBLE keeps the button's space, so names line up whether or not deletion is
            // offered.
            switch (thisType) {
                case CHANGE_ADMIN:
                    iv_delete.setVisibility(View.INVISIBLE);
                    break;
                case MANAGE_MEMBERS:
                    // Visibility follows presenter.isOperate for this member's team role and is
                    // checked again on every bind.
                    if (presenter.isOperate(info.getTeamRole())) {
                        iv_delete.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * CHANGE_ADMIN shows members read-only; MANAGE_MEMBERS adds delete buttons controlled by the
     * presenter.
     */
    public enum Type {
        CHANGE_ADMIN, MANAGE_MEMBERS
    }
}

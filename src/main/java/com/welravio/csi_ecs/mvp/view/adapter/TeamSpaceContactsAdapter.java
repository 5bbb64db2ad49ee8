/*
 * Shows contacts and groups as selectable rows for adding to a team space. Each row is backed by a
 * UserGroupInfo whose selected flag holds the choice. A row tap flips the checkbox, the checkbox
 * listener writes the new state into the bound item, and binding reads it back, so the selection
 * survives view recycling. The presenter decides which entries are already members, and those rows
 * show the added label in place of the checkbox.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.mvp.presenter.ManageTeamSpaceMembersPresenter;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;

import java.util.ArrayList;

public class TeamSpaceContactsAdapter extends BaseRecycleViewAdapter<UserGroupInfo, TeamSpaceContactsAdapter.RecycleViewHolder> {
    /**
     * Asked during each bind whether a contact is already in the team space.
     */
    private ManageTeamSpaceMembersPresenter presenter;

    public TeamSpaceContactsAdapter(Context context, ManageTeamSpaceMembersPresenter presenter) {
        super(context, new ArrayList<UserGroupInfo>());
        this.presenter = presenter;
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        holder.update(getData(position));
    }

    class RecycleViewHolder extends BaseRecycleViewAdapter.BaseViewHolder {
        private final ImageView head;
        private TextView tv_name, tv_department, tv_mail, tv_added;
        /**
         * The item currently bound to this holder. Both listeners act on it, so update must set it
         * before any setChecked call.
         */
        private UserGroupInfo contacts;
        private CheckBox cb_selected;

        private RecycleViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_department = (TextView) itemView.findViewById(R.id.tv_department);
            tv_mail = (TextView) itemView.findViewById(R.id.tv_mail);
            tv_added = (TextView) itemView.findViewById(R.id.tv_added);
            cb_selected = (CheckBox) itemView.findViewById(R.id.cb_selected);
            // A tap anywhere on the row only changes the checkbox; the checkbox listener below
            // stores the selection.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (contacts.isSelected()) {
                        cb_selected.setChecked(false);
                    } else {
                        cb_selected.setChecked(true);
                    }
                }
            });
            cb_selected.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        contacts.setSelected(true);
                    } else {
                        contacts.setSelected(false);
                    }
                }
            });
        }

        private void update(UserGroupInfo contacts) {
            this.contacts = contacts;
            String department = contacts.getDescription();
            String mail = contacts.getEmail();
            String loginName = contacts.getLoginName();
            // The login name is appended in parentheses when present: name N with login x shows
            // N(x), and an empty or null login shows just N.
            tv_name.setText(contacts.getName() + (TextUtils.isEmpty(loginName) ? "" : "(" + loginName + ")"));
            // Only a user type equal to group, ignoring case, gets the group image; any other
            // value, null included, gets the default contact image.
            head.setImageResource("group".equalsIgnoreCase(contacts.getUserType()) ? R.mipmap.img_contact_group : R.mipmap.img_contact_defaul);
            // A missing description or email hides that line (GONE), so the row closes up instead
            // of showing a blank field.
            if (TextUtils.isEmpty(department)) {
                tv_department.setVisibility(View.GONE);
            } else {
                tv_department.setVisibility(View.VISIBLE);
                tv_department.setText(department);
            }
            if (TextUtils.isEmpty(mail)) {
                tv_mail.setVisibility(View.GONE);
            } else {
                tv_mail.setVisibility(View.VISIBLE);
                tv_mail.setText(contacts.getEmail());
            }
            // Existing members get the added label. INVISIBLE rather than GONE keeps the
            // checkbox's space, so both kinds of row line up.
            if (presenter.isAdded(contacts)) {
                tv_added.setVisibility(View.VISIBLE);
                cb_selected.setVisibility(View.INVISIBLE);
            } else {
                tv_added.setVisibility(View.INVISIBLE);
                cb_selected.setVisibility(View.VISIBLE);
            }
            // This runs after contacts is reassigned, so the change listener fired by a recycled
            // checkbox writes back to this item and not to the one shown earlier.
            cb_selected.setChecked(contacts.isSelected());
        }
    }
}

/*
 * Shows a checkable list of users and groups to pick from, binding each UserGroupInfo row and
 * counting how many boxes are checked. Each checkbox click updates the public selectCount. It
 * turns down an eleventh pick and any pick of the current user, and only an accepted pick reaches
 * the registered ContactsSelectedListen. On bind, the checkbox comes from the item's own selected
 * flag, so setUserSelectedStatus redraws one row after that flag changes elsewhere.
 */
package com.welravio.csi_ecs.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.csi_ecs.MyApplication;
import com.welravio.csi_ecs.R;
import com.welravio.csi_ecs.bean.UserGroupInfo;
import com.welravio.csi_ecs.mvp.view.recyclerViewBase.BaseRecycleViewAdapter;

import java.util.List;

public class ConstantAdapter extends BaseRecycleViewAdapter<UserGroupInfo, ConstantAdapter.ConstantViewHolder> {

    private ContactsSelectedListen contactsSelectedListen;

    /**
     * Running count of boxes checked by clicks in this adapter: each check adds one, each uncheck
     * takes one away, and a rejected check undoes its own increment.
     */
    public int selectCount = 0;

    public ConstantAdapter(Context context, List<UserGroupInfo> data) {
        super(context, data);
    }

    @Override
    public ConstantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConstantViewHolder(LayoutInflater.from(context).inflate(R.layout.constant_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ConstantViewHolder holder, int position) {
        final UserGroupInfo itemData = data.get(position);
        String loginName = itemData.getLoginName();
        // A row is a group when its user type equals "group", ignoring case; that choice picks the
        // group icon here and also decides whether the description is shown below.
        holder.photo.setImageResource("group".equalsIgnoreCase(itemData.getUserType()) ? R.mipmap.img_contact_group : R.mipmap.img_contact_defaul);
        // Shows the name followed by the login name in parentheses, e.g. Name(login); when the
        // login is null or empty only the name appears.
        holder.contactsName.setText(itemData.getName() + (TextUtils.isEmpty(loginName) ? "" : "(" + loginName + ")"));
        String mail = itemData.getEmail();
        // Both branches set visibility because a recycled holder keeps the previous row's state;
        // GONE lets rows without a mail collapse.
        if (TextUtils.isEmpty(mail)) {
            holder.contactsMail.setVisibility(View.GONE);
        } else {
            holder.contactsMail.setVisibility(View.VISIBLE);
            holder.contactsMail.setText(mail);
        }
        String description = itemData.getDescription();
        if ("group".equalsIgnoreCase(itemData.getUserType()) && !TextUtils.isEmpty(description)) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(description);
        } else {
            holder.description.setVisibility(View.GONE);
        }
        // Reads the flag stored on the item, not the last click, so a rebind shows whatever the
        // model holds.
        holder.checkBox.setChecked(itemData.isSelected());
    }

    class ConstantViewHolder extends BaseViewHolder {

        private final TextView description;
        private final ImageView photo;
        private final TextView contactsName;
        private final TextView contactsMail;
        private final CheckBox checkBox;

        ConstantViewHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.contacts_description);
            photo = (ImageView) itemView.findViewById(R.id.contacts_photo);
            contactsName = (TextView) itemView.findViewById(R.id.contacts_name);
            contactsMail = (TextView) itemView.findViewById(R.id.contacts_mail);
            checkBox = (CheckBox) itemView.findViewById(R.id.contacts_cb);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick fires the box has already toggled, so a check adds one
                    // and an uncheck removes one.
                    if (checkBox.isChecked()) {
                        selectCount++;
                    } else {
                        selectCount--;
                    }
                    // Limit of ten: with 10 checked, an eleventh check makes the count 11, shows a
                    // toast, unticks the box and brings the count back to 10 without telling the
                    // listener.
                    if (selectCount > 10) {
                        Toast.makeText(context, R.string.team_share_max_people, Toast.LENGTH_SHORT).show();
                        checkBox.setChecked(false);
                        selectCount--;
                        return;
                    }
                    // A pick of the signed-in user's own entry is turned back the same way: the
                    // box is unticked and the count is reduced. Only a click that passes both
                    // checks reaches the listener.
                    if (MyApplication.getCloudUserId() == getData(getAdapterPosition()).getCloudUserId()) {
                        Toast.makeText(context, R.string.not_share_myself, Toast.LENGTH_SHORT).show();
                        checkBox.setChecked(false);
                        selectCount--;
                    } else {
                        if (contactsSelectedListen != null) {
                            contactsSelectedListen.selected(v, getAdapterPosition(), checkBox.isChecked());
                        }
                    }
                }
            });
        }
    }

    /**
     * Finds the user with indexOf, so a match follows UserGroupInfo.equals. When the user is
     * absent nothing is redrawn; otherwise only that row rebinds and its checkbox picks up the
     * item's selected flag.
     */
    public void setUserSelectedStatus(UserGroupInfo user) {
        int index = data.indexOf(user);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void setContactsSelectedListen(ContactsSelectedListen contactsSelectedListen) {
        this.contactsSelectedListen = contactsSelectedListen;
    }

    public interface ContactsSelectedListen {
        void selected(View view, int position, boolean isSelected);
    }
}

package com.welravio.csi_ecs.bean;

import com.welravio.netModules.SDK.response.GroupMemberships;
import com.welravio.netModules.SDK.response.ListUserResponse;

/**
 * 联系人：搜索得到的用户或群组，userType 为 "user" 或 "group"，selected 记录界面上的勾选
 */
public class UserGroupInfo {
    private long id;
    private long cloudUserId;
    private String loginName;
    private String name;
    private String email;
    private String description;
    private String userType;
    private boolean selected;

    public UserGroupInfo fromUser(ListUserResponse.User user) {
        this.id = user.getId();
        this.cloudUserId = user.getCloudUserId();
        this.loginName = user.getLoginName();
        this.name = user.getName();
        this.email = user.getEmail();
        this.description = user.getDescription();
        this.userType = "user";
        return this;
    }

    /**
     * A group has no cloud user id, login name or e-mail; it is shared with / added by its id.
     */
    public UserGroupInfo fromGroup(GroupMemberships.Group group) {
        this.id = group.getId();
        this.name = group.getName();
        this.description = group.getDescription();
        this.userType = "group";
        return this;
    }

    public long getId() {
        return id;
    }

    public long getCloudUserId() {
        return cloudUserId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The same user or group found again by a later search is the same contact, whatever its
     * selection state (selection lists and the adapter look contacts up with equals).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserGroupInfo)) return false;
        UserGroupInfo that = (UserGroupInfo) o;
        return id == that.id && cloudUserId == that.cloudUserId
                && (userType == null ? that.userType == null : userType.equals(that.userType));
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (cloudUserId ^ (cloudUserId >>> 32));
        return 31 * result + (userType == null ? 0 : userType.hashCode());
    }
}

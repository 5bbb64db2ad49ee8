/*
 * Describes one sharing relation to set: the target user, the role name and extra log text. Each
 * is stored through its setter without checks.
 */
package com.welravio.netModules.SDK.request;

public class SetShareShipRequest {

    /**
     * 文件或文件夹共享目标
     */
    private SharedUser sharedUser;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 附加信息
     */
    private String additionalLog;

    public SharedUser getSharedUser() {
        return sharedUser;
    }

    public void setSharedUser(SharedUser sharedUser) {
        this.sharedUser = sharedUser;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getAdditionalLog() {
        return additionalLog;
    }

    public void setAdditionalLog(String additionalLog) {
        this.additionalLog = additionalLog;
    }

    /**
     * Builds a debug string that puts the role name and additional log in single quotes.
     * sharedUser is concatenated through its own toString, so a null user prints as null.
     */
    @Override
    public String toString() {
        return "SetShareShipRequest{" +
                "sharedUser=" + sharedUser +
                ", roleName='" + roleName + '\'' +
                ", additionalLog='" + additionalLog + '\'' +
                '}';
    }
}

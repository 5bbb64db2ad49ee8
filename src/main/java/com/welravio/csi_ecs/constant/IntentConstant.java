/*
 * Holds integer intent codes: 16–18 for team-space screens and 2457 for a success result.
 */
package com.welravio.csi_ecs.constant;

/**
 * description：Intent相关类，比如resultCode等
 */

public class IntentConstant {
    //等待创建团队空间界面返回
    public static final int INTENT_CREATE_TEAM_SPACE = 16;
    //管理团队空间成员返回
    public static final int INTENT_MANAGE_TEAM_SPACE_MEMBERS = 17;
    public static final int INTENT_CHANGE_ADMIN = 18;

    //成功
    public static final int RESULT_SUCCESS = 2457;
}

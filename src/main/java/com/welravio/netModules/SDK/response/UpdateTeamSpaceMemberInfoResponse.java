package com.welravio.netModules.SDK.response;

/**
 * 更新团队成员信息结果
 * @see TeamSpaceMemberShip
 */
public class UpdateTeamSpaceMemberInfoResponse extends TeamSpaceMemberShip {
}

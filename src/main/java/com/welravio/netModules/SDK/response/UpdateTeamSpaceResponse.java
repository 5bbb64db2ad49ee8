package com.welravio.netModules.SDK.response;

/**
 * 更新团队空间信息结果
 * @see TeamSpace
 */
public class UpdateTeamSpaceResponse extends TeamSpace {

}

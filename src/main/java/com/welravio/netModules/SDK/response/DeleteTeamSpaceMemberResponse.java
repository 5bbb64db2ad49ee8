/*
 * Empty class with no fields or methods, so an instance holds nothing to read.
 */
package com.welravio.netModules.SDK.response;

public class DeleteTeamSpaceMemberResponse {

    // 删除团队空间成员的responseBody为空,只需要SC即可
}

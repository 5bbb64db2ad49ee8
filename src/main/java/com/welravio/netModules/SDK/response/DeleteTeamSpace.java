/*
 * Has no fields or methods, so an instance stores no data of its own.
 */
package com.welravio.netModules.SDK.response;

public class DeleteTeamSpace {

    // 删除单个团队空间的responseBody为空,只需要SC即可
}

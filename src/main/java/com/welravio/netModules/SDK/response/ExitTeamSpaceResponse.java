/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.welravio.netModules.SDK.response;

public class ExitTeamSpaceResponse {

    // 退出单个团队空间,只需要SC即可
}

/*
 * Declares no members, so no reply data can be stored in it.
 */
package com.welravio.netModules.SDK.response;

public class GetUserHeadResponse {
    //头像信息,responseBody仅为字节数组
}

/*
 * Empty class: it has no fields to fill and no methods to call.
 */
package com.welravio.netModules.SDK.response;

public class DeleteLinkResponse {

    // 删除单个外链的responseBody为空
}

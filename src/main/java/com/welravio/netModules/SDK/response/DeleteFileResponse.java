/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.welravio.netModules.SDK.response;

public class DeleteFileResponse {

    // 删除单个文件的responseBody为空
}

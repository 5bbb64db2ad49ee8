/*
 * Has no fields or methods, so an instance holds no data at all.
 */
package com.welravio.netModules.SDK.response;

public class DeleteFolderResponse {

    // 删除单个文件夹的responseBody为空
}

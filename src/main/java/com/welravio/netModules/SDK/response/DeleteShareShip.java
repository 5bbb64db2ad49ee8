/*
 * Declares no members, so an instance has nothing to read or set.
 */
package com.welravio.netModules.SDK.response;

public class DeleteShareShip {

    // 删除单个文件共享关系的responseBody为空
}

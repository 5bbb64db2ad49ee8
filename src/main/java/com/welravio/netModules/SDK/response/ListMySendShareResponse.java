/*
 * Inherits ListMyReceivedShareResponse unchanged and adds no members of its own.
 */
package com.welravio.netModules.SDK.response;

public class ListMySendShareResponse extends ListMyReceivedShareResponse {

    // 与ListMyReceivedShareResponse一致
}

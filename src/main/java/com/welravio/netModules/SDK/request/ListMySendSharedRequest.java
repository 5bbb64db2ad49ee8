/*
 * Inherits ListMyReceivedSharedRequest unchanged and declares no members of its own.
 */
package com.welravio.netModules.SDK.request;

public class ListMySendSharedRequest extends ListMyReceivedSharedRequest {

    // 与ListMyReceivedSharedRequest一致
}

/*
 * Inherits LinkInfo unchanged and adds no fields or methods of its own.
 */
package com.welravio.netModules.SDK.response;

public class GetLinkInfoResponse extends LinkInfo {

    // 与CreateLinkInfoResponse一致
}

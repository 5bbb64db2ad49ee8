/*
 * Inherits LinkInfo unchanged and declares no fields or methods of its own.
 */
package com.welravio.netModules.SDK.response;

public class CreateLinkInfoResponse extends LinkInfo {

    // 与GetLinkInfoResponse一致
}

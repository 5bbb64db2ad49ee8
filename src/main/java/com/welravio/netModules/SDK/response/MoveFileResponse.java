/*
 * Adds nothing to FileInfo, and all members come from that superclass.
 */
package com.welravio.netModules.SDK.response;

public class MoveFileResponse extends FileInfo {
}

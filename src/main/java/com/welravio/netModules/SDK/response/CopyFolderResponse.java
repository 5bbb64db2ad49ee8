/*
 * Adds nothing to FolderInfo, and all members come from that superclass.
 */
package com.welravio.netModules.SDK.response;

public class CopyFolderResponse extends FolderInfo {
}

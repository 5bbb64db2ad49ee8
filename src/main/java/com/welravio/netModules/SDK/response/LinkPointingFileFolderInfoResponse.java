/*
 * Holds folder and link info in private fields that have no accessors.
 */
package com.welravio.netModules.SDK.response;

public class LinkPointingFileFolderInfoResponse {


    private FolderInfo folder;
    private GetLinkInfoResponse linker;
}

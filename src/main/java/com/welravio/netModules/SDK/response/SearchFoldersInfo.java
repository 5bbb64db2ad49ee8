package com.welravio.netModules.SDK.response;

/**
 * A folder found by a name search, with the keys of a folder node.
 */
public class SearchFoldersInfo extends FolderInfo {
}

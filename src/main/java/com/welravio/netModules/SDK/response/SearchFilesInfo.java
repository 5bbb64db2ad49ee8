package com.welravio.netModules.SDK.response;

/**
 * A file found by a name search, with the keys of a file node.
 */
public class SearchFilesInfo extends FileInfo {
}

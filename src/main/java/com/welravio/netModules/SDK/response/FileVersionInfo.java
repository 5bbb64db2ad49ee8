package com.welravio.netModules.SDK.response;

/**
 * One version of a file, with the keys of a file node; its id is what the download URL call
 * takes.
 */
public class FileVersionInfo extends FileInfo {
}

package com.welravio.netModules.SDK.response;

/**
 * Reply of a sliced upload start. Only its presence is checked, so no field is mapped.
 */
public class InitFileSliceUploadResponse {
}

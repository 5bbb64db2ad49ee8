package com.welravio.netModules.SDK.response;

/**
 * Reply of a thumbnail URL request. No caller reads it, so no field is mapped.
 */
public class ThumbnailUrlResponse {
}

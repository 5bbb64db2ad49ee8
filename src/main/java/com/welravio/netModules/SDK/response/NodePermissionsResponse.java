package com.welravio.netModules.SDK.response;

/**
 * Reply of a node permission request. No caller reads it, so no field is mapped.
 */
public class NodePermissionsResponse {
}

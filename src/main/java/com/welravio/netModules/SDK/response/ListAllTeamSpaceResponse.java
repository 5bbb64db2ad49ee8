package com.welravio.netModules.SDK.response;

/**
 * Reply of the listing of all team spaces. No caller reads it, so no field is mapped.
 */
public class ListAllTeamSpaceResponse {
}

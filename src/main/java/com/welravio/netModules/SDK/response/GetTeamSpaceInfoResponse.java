/*
 * Identical to TeamSpace and declares no fields or methods of its own.
 */
package com.welravio.netModules.SDK.response;

public class GetTeamSpaceInfoResponse extends TeamSpace {
}

/*
 * Inherits TeamSpaceMemberShip unchanged and declares no members of its own.
 */
package com.welravio.netModules.SDK.response;

public class AddTeamSpaceMemberResponse extends TeamSpaceMemberShip {
}

/*
 * An empty class with no fields or methods to read or set.
 */
package com.welravio.netModules.SDK.response;

public class SetShareShipResponse {

    //没有body部分.
}

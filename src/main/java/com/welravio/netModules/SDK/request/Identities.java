package com.welravio.netModules.SDK.request;

/**
 * An access identity of a link. No caller builds one (identity is always null), so it
 * carries no field.
 */
public class Identities {
}

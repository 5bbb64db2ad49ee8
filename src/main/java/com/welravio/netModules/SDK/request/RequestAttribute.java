package com.welravio.netModules.SDK.request;

/**
 * A named mail parameter, sent as {"name": "...", "value": "..."}.
 */
public class RequestAttribute {

    private String name;
    private String value;

    public RequestAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

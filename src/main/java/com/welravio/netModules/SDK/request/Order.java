package com.welravio.netModules.SDK.request;

/**
 * One sort key, sent as {"field": "name", "direction": "ASC"}.
 */
public class Order {

    private String field;
    private String direction;

    public Order(String field, String direction) {
        this.field = field;
        this.direction = direction;
    }

    public String getField() {
        return field;
    }

    public String getDirection() {
        return direction;
    }
}

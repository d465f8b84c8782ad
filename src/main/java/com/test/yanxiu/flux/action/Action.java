package com.test.yanxiu.flux.action;

/**
 * What a store is told to do: the action's type and its data.
 */
public class Action {
    private final String type;
    private final Object data;

    public Action(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}

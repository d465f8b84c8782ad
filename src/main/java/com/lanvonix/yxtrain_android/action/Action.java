/*
 * Carries one dispatcher event: a type string plus either a key-value map or a single object. The
 * Builder, reached through setType, gathers map entries with put and produces the map form with
 * build.
 */
package com.lanvonix.yxtrain_android.action;

import java.util.HashMap;
import java.util.Map;

/**
 * Dispatcher发送的事件
 * <p/>
 * 含有type和数据，type定义发送的是什么类型的事件
 */

public class Action {

    private String type;
    private Map<String, Object> data;
    /**
     * Set only by the Object constructor; it stays null for actions built with a map, just as data
     * stays null for actions built with an object.
     */
    private Object object;

    public Action(String type, Map<String, Object> data) {
        this.type = type;
        this.data = data;
    }

    public Action(String type, Object object) {
        this.type = type;
        this.object = object;
    }


    /**
     * 用于发送Action的Builder
     *
     * @param type Action类型标示
     * @return
     */
    public static Builder setType(String type) {
        return new Builder().set(type);
    }


    /**
     * 获取Action类型
     */
    public String getType() {
        return type;
    }

    /**
     * 获取Action数据
     */
    public Map<String, Object> getMap() {
        return data;
    }

    /**
     * 获取Action数据
     */
    public Object getObject() {
        return object;
    }

    public static class Builder {
        private String type;
        private Map<String, Object> data;

        public Builder set(String type) {
            this.type = type;
            // Each set call starts a fresh map and drops earlier entries, so set must come before
            // put; setType does this first.
            data = new HashMap<String, Object>();
            return this;
        }

        public void put(String key, Object value) {
            data.put(key, value);
        }

        public Action build() {
            // Hands over the builder's own map rather than a copy, so put calls made after build
            // also change that action's data.
            return new Action(type, data);
        }
    }

}

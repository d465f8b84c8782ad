/*
 * Holds a two-level filter list, where each named group with an id carries its own list of TabBean
 * entries.
 */
package com.lanvonix.yxtrain_android.net.response;

import com.lanvonix.yxtrain_android.model.entity.bean.TabBean;

import java.util.List;

public class MockFilterData {

    public List<ItemsBeanX> items;

    public static class ItemsBeanX {
        public String id;
        public String name;
        public List<TabBean> items;

    }
}

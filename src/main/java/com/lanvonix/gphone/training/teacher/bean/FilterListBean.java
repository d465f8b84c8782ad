package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

/**
 * Wraps the types array of a filter response; the sample above shows each entry with id, name and
 * pid.
 */
public class FilterListBean implements LanvonixBaseBean {

    /**
     * {
     *   "types": [
     *     {
     *       "id": "20",
     *       "name": "补讲",
     *       "pid": "0"
     *     },
     *     {
     *       "id": "21",
     *       "name": "真题",
     *       "pid": "0"
     *     },
     *     {
     *       "id": "22",
     *       "name": "知识点",
     *       "pid": "0"
     *     },
     *     {
     *       "id": "23",
     *       "name": "课堂经验",
     *       "pid": "0"
     *     },
     *     {
     *       "id": "24",
     *       "name": "教学设计",
     *       "pid": "0"
     *     }
     *   ]
     * }
     */

    private ArrayList<FilterBean> types;

    public ArrayList<FilterBean> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<FilterBean> types) {
        this.types = types;
    }

    /**
     * Returns 0 when types is null, so callers can size views without a null check.
     */
    public int getCount() {
        return (types != null ? types.size() : 0);
    }
}

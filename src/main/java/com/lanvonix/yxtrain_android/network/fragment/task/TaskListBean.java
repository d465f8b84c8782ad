/*
 * Holds a task-list reply: a code, a description and debug text at the top level, plus a body
 * whose task entries each give a tool id and a name as strings.
 */
package com.lanvonix.yxtrain_android.network.fragment.task;

import java.util.List;

public class TaskListBean {

    /**
     * code : 0
     * desc : 成功
     * body : {"tasks":[{"toolid":2,"name":"发布研讨主题"}],"debugDesc":"id[5869634]请求成功！"}
     * debugDesc :
     */

    public String code;
    public String desc;
    public String debugDesc;
    public Mbody body;



    /**
     * A non-static inner class, so each Mbody instance is tied to an enclosing TaskListBean and
     * cannot be created with plain new outside one.
     */
    public class Mbody {

        public List<Mtasks> tasks;

        public class Mtasks {
            /**
             * toolid : 2
             * name : 发布研讨主题
             */

            public String toolid;
            public String name;
        }
    }
}

/*
 * Maps an available-task response: status strings code, debugDesc and desc, then body with a tasks
 * list of toolid and name pairs. Unlike every other bean here it has no BaseBeanCreateTime field,
 * and none of its classes is Serializable.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.util.List;

// 可用任务
public class TaskBean {
    /**
     * code : 1000
     * debugDesc : success
     * body : {"tasks":[{"toolid":"1","name":"网页"},{"toolid":"2","name":"文件夹"},{"toolid":"3","name":"课程列表"},{"toolid":"4","name":"问卷"},{"toolid":"5","name":"资源舱"},{"toolid":"6","name":"ppt"},{"toolid":"7","name":"目录"},{"toolid":"8","name":"文件夹"},{"toolid":"9","name":"视频列表"},{"toolid":"10","name":"视频列表编辑"},{"toolid":"11","name":"书签"},{"toolid":"12","name":"书签编辑"},{"toolid":"13","name":"课题"},{"toolid":"14","name":"讨论"},{"toolid":"15","name":"微课编辑"},{"toolid":"16","name":"课程上传"},{"toolid":"17","name":"微信编辑"},{"toolid":"18","name":"微信列表"},{"toolid":"19","name":"名师微课"}]}
     * desc : success
     */
    public String code;
    public String debugDesc;
    /**
     * tasks : [{"toolid":"1","name":"网页"},{"toolid":"2","name":"文件夹"},{"toolid":"3","name":"课程列表"},{"toolid":"4","name":"问卷"},{"toolid":"5","name":"资源舱"},{"toolid":"6","name":"ppt"},{"toolid":"7","name":"目录"},{"toolid":"8","name":"文件夹"},{"toolid":"9","name":"视频列表"},{"toolid":"10","name":"视频列表编辑"},{"toolid":"11","name":"书签"},{"toolid":"12","name":"书签编辑"},{"toolid":"13","name":"课题"},{"toolid":"14","name":"讨论"},{"toolid":"15","name":"微课编辑"},{"toolid":"16","name":"课程上传"},{"toolid":"17","name":"微信编辑"},{"toolid":"18","name":"微信列表"},{"toolid":"19","name":"名师微课"}]
     */
    public Mbody body;
    public String desc;

    public class Mbody {
        /**
         * toolid : 1
         * name : 网页
         */
        public List<Mtasks> tasks;

        /**
         * toolid is a String, so ids sort as text and 10 comes before 2. The sample above shows
         * the same name under toolid 2 and 8, so a task is told apart by toolid, not by name.
         */
        public class Mtasks {
            public String toolid;
            public String name;
        }
    }
}

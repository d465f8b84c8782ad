/*
 * Maps the category filters for the resource list: data holds one Mdata per category, each with a
 * display name, a short code name and its CourListTypeBean options.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import java.util.List;

//精品资源顶部阶段等等
public class ResourcesStageBean {
    /**
     * code : 1000
     * debugDesc : success
     * data : [{"cataName":"阶段","cataele":[{"name":"小学","id":"1087"},{"name":"初中","id":"1088"},{"name":"高中","id":"1089"}],"cataCodeName":"stage"},{"cataName":"学科","cataele":[{"name":"数学","id":"1378"},{"name":"语文","id":"1379"},{"name":"英语","id":"1380"}],"cataCodeName":"subject"},{"cataName":"媒体类别","cataele":[{"name":"视频","id":"96"},{"name":"音频","id":"97"},{"name":"图片","id":"98"},{"name":"文档","id":"100"}],"cataCodeName":"mediaType"}]
     */
    public String code;
    public String debugDesc;
    /**
     * cataName : 阶段
     * cataele : [{"name":"小学","id":"1087"},{"name":"初中","id":"1088"},{"name":"高中","id":"1089"}]
     * cataCodeName : stage
     */
    public List<Mdata> data;
    public String BaseBeanCreateTime;

    /**
     * In the sample each option id is a quoted string such as 1087, so ids compare as text, and
     * cataCodeName takes short codes such as stage, subject and mediaType beside the cataName
     * label.
     */
    public class Mdata {
        public String cataName;
        /*
             * name : 小学
             * id : 1087
             */
        public List<CourListTypeBean> cataele;
        public String cataCodeName;
        public String BaseBeanCreateTime;
    }
}

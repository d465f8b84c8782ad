/*
 * Request for the paged homework list at peixun/master/manageHomeworkIndex; projectId comes from
 * UserInfoMrg at construction, and every filter has a string default.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseRequest;

public class HomeWorkManagerRequest  extends MasterBaseRequest {
    public String hook="yes";
    public String projectId;
    public String barId="0";// 分组ID
    public String recommendStatus="0";// 推荐状态
    /**
     * readStatus defaults to "2", while the other status filters and barId default to "0".
     */
    public String readStatus="2";// 查看状态
    public String commendStatus="0";// 点评状态
    public String page="1";// 翻页
    public String pageSize="30";
    public HomeWorkManagerRequest(){
        projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
    }
    @Override
    protected String urlPath() {
        return "peixun/master/manageHomeworkIndex";
    }
}

/*
 * Event message naming a learning stage by id together with one tool examine entry from the
 * learning response, so a receiver can update that stage's view. Both values are set in the single
 * constructor and can be replaced through the setters.
 */
package com.lanvonix.common.eventbusMsg;

import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.yxtrainDeyang_2018.main.net.LearningResponse_Deyang2018;

public class LearningStageViewMsg extends MasterBaseBean {

    /**
     * 需要刷新状态的 阶段的ID
     */
    private String mStageId;
    /**
     * The tool examine entry sent along with the stage id, which may be whatever the sender
     * passed, including null.
     */
    private LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean mToolExamineVoListBean;

    public LearningStageViewMsg(String stageId,LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean toolExamineVoListBean) {
        mStageId = stageId;
        mToolExamineVoListBean = toolExamineVoListBean;
    }

    public LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean getToolExamineVoListBean() {
        return mToolExamineVoListBean;
    }

    public void setToolExamineVoListBean(LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean toolExamineVoListBean) {
        mToolExamineVoListBean = toolExamineVoListBean;
    }

    public String getmStageId() {
        return mStageId;
    }

    public void setmStageId(String mStageId) {
        this.mStageId = mStageId;
    }
}

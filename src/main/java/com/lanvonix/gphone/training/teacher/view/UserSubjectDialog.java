/*
 * Shows a bottom-anchored dialog with two linked wheels: one for school stages and one for the
 * subjects of the chosen stage. The constructor loads the stage list from the local cache entry
 * "stages_list_task". If that fails, it saves and parses a built-in JSON copy instead, then fills
 * name arrays and maps that are all keyed by stage name. onCreate builds the views and adapters
 * from that data. Turning the stage wheel rebuilds the subject wheel at its first item. OK packs
 * the current stage and subject into a SubjectSelcetedBean, which the caller's listener receives
 * as the clicked view's tag.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.StagesBean;
import com.lanvonix.gphone.training.teacher.bean.SubjectSelcetedBean;
import com.lanvonix.gphone.training.teacher.bean.SubjectsBean;
import com.lanvonix.gphone.training.teacher.bean.UserStages;
import com.lanvonix.gphone.training.teacher.parser.StagesListParser;
import com.lanvonix.gphone.training.teacher.view.wheel.OnWheelChangedListener;
import com.lanvonix.gphone.training.teacher.view.wheel.WheelView;
import com.lanvonix.gphone.training.teacher.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserSubjectDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private WheelView mViewStages, mViewSubjects;
    private TextView cancelText, okText;
    private ArrayWheelAdapter subjectsAdapter;
    private View.OnClickListener okClick, cancelClick;
    /**
     * Stage name to that stage's subject names, in the same order as the matching list in
     * mSubjectsMap, so one wheel index addresses both.
     */
    protected Map<String, String[]> mSubjectsDatasMap = new HashMap<>();
    /**
     * Stage names in list order; the stage wheel shows them and its index reads from them. Null if
     * no stage list could be parsed.
     */
    protected String[] mStagesDatas;
    /**
     * Stage name to stage id, read when OK builds the result.
     */
    protected Map<String, String> mStagesDatasMap = new HashMap<>();
    /**
     * Stage name to its subject beans; the current subject wheel index picks the bean whose id is
     * returned.
     */
    protected Map<String, ArrayList<SubjectsBean>> mSubjectsMap = new HashMap<>();

    private
    Context mContext;

    protected String mCurrentStageName;
    protected String mCurrentSubjectName;
    private ArrayList<StagesBean> stages;


    /**
     * Bean of the currently selected subject, kept in step with mCurrentSubjectName by
     * updateSubjects and onChanged.
     */
    protected  SubjectsBean mSubjectsBean;

    private
    ArrayWheelAdapter stagesAdapter;

    /**
     * Data is loaded here, before onCreate, because setUpData needs mStagesDatas to build the
     * stage adapter.
     */
    public UserSubjectDialog(Context context, View.OnClickListener cancelClick_, View.OnClickListener okClick_) {
        super(context, R.style.del_dialog_style);
        this.mContext = context;
        this.cancelClick=cancelClick_;
        this.okClick=okClick_;
        initStagesDatas();
    }

    /**
     * Window padding, gravity and size are set before super.onCreate and setContentView, so the
     * content fills the screen width at the bottom.
     */
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_location_dialog_view);

        setUpViews();
        setUpListener();
        setUpData();

    }

    private void setUpViews() {
        mViewStages = (WheelView) findViewById(R.id.id_province);
        mViewSubjects = (WheelView) findViewById(R.id.id_city);
        // The layout has three wheels; only the first two are used here, so the third is removed
        // from layout with GONE.
        findViewById(R.id.id_district).setVisibility(View.GONE);
        cancelText = (TextView) findViewById(R.id.user_dialog_cancel);
        okText = (TextView) findViewById(R.id.user_dialog_ok);

    }

    private void setUpListener() {
        // 添加change事件
        okText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        mViewStages.addChangingListener(this);
        mViewSubjects.addChangingListener(this);
    }

    private void setUpData() {
        stagesAdapter = new ArrayWheelAdapter<String>(mContext, mStagesDatas);
        mViewStages.setViewAdapter(stagesAdapter);
        mViewStages.setVisibleItems(7);
        mViewSubjects.setVisibleItems(7);
        updateSubjects();
    }

    /**
     * Runs on first display and on every stage change: it rebuilds the subject adapter for the
     * selected stage and resets the subject selection to index 0. For example, moving the stage
     * wheel to index 2 shows mStagesDatas[2]'s subjects with the first one selected.
     */
    private void updateSubjects() {
        int pCurrent = mViewStages.getCurrentItem();
        stagesAdapter.setCurrItem(pCurrent);
        mCurrentStageName = mStagesDatas[pCurrent];
        String[] subjects = mSubjectsDatasMap.get(mCurrentStageName);
        if (subjects == null) {
            // A stage with no name array gets a single empty entry, so the wheel still has an item
            // at index 0.
            subjects = new String[] { "" };
        }
        subjectsAdapter = new ArrayWheelAdapter<String>(mContext, subjects);
        mViewSubjects.setViewAdapter(subjectsAdapter);
        mViewSubjects.setCurrentItem(0);
        subjectsAdapter.setCurrItem(0);
        pCurrent = mViewSubjects.getCurrentItem();
        mCurrentSubjectName = subjects[pCurrent];
        // Reads the bean at the same index as the name, relying on both per-stage collections
        // being built in one order.
        mSubjectsBean = mSubjectsMap.get(mCurrentStageName).get(pCurrent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both buttons notify their listener first and then dismiss; a null listener only skips
        // the notification.
        if (v == cancelText) {
            if (cancelClick!=null) {
                cancelClick.onClick(v);
            }
            dismiss();
        } else if (v == okText) {
            if (okClick!=null) {
                // The result is built only when an OK listener exists. It travels as the view tag,
                // so the listener reads it with v.getTag().
                SubjectSelcetedBean mBean = new SubjectSelcetedBean();
                mBean.setStageName(mCurrentStageName);
                mBean.setStageId(mStagesDatasMap.get(mCurrentStageName));
                mBean.setSubName(mCurrentSubjectName);
                mBean.setSubId(mSubjectsBean.getId());
                v.setTag(mBean);
                okClick.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewStages) {
            updateSubjects();
        } else if (wheel == mViewSubjects) {
            // newValue indexes both the stage's bean list and its name array, which hold the same
            // items in the same order.
            subjectsAdapter.setCurrItem(mViewSubjects.getCurrentItem());
            mSubjectsBean=mSubjectsMap.get(mCurrentStageName).get(newValue);
            mCurrentSubjectName = mSubjectsDatasMap.get(mCurrentStageName)[newValue];
        }
    }

    protected void initStagesDatas() {
        String cacheStr = "{\"code\":0,\"desc\":\"success\",\"stages\":[{\"id\":60,\"name\":\"中职\",\"subjects\":[{\"id\":60,\"name\":\"中职\"}]},{\"id\":10,\"name\":\"小学\",\"subjects\":[{\"id\":10,\"name\":\"语文\"},{\"id\":11,\"name\":\"数学\"},{\"id\":12,\"name\":\"英语\"},{\"id\":19,\"name\":\"音乐\"},{\"id\":20,\"name\":\"体育与健康\"},{\"id\":21,\"name\":\"美术\"},{\"id\":22,\"name\":\"科学\"},{\"id\":23,\"name\":\"信息技术\"},{\"id\":24,\"name\":\"品生品社\"},{\"id\":26,\"name\":\"综合实践\"},{\"id\":27,\"name\":\"劳动与技术教育\"},{\"id\":32,\"name\":\"心理\"}]},{\"id\":0,\"name\":\"学前教育\",\"subjects\":[{\"id\":36,\"name\":\"幼儿教育\"}]},{\"id\":20,\"name\":\"初中\",\"subjects\":[{\"id\":10,\"name\":\"语文\"},{\"id\":11,\"name\":\"数学\"},{\"id\":12,\"name\":\"英语\"},{\"id\":13,\"name\":\"物理\"},{\"id\":14,\"name\":\"化学\"},{\"id\":15,\"name\":\"生物\"},{\"id\":16,\"name\":\"地理\"},{\"id\":18,\"name\":\"历史\"},{\"id\":19,\"name\":\"音乐\"},{\"id\":20,\"name\":\"体育与健康\"},{\"id\":21,\"name\":\"美术\"},{\"id\":23,\"name\":\"信息技术\"},{\"id\":25,\"name\":\"思想品德\"},{\"id\":26,\"name\":\"综合实践\"},{\"id\":27,\"name\":\"劳动与技术教育\"},{\"id\":32,\"name\":\"心理\"},{\"id\":70,\"name\":\"通识\"}]},{\"id\":30,\"name\":\"高中\",\"subjects\":[{\"id\":10,\"name\":\"语文\"},{\"id\":11,\"name\":\"数学\"},{\"id\":12,\"name\":\"英语\"},{\"id\":13,\"name\":\"物理\"},{\"id\":14,\"name\":\"化学\"},{\"id\":15,\"name\":\"生物\"},{\"id\":16,\"name\":\"地理\"},{\"id\":18,\"name\":\"历史\"},{\"id\":19,\"name\":\"音乐\"},{\"id\":20,\"name\":\"体育与健康\"},{\"id\":21,\"name\":\"美术\"},{\"id\":23,\"name\":\"信息技术\"},{\"id\":25,\"name\":\"思想品德\"},{\"id\":26,\"name\":\"综合实践\"},{\"id\":27,\"name\":\"劳动与技术教育\"},{\"id\":32,\"name\":\"心理\"},{\"id\":70,\"name\":\"通识\"},{\"id\":71,\"name\":\"通用技术\"}]}]}";
        // Any exception below, such as a missing cache entry or bad JSON, leads to the fallback
        // branch.
        LocalCacheBean mLocalCacheBean= LocalCacheBean.findDataById("stages_list_task");
        UserStages userStages = null;
        try {
            userStages=new StagesListParser().parse(new JSONObject(mLocalCacheBean.getCacheData()));
        } catch (Exception e) {
            e.printStackTrace();
            // A new cache record with the current time and the built-in JSON is saved, so later
            // loads find it; then that same string is parsed.
            mLocalCacheBean=new LocalCacheBean();
            mLocalCacheBean.setCacheTime(System.currentTimeMillis());
            mLocalCacheBean.setCacheId("stages_list_task");
            mLocalCacheBean.setCacheData(cacheStr);
            LocalCacheBean.saveData(mLocalCacheBean);
            try {
                userStages=new StagesListParser().parse(new JSONObject(cacheStr));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        // Without parsed stages the method returns early and leaves every array and map empty or
        // null.
        if (userStages!=null && userStages.getStages()!=null){
             stages= userStages.getStages();
        }else{
            return;
        }

        final int size=stages.size();
        mStagesDatas=new String[size];
        StagesBean mBean;
        SubjectsBean mSubjectsBean;
        // For each stage, index i of mStagesDatas gets its name. The three maps get its id, its
        // bean list and a name array built in the bean list's order, for example three subjects
        // give a three-element array. A repeated stage name replaces the earlier map entries.
        for (int i=0;i<size;i++){
            mBean=stages.get(i);
            ArrayList<SubjectsBean> subjects=mBean.getSubjects();
            mStagesDatas[i]=mBean.getName();
            mStagesDatasMap.put(mBean.getName(),mBean.getId());
            mSubjectsMap.put(mBean.getName(),subjects);
            String[] mSubjectsDataArray=new String[subjects.size()];
            for (int j=0,k=subjects.size();j<k;j++){
                mSubjectsBean=subjects.get(j);
                mSubjectsDataArray[j]=mSubjectsBean.getName();
            }
            mSubjectsDatasMap.put(mBean.getName(),mSubjectsDataArray);
        }
        // Starts with the first stage and its first subject selected, matching the wheels' initial
        // positions.
        mCurrentStageName=mStagesDatas[0];
        mCurrentSubjectName=mSubjectsDatasMap.get(mCurrentStageName)[0];

    }


}

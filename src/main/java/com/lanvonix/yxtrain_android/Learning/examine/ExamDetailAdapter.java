/*
 * Feeds the expandable exam list, where each stage of the record is one group row showing its
 * name, total score and earned score. Each group has exactly one child row, which holds a GridView
 * of that stage's tool items bound by a fresh ExamDetailGridViewAdapter. The activity supplies the
 * stage list with setGroupList and the whole record with setContent; the record is read only when
 * the info icon opens a hint dialog. Binding a group row rewrites that stage's score strings in
 * the bean with any trailing ".0" removed.
 */
package com.lanvonix.yxtrain_android.Learning.examine;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.Learning.LearningUtils;
import com.lanvonix.yxtrain_android.newMainPage.PersonalCenterBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailAdapter extends BaseExpandableListAdapter{
    private Context mContext;
    /**
     * Replaced by setGroupList; the empty default keeps getGroupCount at 0 until data arrives.
     */
    private List<PersonalCenterBean.ExamineBean.ProcessBean> mGroupList = new ArrayList<PersonalCenterBean.ExamineBean.ProcessBean>();
    /**
     * Overwritten with the bound group's tool list on every getChildView call; getChild reads the
     * group's own list instead.
     */
    private List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean> mChildList = new ArrayList<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean>();

    /**
     * Holds the grid of whichever child row was bound last.
     */
    private GridView mGridView;

    private boolean mIsShowPopup;
    private PersonalCenterBean.ExamineBean mExaminDetail;

    ExamDetailAdapter(Context context) {
        this.mContext = context;
    }

    ExamDetailAdapter(Context context, List<PersonalCenterBean.ExamineBean.ProcessBean> mGroupList, List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean> mChildList) {
        this.mContext = context;
        this.mGroupList = mGroupList;
        this.mChildList = mChildList;
    }

    public void setGroupList(List<PersonalCenterBean.ExamineBean.ProcessBean> list) {
        mGroupList = list;
    }
    public void setChildList(List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean> list) {
        mChildList = list;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        //每个分组只有一个子项，内含一个 gridview
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return mGroupList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // Reads item i1 from group i's own tool list.
        return mGroupList.get(i).getToolExamineVoList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled view keeps its earlier text and listener until they are replaced below.
            view = View.inflate(mContext, R.layout.learning_examdetail_group, null);
        }
        //阶段标题
        TextView groupName = (TextView) view.findViewById(R.id.exam_detail_group_title);
        TextView totalScore = (TextView) view.findViewById(R.id.exam_detail_group_totalscore);
        TextView userScore = (TextView) view.findViewById(R.id.exam_detail_group_score);

        //措施说明
        final ImageView stageInfo = (ImageView) view.findViewById(R.id.exam_detail_group_info);

        // Captured as final so the click listener opens the hint for this row's stage; each bind
        // installs a new listener, so a recycled view never shows another group's hint.
        final PersonalCenterBean.ExamineBean.ProcessBean bean = mGroupList.get(groupPosition);
        stageInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showHint(stageInfo, bean);
            }
        });

        groupName.setText(bean.getName());

        String totalscore = bean.getTotalscore();

        // Strips a trailing ".0", so "80.0" becomes "80" while "80.5" is kept as is.
        if(bean.getTotalscore().endsWith(".0")){
            totalscore = totalscore.substring(0,totalscore.length() - 2);
        }

        // The stripped value is written back into the bean, so later binds of the same group find
        // no ".0" and leave it unchanged.
        bean.setTotalscore(totalscore);
        // A total of "80.0" is shown as "/80分".
        totalScore.setText("/"+totalscore + "分");
        Utils.setTextFont(mContext, totalScore, "fonts/metro_medium.otf");
        String userscore = bean.getUserscore();

        if(bean.getUserscore().endsWith(".0")){
            userscore = userscore.substring(0,userscore.length() - 2);
        }
        bean.setUserscore(userscore);

        userScore.setText(userscore);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int i1, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.learning_examdetail_item, null);
        }
        // Each child bind reads the group's tool list and builds a new grid adapter over it; i1 is
        // ignored because every group has only one child.
        mChildList = mGroupList.get(groupPosition).getToolExamineVoList();
        mGridView = (GridView) view.findViewById(R.id.gridView);
        ExamDetailGridViewAdapter adapter = new ExamDetailGridViewAdapter(mContext, mChildList);
        mGridView.setAdapter(adapter);

        View line = view.findViewById(R.id.line);
        // The divider line under the grid is shown only for the last group.
        if(groupPosition == getGroupCount() - 1){
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows are not selectable; the grid cells inside also report themselves disabled.
        return false;
    }

    public void showHint(ImageView stageInfo, PersonalCenterBean.ExamineBean.ProcessBean bean) {
        View view = View.inflate(mContext, R.layout.pop_exame_detail_info, null);
        TextView info = (TextView) view.findViewById(R.id.stage_detail_info);

        // A dialog without a title bar, built on the adapter's context, which shows the stage
        // explanation.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        // Uses the stage's own description when it is non-empty; otherwise it builds one from the
        // stage and the record passed to setContent, which must have been called first.
        if (TextUtils.isEmpty(bean.getDescr())) {
            info.setText(LearningUtils.generateStageExplain(bean, mExaminDetail));
        } else {
            info.setText(bean.getDescr());
        }

        // Touching outside dismisses the dialog; the code sets no other way to close it.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    public void setContent(PersonalCenterBean.ExamineBean examinDetail) {
        this.mExaminDetail = examinDetail;
    }
}

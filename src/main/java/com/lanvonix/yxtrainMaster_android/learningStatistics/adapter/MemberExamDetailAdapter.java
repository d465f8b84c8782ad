/*
 * Shows an exam's stages as an expandable list. Each group row gives a stage's name, the member's
 * score and the stage's total score. Its single child row holds a GridView of that stage's tool
 * items, filled by MemberExamDetailGridViewAdapter. Group data comes from setGroupList or the
 * constructor, while the child list is replaced from the group being drawn on every getChildView
 * call. Tapping a group's info icon opens a popup with the stage description.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.learningStatistics.net.MemberLearningInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberExamDetailAdapter extends BaseExpandableListAdapter {

    private MemberLearningInfoResponse.ExamineBean mExaminDetail;

    private Activity mContext;
    /**
     * This must be set before the list view asks for counts, because getGroupCount reads its size
     * directly.
     */
    private List<MemberLearningInfoResponse.ExamineBean.ProcessBean> mGroupList = new ArrayList<>();
    /**
     * getChildView overwrites this with the tool list of whichever group it drew last.
     */
    private List<MemberLearningInfoResponse.ExamineBean.ProcessBean.ToolExamineVoListBean> mChildList = new ArrayList<>();
    private GridView mGridView;

    private boolean mIsShowPopup;

    public MemberExamDetailAdapter(Activity context) {
        mContext = context;
    }

    public MemberExamDetailAdapter(Activity context, List<MemberLearningInfoResponse.ExamineBean.ProcessBean> groupList, List<MemberLearningInfoResponse.ExamineBean.ProcessBean.ToolExamineVoListBean> childList) {
        mContext = context;
        mGroupList = groupList;
        mChildList = childList;
    }

    public void setGroupList(List<MemberLearningInfoResponse.ExamineBean.ProcessBean> groupList) {
        mGroupList = groupList;
    }

    public void setChildList(List<MemberLearningInfoResponse.ExamineBean.ProcessBean.ToolExamineVoListBean> childList) {
        mChildList = childList;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every stage has exactly one child row, the grid, however many tool items it holds.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused row keeps its old views, so every text and listener below is set again on
            // each call.
            convertView = View.inflate(mContext, R.layout.learning_examdetail_group, null);
        }
        TextView groupName = (TextView) convertView.findViewById(R.id.exam_detail_group_title);
        TextView totalScore = (TextView) convertView.findViewById(R.id.exam_detail_group_totalscore);
        TextView userScore = (TextView) convertView.findViewById(R.id.exam_detail_group_score);
        final ImageView stageInfo = (ImageView) convertView.findViewById(R.id.exam_detail_group_info);

        final MemberLearningInfoResponse.ExamineBean.ProcessBean bean = mGroupList.get(groupPosition);

        // A new listener is attached on each bind so that it captures this row's bean, not the
        // bean the recycled view showed before.
        stageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty description falls back to a fixed text, so the popup never opens
                // blank.
                if (TextUtils.isEmpty(bean.getDescr())) {
                    PopupWindowUtil.showPop(mContext, stageInfo, "This is a Test");
                } else {
                    PopupWindowUtil.showPop(mContext, stageInfo, bean.getDescr());
                }
            }
        });
        groupName.setText(bean.getName());
        String score = bean.getTotalscore();
        // A trailing ".0" is cut so that "100.0" shows as "100", while other decimals such as
        // "95.5" are kept. A null total score makes endsWith throw.
        if (bean.getTotalscore().endsWith(".0")) {
            score = score.substring(0, score.length() - 2);
        }
        // The trimmed string is written back into the bean, so later binds of the same stage see
        // "100" and the check finds nothing to cut.
        bean.setTotalscore(score);
        totalScore.setText("/" + score + "分");
        score = bean.getUserscore();
        if (bean.getUserscore().endsWith(".0")) {
            score = score.substring(0, score.length() - 2);
        }
        bean.setUserscore(score);
        userScore.setText(score);
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.learning_examdetail_item, null);
        }
        // A grid adapter is built on each bind from this group's own tool list.
        mChildList = mGroupList.get(groupPosition).getToolExamineVoList();
        mGridView = (GridView) convertView.findViewById(R.id.gridView);
        MemberExamDetailGridViewAdapter gridViewAdapter = new MemberExamDetailGridViewAdapter(mContext, mChildList);
        mGridView.setAdapter(gridViewAdapter);

        View line = convertView.findViewById(R.id.line);
        // Only the child row of the last group shows the divider line.
        if (groupPosition == getGroupCount() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Shows the description in a dialog with no title that closes on an outside touch. With an
     * empty description, the text view keeps its layout default.
     */
    public void showHint(ImageView stageInfo, MemberLearningInfoResponse.ExamineBean.ProcessBean bean) {
        View contentView = View.inflate(mContext, R.layout.pop_exame_detail_info, null);
        TextView info = (TextView) contentView.findViewById(R.id.stage_detail_info);
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        if (!TextUtils.isEmpty(bean.getDescr())) {
            info.setText(bean.getDescr());
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void setContent(MemberLearningInfoResponse.ExamineBean examinDetail) {
        mExaminDetail = examinDetail;
    }
}

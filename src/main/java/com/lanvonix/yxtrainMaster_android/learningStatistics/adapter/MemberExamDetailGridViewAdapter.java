/*
 * Fills the grid inside one exam stage's child row, one cell per tool item, showing the item's
 * name, its combined earned score and its combined maximum. The maximum adds the item's total
 * score to its pass total score, and the earned score adds its user score to its pass finish
 * score. Cells are display-only because isEnabled returns false.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.learningStatistics.net.MemberLearningInfoResponse;

import java.text.NumberFormat;
import java.util.List;

public class MemberExamDetailGridViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept as given, so changes to it show up after the grid is redrawn.
     */
    private final List<MemberLearningInfoResponse.ExamineBean.ProcessBean.ToolExamineVoListBean> mItemGridList;

    public MemberExamDetailGridViewAdapter(Context context, List<MemberLearningInfoResponse.ExamineBean.ProcessBean.ToolExamineVoListBean> itemGridList) {
        mContext = context;
        this.mItemGridList = itemGridList;
    }

    @Override
    public int getCount() {
        return mItemGridList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemGridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.exam_detail_gridview_item, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.exam_detail_title);
        TextView totalScore = (TextView) convertView.findViewById(R.id.exam_detail_item_totalscore);
        TextView userScore = (TextView) convertView.findViewById(R.id.exam_detail_item_score);

        MemberLearningInfoResponse.ExamineBean.ProcessBean.ToolExamineVoListBean bean = mItemGridList.get(position);
        title.setText(bean.getName());
        String score = bean.getTotalscore();
        // A trailing ".0" is cut so that Integer.parseInt can read the value. Both scores must be
        // whole numbers after that, or parseInt throws NumberFormatException.
        if (bean.getTotalscore().endsWith(".0")) {
            score = score.substring(0, score.length() - 2);
        }
        String passtotalscore = bean.getPasstotalscore();
        if (passtotalscore.endsWith(".0")) {
            passtotalscore = passtotalscore.substring(0, passtotalscore.length() - 2);
        }
        // For example, totalscore "80.0" and passtotalscore "20" give a maximum of 100, shown
        // after a slash with the unit.
        int total = Integer.parseInt(score) + Integer.parseInt(passtotalscore);

        totalScore.setText("/" + total + "分");


        score = bean.getUserscore();
        if (bean.getUserscore().endsWith(".0")) {
            score = score.substring(0, score.length() - 2);
        }
        // The pass finish score is parsed as a double, so it may carry a fraction, and the trimmed
        // user score is added to it.
        Double passfinishScore = Double.parseDouble(bean.getPassfinishscore());
        double totalGetScore = passfinishScore + Double.parseDouble(score);
        NumberFormat scoreFormat = NumberFormat.getNumberInstance();
        // At most two decimals are shown, in the default locale's format. For example, 80 plus
        // 12.5 shows "92.5" and 80 plus 0 shows "80"; large values may get grouping separators.
        scoreFormat.setMaximumFractionDigits(2);
        userScore.setText(scoreFormat.format(totalGetScore));
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}

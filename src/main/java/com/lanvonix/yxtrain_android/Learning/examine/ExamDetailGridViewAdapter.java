/*
 * Fills one stage's grid with a cell for each tool item, showing the item's name, a total score
 * and an earned score. Each figure shown is the sum of two string fields of the bean: the total
 * adds totalscore and passtotalscore, and the earned score adds userscore and passfinishscore.
 * Both sums are formatted to at most two decimals. Cells are disabled, so taps on them do nothing.
 */
package com.lanvonix.yxtrain_android.Learning.examine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.newMainPage.PersonalCenterBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.text.NumberFormat;
import java.util.List;

public class ExamDetailGridViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is used as given, without copying; it is the stage bean's own tool list.
     */
    private final List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean> mItemGridList;

    public ExamDetailGridViewAdapter(Context context, List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean> list) {
        this.mContext = context;
        this.mItemGridList = list;
    }

    @Override
    public int getCount() {
        return mItemGridList.size();
    }

    @Override
    public Object getItem(int i) {
        return mItemGridList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Recycled cells are reused, and every text field is overwritten below, so no stale values
        // remain.
        if (view == null) {
            view = View.inflate(mContext, R.layout.exam_detail_gridview_item, null);
        }

        TextView title = (TextView) view.findViewById(R.id.exam_detail_title);
        TextView totalScore = (TextView) view.findViewById(R.id.exam_detail_item_totalscore);
        TextView userScore = (TextView) view.findViewById(R.id.exam_detail_item_score);

        PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean bean = mItemGridList.get(i);

        title.setText(bean.getName());

        String totalscore_ = bean.getTotalscore();

        // Only a trailing ".0" is removed; the parsing below also accepts a value like "80.5".
        if(bean.getTotalscore().endsWith(".0")){
            totalscore_ = totalscore_.substring(0,totalscore_.length() - 2);
        }

        String passtotalscore = bean.getPasstotalscore();

        if(passtotalscore.endsWith(".0")){
            passtotalscore = passtotalscore.substring(0,passtotalscore.length() - 2);
        }

        // For example, "60.0" and "20.5" give 80.5; a string that is not a number throws
        // NumberFormatException.
        double sum = Double.parseDouble(totalscore_) + Double.parseDouble(passtotalscore);

        NumberFormat totalFormat = NumberFormat.getNumberInstance();
        totalFormat.setMaximumFractionDigits(2);
        // No thousands grouping and at most two decimals, so 80.5 prints as "80.5" and 80.0 as
        // "80".
        totalFormat.setGroupingUsed(false);

        totalScore.setText("/"+totalFormat.format(sum) + "分");
        Utils.setTextFont(mContext, totalScore, "fonts/metro_medium.otf");

        String userScore_ = bean.getUserscore();

        if(bean.getUserscore().endsWith(".0")){
            userScore_ = userScore_.substring(0,userScore_.length() - 2);
        }

        // passfinishscore is parsed without stripping, which gives the same value because
        // parseDouble accepts a ".0" ending.
        Double passfinishscore = Double.parseDouble(bean.getPassfinishscore());

        double userscore = passfinishscore + Double.parseDouble(userScore_);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // Same two-decimal limit as the total, but grouping keeps its default; both formats follow
        // the device's default locale, so 10/3 shows as "3.33".
        numberFormat.setMaximumFractionDigits(2);

        String userscore_ = numberFormat.format(userscore);

        userScore.setText(userscore_+"");

        return view;
    }
    @Override
    public boolean isEnabled(int position)
    {
        // Every cell reports itself disabled, so grid taps and highlights are suppressed.
        return false;
    }

}

/*
 * Shows an expandable list of exam sections. Each group row shows a section's name, an expand
 * indicator and a completion mark. Each child row is one of three kinds: a gradient header, a tool
 * row with icon, counts, progress bar and remark icon, or a footer with the end date. Child
 * positions are shifted by one, so position 0 is the header and position size+1 is the footer, and
 * getChildrenCount, getChild and getChildView all rely on this layout. A non-null score intent
 * hides completion marks and drops the footer from the child count. A non-empty string passed to
 * hide removes the group indicators.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.network.fragment.exam.DefaultExamBean;
import com.lanvonix.yxtrain_android.utils.AnimationUtils;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExamAdapter extends BaseExpandableListAdapter {

    /**
     * Section beans supplied by the constructor; it stays this empty list if the constructor
     * returns early.
     */
    private List<DefaultExamBean.ExamBean.LeadingVoListBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Null selects the normal view; any non-null value selects the score view used by the child
     * count and the group rendering.
     */
    private String mScoreIntent = null;
    /**
     * Progress percentage of the tool row being bound, recomputed each time getChildView builds a
     * tool row.
     */
    private double progress = 0;
    /**
     * Created on the first remark click and reused for every later one.
     */
    private PopupWindow popupWindow;


    /**
     * Returns early on a null context or list, leaving the empty list, so getGroupCount reports 0
     * and no rows are requested.
     */
    public ExamAdapter(Context context, List<DefaultExamBean.ExamBean.LeadingVoListBean> list, String scoreIntent) {
        if (context == null) {
            return;
        }
        if (list == null) {
            return;
        }
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
        mScoreIntent = scoreIntent;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section without tools has no children at all, not even a header or footer. With 3
        // tools the count is 5 in normal view (header 0, tools 1 to 3, footer 4) and 4 in score
        // view, where index 4 is never requested.
        return list.get(groupPosition).getToolExamineVoList().size() == 0 ? 0 : ((mScoreIntent == null) ? list.get(groupPosition).getToolExamineVoList().size() + 2 : list.get(groupPosition).getToolExamineVoList().size() + 1);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Header and footer positions have no bean, so they return null; tool rows map
        // childPosition to tool index childPosition - 1.
        return (childPosition == 0 || childPosition == list.get(groupPosition).getToolExamineVoList().size() + 1) ? null : list.get(groupPosition).getToolExamineVoList().get(childPosition - 1);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group rows share one layout, so a recycled view is reused; every visibility below is
            // set in both branches to clear the row's previous state.
            convertView = layoutInflater.inflate(R.layout.group_item, parent,
                    false);
        }
        final TextView tv_name = (TextView) convertView
                .findViewById(R.id.group_tv);
        ImageView iv_complete = (ImageView) convertView.findViewById(R.id.iv_complete);//已完成标识

        ImageView iv_indicator = (ImageView) convertView.findViewById(R.id.iv_indicator);//展开/收起指示图标
        // The default empty string shows the indicator; any other value set through hide removes
        // it.
        if (!hide.equals("")) {
            iv_indicator.setVisibility(View.GONE);
        } else {
            iv_indicator.setVisibility(View.VISIBLE);
        }

        tv_name.setText(list.get(groupPosition).getName());

        if (isExpanded) {
            iv_indicator.setBackground(context.getResources().getDrawable(R.drawable.expand_selector));
        } else {
            iv_indicator.setBackground(context.getResources().getDrawable(R.drawable.collapse_selector));
        }

        // The completion mark appears only when isfinish is "1" and no score intent is set;
        // INVISIBLE keeps its space in the row.
        if ("1".equals(list.get(groupPosition).getIsfinish()) && mScoreIntent == null) {
            iv_complete.setVisibility(View.VISIBLE);
        } else {
            iv_complete.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not reused; each call inflates the layout for the row kind, since the
        // three kinds use different layouts.
        View view;
        if (childPosition == 0) {
            view = layoutInflater.inflate(R.layout.child_item_gradient, parent, false);
        } else if (childPosition == list.get(groupPosition).getToolExamineVoList().size() + 1) {
            view = layoutInflater.inflate(R.layout.child_item_footer, parent, false);
            LinearLayout ll_date_end = (LinearLayout) view.findViewById(R.id.ll_date_end);
            TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
            View tv_date_left = view.findViewById(R.id.tv_date_left);
            View tv_date_right = view.findViewById(R.id.tv_date_right);

            if (!TextUtils.isEmpty(list.get(groupPosition).getEnddate())) {
                tv_date.setText("结束日期：" + list.get(groupPosition).getEnddate());
            } else {
                tv_date.setText("结束日期：无");
            }
            if (mScoreIntent == null) {
                ll_date_end.setVisibility(View.VISIBLE);
                tv_date.setVisibility(View.VISIBLE);
                tv_date_left.setVisibility(View.VISIBLE);
                tv_date_right.setVisibility(View.VISIBLE);
            } else {
                ll_date_end.setVisibility(View.GONE);
                tv_date.setVisibility(View.GONE);
                tv_date_left.setVisibility(View.GONE);
                tv_date_right.setVisibility(View.GONE);
            }
        } else {
            view = layoutInflater.inflate(R.layout.child_item, parent, false);

            final DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean toolBean = list.get(groupPosition).getToolExamineVoList().get(childPosition - 1);
            String toolId = toolBean.getToolid();

            // Finished over total as a percentage: finishnum "3" and totalnum "4" give 75.
            // parseDouble throws on a non-numeric string. A zero total gives Infinity, which the
            // clamp sets to 100. For 0/0 the result is NaN, which passes the clamp and casts to 0.
            progress = Double.parseDouble(toolBean.getFinishnum()) / Double.parseDouble(toolBean.getTotalnum()) * 100;

            if (progress > 100) {
                progress = 100;
            }
            final ImageView iv_remark = (ImageView) view.findViewById(R.id.iv_remark);//批注
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);//进度条
            // Ids matching none of the branches below keep the icon of the freshly inflated
            // layout.
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tv_name = (TextView) view.findViewById(R.id.child_tv);
            TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);
            TextView tv_total = (TextView) view.findViewById(R.id.tv_total);

            // 根据工具id选择图标
            if (toolId.equals("201") || toolId.equals("301")) {
                iv_icon.setImageResource(R.drawable.course);
            } else if (toolId.equals("202") || toolId.equals("302")) {
                iv_icon.setImageResource(R.drawable.active);
            } else if (toolId.equals("203") || toolId.equals("303")) {
                iv_icon.setImageResource(R.drawable.homework);
            } else if (toolId.equals("216") || toolId.equals("316")) {
                iv_icon.setImageResource(R.drawable.group_homework_icon);
            } else if (toolId.equals("218")) {
                iv_icon.setImageResource(R.drawable.offline);
            } else if (toolId.equals("219") || toolId.equals("319")) {
                iv_icon.setImageResource(R.drawable.icon_zuoyehuping);
            } else if (toolId.equals("221") || toolId.equals("321")) {
                iv_icon.setImageResource(R.drawable.class_practice);
            } else if (toolId.equals("204")) {
                iv_icon.setImageResource(R.drawable.icon_exam_item);
            }

            // The bean's flag makes the bar animate from 0 only on the first bind of this tool;
            // after the flag is cleared, later rebinds set the value directly. The int cast
            // truncates, so 66.7 becomes 66.
            if (toolBean.isFirstAnimation()) {
                AnimationUtils.startProgressAnimation(progressBar, 0, (int) progress, 500);
                toolBean.setFirstAnimation(false);
            } else {
                progressBar.setProgress((int) progress);
            }
            tv_name.setText(toolBean.getName());
            tv_finish.setText(Utils.getTextById(toolBean.getToolid(), toolBean.getFinishnum(), true));
            tv_total.setText(Utils.getTextById(toolBean.getToolid(), toolBean.getTotalnum(), false));
            // The remark icon is visible only when isneedmark is "1"; the click listener below is
            // attached in either case.
            if ("1".equals(toolBean.getIsneedmark())) {
                iv_remark.setVisibility(View.VISIBLE);
            } else {
                iv_remark.setVisibility(View.INVISIBLE);
            }

            // A remark click opens the shared popup anchored on the tapped icon.
            iv_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWindow(context, iv_remark);
                }
            });
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 显示提示批注的popupWindow
     */
    private void showPopWindow(Context context, View anchor) {
        // Built once as a focusable window with a transparent background, then reused, so later
        // calls only reposition it.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // showAsDropDown places the popup below the anchor. The y offset of minus the anchor
        // height minus 38dp lifts it above the icon, and the x offset shifts it 50dp left.
        popupWindow.showAsDropDown(anchor, -Utils.convertDpToPx(context, 50), -anchor.getHeight() - Utils.convertDpToPx(context, 38));

    }

    /**
     * Empty by default; getGroupView reads it on every group bind.
     */
    String hide = "";

    /**
     * 隐藏左侧图标
     */
    public void hide(String hide) {
        // notifyDataSetChanged makes the list rebind every group row with the new indicator
        // visibility.
        this.hide = hide;
        this.notifyDataSetChanged();
    }

}

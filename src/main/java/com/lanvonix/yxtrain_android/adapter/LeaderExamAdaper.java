/*
 * Shows a leader's exam score sheet: position 0 is a header with the total score and project
 * status, and every later position is one scoring item from a flat list built by setList. setList
 * groups the item details by power code, concatenates the groups in response order, and records
 * each group's start index and code. With these, onBindViewHolder shows a section title with a
 * name and an icon on the first row of each group. Tapping an item's point icon opens a popup with
 * its description above the icon and dims the activity window; hidePop closes it and restores full
 * opacity.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvonix.common.utils.StringUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.network.fragment.exam.LeaderExamBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderExamAdaper extends RecyclerView.Adapter<LeaderExamAdaper.LeaderExamtHolder> {

    /**
     * Details keyed by power code (1 to 6), filled by setList; setList adds entries without
     * clearing the map first.
     */
    Map<Integer, List<LeaderExamBean.BodyBean.TypesBean.DetailsBean>> mapposition = new HashMap<>();
    /**
     * Total score text shown in the header; set by setList.
     */
    String mytotal;
    private Activity context;
    /**
     * Flattened details of all groups in section order; list index = adapter position − 1 because
     * of the header row.
     */
    private List<LeaderExamBean.BodyBean.TypesBean.DetailsBean> list = new ArrayList<>();
    /**
     * Start index in list of each group, beginning with 0 and ending with the total size; for
     * example, groups of 2 and 3 items give [0, 2, 5].
     */
    private List<Integer> listposition = new ArrayList<>();
    /**
     * Power code of each group, parallel to listposition minus its final entry: listtitle.get(i)
     * is the code of the group that starts at listposition.get(i).
     */
    private List<Integer> listtitle = new ArrayList<>();
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;      //普通布局
    PopupWindow popupWindow;
    /**
     * View type of the holder being created; onCreateViewHolder writes it just before calling the
     * holder constructor, which reads it to decide which views to look up.
     */
    private int currentType = 0;

    public LeaderExamAdaper(Activity context) {

        this.context = context;
    }


    @Override
    public LeaderExamtHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        switch (viewType) {
            case TYPE_HEADER:
                currentType = TYPE_HEADER;
                //加载头布局
                view = LayoutInflater.from(context).inflate(R.layout.leaderheader, parent, false);
                break;
            case TYPE_ITEM:
                currentType = TYPE_ITEM;

                //加载item布局
                view = LayoutInflater.from(context).inflate(R.layout.leaderexam_item, parent, false);

                break;
        }
        return new LeaderExamtHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // Only the first row is the header; every other position is a scoring item.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final LeaderExamtHolder holder, final int position) {

        if (position != 0) {

            // Converts the adapter position to an index into list by skipping the header.
            final int mposition = position - 1;
            holder.tv_category.setText(getCateryName(list.get(mposition).getTypecode()));
            // Shows the item's full score in brackets; for example, a score of 10 becomes "(10分)".
            holder.tv_category_score.setText("(" + list.get(mposition).getScore() + "分" + ")");
            Utils.setTextFont(context, holder.tv_category_getscore, "fonts/metro_medium.otf");
            holder.tv_category_getscore.setText(list.get(mposition).getUserscore() + "");
            // The point icon appears only when there is a description, because tapping the icon
            // shows that description.
            if (!TextUtils.isEmpty(list.get(mposition).getDescripe())) {
                holder.iv_point.setVisibility(View.VISIBLE);
            } else {

                holder.iv_point.setVisibility(View.GONE);
            }

            // Compares the row against every group start except the last entry, which is the total
            // size rather than a start. With [0, 2, 5], index 0 matches i = 0 and index 2 matches
            // i = 1 and gets listtitle.get(1), while index 1 matches nothing.
            for (int i = 0; i < listposition.size() - 1; i++) {

                // A match shows the section title and returns. Each non-match hides the title,
                // which also clears a title left on a recycled row.
                if (mposition == listposition.get(i)) {
                    //显示标题
                    holder.ll_title.setVisibility(View.VISIBLE);
                    setTitle(listtitle.get(i), holder.tv_leder_title, holder.iv_title_name);
                    holder.tv_leder_title.setText(getTitle(listtitle.get(i)));
                    return;

                } else {


                    holder.ll_title.setVisibility(View.GONE);
                }
            }
        } else {

            // Header row: total score in the metro font and the project status text.
            Utils.setTextFont(context, holder.tv_myscore, "fonts/metro_medium.otf");
            holder.tv_myscore.setText(mytotal);
            holder.projectStatus.setText(StringUtil.getProjectStatus(context));
        }

    }

    /**
     * Sets the title text and icon for power codes 1 to 6. Any other code sets null text and
     * leaves the icon unchanged. Codes 3 and 4 share one drawable, and so do codes 5 and 6.
     */
    private void setTitle(Integer power, TextView tv_leder_title, ImageView iv_title_name) {

        String name = null;
        switch (power) {

            case 1:
                name = "研修组织力";
                iv_title_name.setBackgroundResource(R.drawable.organization);
                break;
            case 2:
                name = "研修指导力";
                iv_title_name.setBackgroundResource(R.drawable.guide);
                break;
            case 3:
                name = "学习力";
                iv_title_name.setBackgroundResource(R.drawable.learning);
                break;
            case 4:
                name = "在线考试";
                iv_title_name.setBackgroundResource(R.drawable.learning);
                break;
            case 5:
                name = "研修策划力";
                iv_title_name.setBackgroundResource(R.drawable.cehuali);
                break;

            case 6:
                name = "研修培训力";
                iv_title_name.setBackgroundResource(R.drawable.cehuali);
                break;

        }
        tv_leder_title.setText(name);
    }

    /**
     * Gives the same names as setTitle without touching an icon; codes outside 1 to 6 return null.
     */
    private String getTitle(int power) {

        String name = null;
        switch (power) {

            case 1:
                name = "研修组织力";

                break;
            case 2:
                name = "研修指导力";
                break;
            case 3:
                name = "学习力";
                break;
            case 4:
                name = "在线考试";

                break;
            case 5:
                name = "研修策划力";

                break;
            case 6:
                name = "研修培训力";

                break;

        }

        return name;
    }

    /**
     * Maps an item type code to its display label; unmatched codes return null, which a TextView
     * shows as empty. ASSESS_SCHEME and ADMIN_SCORE share one label.
     */
    private String getCateryName(String category) {
        String name = null;
        switch (category) {

            case "CXL":

                name = "参训率";
                break;
            case "HGL":
                name = "合格率";
                break;
            case "BESTL":
                name = "优秀率";
                break;
            case "XY_PER_SCORE":
                name = "学员平均分";
                break;
            case "PUBLISH_BRIEF":
                name = "发布简报";
                break;
            case "PUBLISH_ACTIVE":
                name = "研修活动";
                break;
            case "RECOMMEND_HOMEWORK":
                name = "作业推荐";
                break;
            case "TIME_COURSE":
                name = "看课";
                break;
            case "ASSESS_HOMEWORK":
                name = "点评作业";
                break;
            case "REPLY_WENDA":
                name = "回答问题";
                break;
            case "UPLOAD_RES":
                name = "资源建设";
                break;
            case "OFFLINE_SCORE":
                name = "线下研修";
                break;

            case "RECOMMEND_HOMEWORK_RESOURCE_KIT":
                name = "作品集推荐";
                break;
            case "COMMENT_HOMEWORK_RESOURCE_KIT":
                name = "作品集点评";
                break;
            case "ASSESS_SCHEME":
                name = "成绩评定";
                break;
            case "SELF_RECOMMEND_HOMEWORK_COMMENT_KIT":
                name = "自荐作业点评率";
                break;
            case "SUMMARY_COMMENT_KIT":
                name = "总结点评率";
                break;
            case "QUIZ":
                name = "在线考试";
                break;
            case "GL_HOMEWORK":
                name = "小组作业";
                break;
            case "GL_SCORE":
                name = "坊主评分";
                break;
            case "ADMIN_SCORE":
                name = "成绩评定";
                break;
            case "OFFLINE_ACTIVE":
                name = "线下活动";
                break;
            case "PRODUCE_RESOURCE":
                name = "生成资源";
                break;
            case "PUBLISH_LOCAL_COURSE":
                name = "本地课程";
                break;

        }
        return name;
    }

    @Override
    public int getItemCount() {

        Log.e("mmm", "getItemCount: " + list.size() + "ccc");

        if (list != null) {
            Log.e("mmm", "getItemCount: " + list.size() + "ccc");
            // One extra row for the header; if list is null, only the header is counted.
            return list.size() + 1;
        } else {

            return 1;
        }

    }

    /**
     * Rebuilds the adapter state from a response body. When types is null, only mytotal changes
     * and no redraw is requested.
     */
    public void setList(LeaderExamBean.BodyBean body) {

        mytotal = body.getTotal();
        List<LeaderExamBean.BodyBean.TypesBean> types = body.getTypes();
        if (types != null) {

            list.clear();
            LeaderExamBean.BodyBean.TypesBean typesBean = types.get(0);
            typesBean.getDetails();
            for (int i = 0; i < types.size(); i++) {

                // Only power codes 1 to 6 are stored, so types with other codes get no section.
                if (types.get(i).getPower() == 1 || types.get(i).getPower() == 2 || types.get(i).getPower() == 3 || types.get(i).getPower() == 4 || types.get(i).getPower() == 5 || types.get(i).getPower() == 6) {

                    mapposition.put(types.get(i).getPower(), types.get(i).getDetails());
                }
            }
            listposition.clear();
            listposition.add(0);
            listtitle.clear();
            int pos = 0;
            // pos accumulates the group sizes. For example, types with powers 1 (2 details), 7 (no
            // map entry) and 3 (3 details) give 5 items, listposition [0, 2, 5] and listtitle [1,
            // 3].
            for (int i = 0; i < types.size(); i++) {
                List<LeaderExamBean.BodyBean.TypesBean.DetailsBean> details = mapposition.get(types.get(i).getPower());
                if (details == null) {
                    continue;
                }
                list.addAll(details);
                pos = pos + details.size();
                listposition.add(pos);
                listtitle.add(types.get(i).getPower());
            }

            if (!list.isEmpty()) {
                Log.e("mmm", "setList: " + list.get(0).getUserscore());
            }
            notifyDataSetChanged();

        }
    }


    /**
     * Looks up either the header views or the item views according to currentType; the fields of
     * the other kind stay null.
     */
    class LeaderExamtHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_title;
        TextView tv_leder_title;
        TextView tv_category;
        TextView tv_category_score;
        TextView tv_category_getscore;
        TextView tv_myscore;

        ImageView iv_point;
        ImageView iv_title_name;
        TextView projectStatus;

        public LeaderExamtHolder(View itemView) {
            super(itemView);

            if (currentType == TYPE_HEADER) {

                tv_myscore = (TextView) itemView.findViewById(R.id.tv_myscore);
                projectStatus = (TextView) itemView.findViewById(R.id.projectStatus);

            } else {
                ll_title = (LinearLayout) itemView.findViewById(R.id.ll_title);
                tv_leder_title = (TextView) itemView.findViewById(R.id.tv_leder_title);
                tv_category = (TextView) itemView.findViewById(R.id.tv_category);
                tv_category_score = (TextView) itemView.findViewById(R.id.tv_category_score);
                tv_category_getscore = (TextView) itemView.findViewById(R.id.tv_category_getscore);
                iv_title_name = (ImageView) itemView.findViewById(R.id.iv_title_name);
                iv_point = (ImageView) itemView.findViewById(R.id.iv_point);
                // Attached once per holder. It reads getPosition() at tap time so it follows the
                // row's current position, and subtracts 1 for the header.
                iv_point.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showPop(iv_point, list.get(getPosition() - 1).getDescripe());


                    }
                });
            }


        }


    }

    /**
     * The popup is first shown at the anchor's top edge, then re-shown once its real height is
     * known, so that it sits fully above the anchor.
     */
    private void showPop(final View anchor, String descripe) {

        // Closes any popup that is still open, so only one is shown at a time.
        dismissWindow();
        WindowManager.LayoutParams wl;
        Window window;
        window = context.getWindow();
        wl = window.getAttributes();
        // Dims the activity window to half opacity. Only hidePop sets it back to 1.0;
        // dismissWindow and the popup's own dismissal leave it dim.
        wl.alpha = 0.5f;
        window.setAttributes(wl);
        final View view;
        view = View.inflate(context, R.layout.leader_exam_pop, null);

        TextView tv = (TextView) view.findViewById(R.id.tv);
        // Measures with unspecified constraints. The height used for placement comes later from
        // the layout listener.
        view.measure(0, 0);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth(); // 获取屏幕的宽

        // Popup width is the screen width minus 30 dp, which leaves 15 dp on each side when the
        // popup is re-shown at x = 15 dp.
        popupWindow = new PopupWindow(view, width - Utils.dip2px(context, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);

        // Screen coordinates of the anchor; only the y value is used for placement.
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // 布局完成后按弹窗实际高度重新显示在控件上方
        final int[] mHeaderViewHeight = new int[1];
        ViewTreeObserver vto2 = view.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {

                // The listener removes itself first, so the reposition below happens once.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeaderViewHeight[0] = view.getHeight();

                popupWindow.dismiss();
                // Places the popup's bottom 10 dp above the anchor's top. For example, with the
                // anchor at y = 800, a popup height of 200 and 10 dp equal to 20 px, the popup is
                // shown at y = 580.
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Utils.dip2px(context, 15),
                        location[1] - mHeaderViewHeight[0] - Utils.dip2px(context, 10));


            }
        });
        tv.setText(descripe);
        // The first show happens while mHeaderViewHeight[0] is still 0, so the popup starts at the
        // anchor's top; the layout listener then moves it.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] - mHeaderViewHeight[0]);
    }

    /**
     * Besides dismissing the popup, this restores full window opacity, undoing the dimming done by
     * showPop.
     */
    public void hidePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        Window window = context.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f;
        window.setAttributes(wl);
    }

    /**
     * Only closes the popup; the window stays dimmed.
     */
    public void dismissWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

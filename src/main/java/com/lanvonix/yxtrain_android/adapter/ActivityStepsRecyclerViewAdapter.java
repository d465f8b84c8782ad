/*
 * Shows an activity detail page as one list. Row 0 is a header with the title, time, publisher,
 * subject, stage, HTML description and status image, and each later row is one step title. Nothing
 * appears until update supplies the activity bean and a map of preformatted header strings. update
 * also turns the header on, so the count becomes steps plus one. The description is measured after
 * layout and gets a look-all toggle with a mask when it is tall. Step taps are reported to the
 * inherited listener with the step index, not the row number.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.ActivityStepsViewHolder;
import com.lanvonix.yxtrain_android.network.active.GetActiveDetailBean;
import com.lanvonix.yxtrain_android.utils.HtmlParser.EventDetailImageGetter;
import com.lanvonix.yxtrain_android.utils.HtmlParser.MyHtml;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 活动步骤 Adapter
 */
public class ActivityStepsRecyclerViewAdapter extends BaseRecyclerViewAdapter<ActivityStepsViewHolder> {

    /**
     * Only two view types exist; every position other than 0 is a step row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 2;
    /**
     * Status codes compared with data.getStatus() to pick the header's status image; a value
     * outside these four leaves the image as it was.
     */
    public static final String STATUE_OUT_ACTIVITY = "0";//活动未开始
    public static final String STATUE_IN_ACTIVITY = "2";//活动进行中
    public static final String STATUE_COMPLETE_ACTIVITY = "3";//本期完成活动
    public static final String STATUE_PHASE_CLOSED_ACTIVITY = "4";//本期封闭活动

    /**
     * A single flag for the whole adapter, flipped by the header's look-all button and true while
     * the description is expanded.
     */
    private boolean isPackUp = false;//用来标记当前是收起还是还是全部状态

    private List<GetActiveDetailBean.ActiveBean.StepsBean> steps;

    private GetActiveDetailBean.ActiveBean data;
    private boolean hasHeaderView;

    private Context mContext;
    /**
     * Header strings are looked up by the fixed keys tv_joined_number, tv_subject and tv_stage.
     */
    private Map<String, String> params;

    public ActivityStepsRecyclerViewAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ActivityStepsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActivityStepsViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            // The header layout's root is cast to LinearLayout and the step layout's root to
            // RelativeLayout, so changing either root type in XML breaks these casts.
            LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.header_event_detail_recycler_view, parent, false);

            holder = new ActivityStepsViewHolder(view);
        } else {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_steps_recycler_view, parent, false);
            holder = new ActivityStepsViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ActivityStepsViewHolder holder, final int position) {

        if (getItemViewType(position) == TYPE_HEADER) {

            // Header binding needs update to have run, since data and params are used without null
            // checks.
            holder.tv_activity_title.setText(data.getTitle());

            holder.tv_joined_number.setText(params.get("tv_joined_number"));

            // getRestrictTime "0" hides the time line and "1" shows it; any other value leaves its
            // visibility and text untouched.
            if ("0".equals(data.getRestrictTime())) {
                holder.tv_start_time.setVisibility(View.GONE);
            } else if ("1".equals(data.getRestrictTime())) {
                holder.tv_start_time.setVisibility(View.VISIBLE);

                // Example: start A and end B give "A至B", only end B gives "B结束", only start A
                // gives "A开始"; with both null the text is not set.
                if (data.getStartTime() != null && data.getEndTime() != null) {
                    holder.tv_start_time.setText(data.getStartTime() + "至" + data.getEndTime());
                } else if (data.getStartTime() == null && data.getEndTime() != null) {
                    holder.tv_start_time.setText(data.getEndTime() + "结束");
                } else if (data.getStartTime() != null && data.getEndTime() == null) {
                    holder.tv_start_time.setText(data.getStartTime() + "开始");
                }
            }

            holder.tv_publisher.setText(data.getCreateUsername());



            holder.tv_stage.setText(params.get("tv_subject"));
            holder.tv_subject.setText(params.get("tv_stage"));
            //解析HTML 显示
            holder.tv_activity_desc.getHeight();
            // The HTML description is turned into styled text, the image getter is given this
            // TextView, and the link movement method makes links tappable.
            holder.tv_activity_desc.setText(MyHtml.fromHtml(mContext, data.getDesc(),
                    new EventDetailImageGetter(mContext, holder.tv_activity_desc), null, null, null));
            holder.tv_activity_desc.setMovementMethod(LinkMovementMethod.getInstance());

            // The height is known only after layout, so it is read in a listener that removes
            // itself after its first callback.
            holder.tv_activity_desc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = Utils.convertDpToPx(mContext, 300);

                    int trueHeight = holder.tv_activity_desc.getHeight();
                    holder.height = trueHeight;
                    // Example: at density 2.0 the limit is 600px, so a description measured at
                    // 600px or more shows the look-all button and mask, and a shorter one leaves
                    // them as they were.
                    if (trueHeight >= height) {
                        holder.tv_look_all.setVisibility(View.VISIBLE);
                        holder.masking.setVisibility(View.VISIBLE);
                    }

                    holder.tv_activity_desc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            holder.tv_look_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding lifts the line limit and hides the mask; collapsing fixes the
                    // height back at 300dp and shows the mask again.
                    if (!isPackUp) {
                        isPackUp = true;
                        holder.tv_activity_desc.setMaxLines(Integer.MAX_VALUE);
                        holder.tv_look_all.setText(R.string.pack_up);
                        holder.masking.setVisibility(View.GONE);
                    } else {
                        isPackUp = false;
                        holder.tv_look_all.setText(R.string.look_all);


                        holder.tv_activity_desc.setHeight(Utils.convertDpToPx(mContext, 300));
                        holder.masking.setVisibility(View.VISIBLE);
                    }

                }
            });

            //根据 activity 的不同状态 显示不同的图片
            String statue = data.getStatus();
            switch (statue) {
                case STATUE_OUT_ACTIVITY:
                    holder.iv_activity_statue.setImageResource(R.drawable.ic_out_the_activity);
                    break;

                case STATUE_IN_ACTIVITY:
                    holder.iv_activity_statue.setImageResource(R.drawable.ic_in_the_activities);
                    break;
                case STATUE_COMPLETE_ACTIVITY:
                    holder.iv_activity_statue.setImageResource(R.drawable.ic_complete_the_activity);
                    break;
                case STATUE_PHASE_CLOSED_ACTIVITY:
                    holder.iv_activity_statue.setImageResource(R.drawable.phase_closed);
                    break;
            }

        } else {
            // The listener is set again on each bind with the position captured at that bind, and
            // a click listener must have been set before a step is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracting one skips the header row, so the first step reports index 0.
                    onRecyclerViewItemClickListener.onRecyclerViewItemClick(v, position - 1);
                }
            });

            //设置步骤名字
            holder.tv_step_name.setText(steps.get(position - 1).getTitle());

        }
    }

    @Override
    public int getItemCount() {
        // Example: with three steps after update the count is 4. Before any update, steps is null
        // and hasHeaderView is false, so the count is 0.
        if (hasHeaderView) {
            if (steps != null) {
                return steps.size() + 1;
            } else {
                return 1;
            }
        } else {
            if (steps != null) {
                return steps.size();
            } else {
                return 0;
            }

        }

    }

    /**
     * 这个方法用来更新数据源
     *
     * @param data
     */
    public void update(GetActiveDetailBean.ActiveBean data, Map<String, String> params) {

        this.data = data;
        this.params = params;
        // data must be non-null. Its steps list is kept by reference and may be null, which still
        // gives a header-only list of one row.
        this.steps = data.getSteps();
        hasHeaderView = true;
        notifyDataSetChanged();

    }

}

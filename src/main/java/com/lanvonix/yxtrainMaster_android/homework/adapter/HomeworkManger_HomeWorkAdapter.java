/*
 * Lists homework entries in a RecyclerView. For each entry it binds the title, the publisher, an
 * optional finish date, the read state, the score and a row of tag labels, and it forwards row
 * taps to the click listener inherited from the base adapter. The fromType given at construction
 * stays fixed, so either every row shows its finish date (FROMTYPE_HOMEWORK) or none does. The tag
 * list is rebuilt from the item's own flags on every bind. setData stores the list without a
 * refresh, while addData appends and refreshes.
 */
package com.lanvonix.yxtrainMaster_android.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.bean.HomeworkLabelItem;
import com.lanvonix.common.customview.HomeWorkTagView;
import com.lanvonix.common.customview.recyclerView.BaseRecyclerViewAdapter;
import com.lanvonix.common.utils.TextTypefaceUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkManagerResponeBody;

import java.util.ArrayList;
import java.util.List;

public class HomeworkManger_HomeWorkAdapter extends BaseRecyclerViewAdapter {

    /**
     * The list is held by reference and is null until setData; while it is null, getItemCount
     * reports no rows.
     */
    private ArrayList<HomeWorkManagerResponeBody.Homeworks> mList;

    public static final int FROMTYPE_HOMEWORK = 1;
    public static final int FROMTYPE_HOMEWORKSET = 2;

    /**
     * Starts at -1 and is replaced in the constructor. Only FROMTYPE_HOMEWORK changes binding; any
     * other value leaves the time view untouched.
     */
    private int mFromType = -1;

    private Context mContext;

    public HomeworkManger_HomeWorkAdapter(Context context, int fromType) {
        super();
        mContext = context;
        mFromType = fromType;
    }

    public void setData(ArrayList<HomeWorkManagerResponeBody.Homeworks> list) {
        mList = list;
    }

    /**
     * Without a prior setData the new items are dropped, but the refresh still happens.
     */
    public void addData(ArrayList<HomeWorkManagerResponeBody.Homeworks> list) {
        if (mList != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.homework_manager_homework_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Captured so that the click handler reports the position this row held when it was bound.
        final int index = position;

        HomeWorkManagerResponeBody.Homeworks data = mList.get(position);
        viewHolder.homework_item_title.setText(data.getTitle());
        viewHolder.homework_item_name.setText(data.getPublishUser());
        // Other modes never write to the time view, so it keeps whatever the layout provides.
        if (mFromType == FROMTYPE_HOMEWORK) {
            viewHolder.homework_item_time.setText(data.getFinishDate());
        }

        // An isRead of 0 marks the entry unread and gives the title one color; every other value
        // gives it the second color.
        if (data.getIsRead() == 0) {
            viewHolder.homework_item_title.setTextColor(mContext.getResources().getColor(R.color.color_334466));
        } else {
            viewHolder.homework_item_title.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
        }

        // A null or empty score shows a blank number with "-" as the unit text. Otherwise a
        // trailing ".0" is cut, so "85.0" becomes "85" while "85.5" stays, and "分" follows the
        // number.
        if (!TextUtils.isEmpty(data.getScore())) {
            String score = data.getScore();
            if (data.getScore().endsWith(".0")) {
                score = score.substring(0, score.length() - 2);
            }
            viewHolder.text1.setText(score);
            viewHolder.text2.setText("分");
        } else {
            viewHolder.text1.setText("");
            viewHolder.text2.setText("-");
        }

        // The labels are checked in a fixed order, and each is added only when its flag equals
        // exactly 1: "自荐", then the three comment labels "专家点评", "坊主点评" and "组长点评", then the three
        // recommendation labels "专家推优", "坊主推优" and "组长推优". "自荐" has its own background, the
        // comment labels share one background, and the recommendation labels share another. All of
        // them use the same text color, text size 8 and a 5dp right margin.
        List<HomeworkLabelItem> list = new ArrayList<>();
        new HomeworkLabelItem();

        if (data.getIsSelfRecommend() == 1) {
            HomeworkLabelItem item = new HomeworkLabelItem();
            item.content = "自荐";
            item.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
            item.textSize = 8;
            item.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
            item.backGroundId = R.drawable.selector_choice_99a1b2_layout;
            list.add(item);
        }
        if (data.getIsExpertComment() == 1) {
            HomeworkLabelItem item = new HomeworkLabelItem();
            item.content = "专家点评";
            item.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
            item.textSize = 8;
            item.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
            item.backGroundId = R.drawable.selector_choice_f3b69b_layout;
            list.add(item);
        }
        if (data.getIsMasterComment() == 1) {
            HomeworkLabelItem item = new HomeworkLabelItem();
            item.content = "坊主点评";
            item.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
            item.textSize = 8;
            item.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
            item.backGroundId = R.drawable.selector_choice_f3b69b_layout;
            list.add(item);
        }
        if (data.getIsGrouperComment() == 1) {
            HomeworkLabelItem item = new HomeworkLabelItem();
            item.content = "组长点评";
            item.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
            item.textSize = 8;
            item.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
            item.backGroundId = R.drawable.selector_choice_f3b69b_layout;
            list.add(item);
        }
        if (data.getIsExpertRecommend() == 1) {
            HomeworkLabelItem item = new HomeworkLabelItem();
            item.content = "专家推优";
            item.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
            item.textSize = 8;
            item.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
            item.backGroundId = R.drawable.selector_choice_7fb7e4_layout;
            list.add(item);
        }
        if (data.getIsMasterRecommend() == 1) {
            HomeworkLabelItem item = new HomeworkLabelItem();
            item.content = "坊主推优";
            item.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
            item.textSize = 8;
            item.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
            item.backGroundId = R.drawable.selector_choice_7fb7e4_layout;
            list.add(item);
        }
        if (data.getIsGrouperRecommend() == 1) {
            HomeworkLabelItem item = new HomeworkLabelItem();
            item.content = "组长推优";
            item.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
            item.textSize = 8;
            item.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
            item.backGroundId = R.drawable.selector_choice_7fb7e4_layout;
            list.add(item);
        }
        // Each bind hands over a fresh list built only from this item; it is empty when no flag is
        // 1.
        viewHolder.homework_item_tag.setDataMaster(list);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener comes from the base adapter and must be set before any row is
                // tapped.
                recyclerViewItemClickListener.onItemClick(view, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A missing list counts as empty, so the adapter can be attached before setData.
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView homework_item_title;
        private TextView homework_item_name;
        private TextView homework_item_time;
        private TextView text1;
        private TextView text2;
        private HomeWorkTagView homework_item_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            homework_item_title = (TextView) itemView.findViewById(R.id.homework_item_title);
            homework_item_name = (TextView) itemView.findViewById(R.id.homework_item_name);
            homework_item_time = (TextView) itemView.findViewById(R.id.homework_item_time);
            text1 = (TextView) itemView.findViewById(R.id.text1);
            text2 = (TextView) itemView.findViewById(R.id.text2);
            homework_item_tag = (HomeWorkTagView) itemView.findViewById(R.id.homework_item_tag);

            // The typeface is applied once per holder, so text1 keeps it through every rebind.
            TextTypefaceUtil.setViewTypeface(TextTypefaceUtil.TypefaceType.METRO_MEDIUM,text1);
        }
    }
}

/*
 * List adapter over the user's train list from UserInfoMrg, which highlights the selected project
 * and reports clicks. The constructor counts entries with status "1" (shown under the online
 * header) and status "0" (shown under the history header). getView places the section headers
 * purely by position: the online header at 0 and the history header at index onlineSize, which
 * lines up only when all status "1" entries come first. A row click sends the position to
 * LearningAction and records it as the new selection.
 */
package com.lanvonix.yxtrain_android.newMainPage.learning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;

import java.util.ArrayList;
import java.util.List;

public class ProjectSwitchAdapter extends BaseAdapter {
    private final Context mContext;
    private int mSelectPosition;
    private List<TrainDetail> mShowList = new ArrayList<>();
    /**
     * Both counts are computed once in the constructor, so later list changes do not move the
     * headers.
     */
    int onlineSize = 0;
    int hitorysize = 0;
    ProjectSwitchAdapter(Context context, int position) {
        mContext = context;
        mSelectPosition = position;
        mShowList = UserInfoMrg.getInstance().getTrainList();
        for (int i = 0; i < mShowList.size(); i++) {
            if (mShowList.get(i).getStatus().equals("1")) {
                onlineSize++;
            } else if (mShowList.get(i).getStatus().equals("0")) {
                hitorysize++;
            }
        }
    }

    @Override
    public int getCount() {
        return mShowList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the project's name string, not the TrainDetail.
        return mShowList.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled through the ViewHolder, so each header branch below sets rl_main's
        // visibility explicitly rather than relying on the inflated default.
        if(convertView == null) {
            convertView = View.inflate(mContext,R.layout.item_main,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_main_name = (TextView) convertView.findViewById(R.id.tv_main_name);
            viewHolder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Example: 2 online and 3 history entries put the online header on row 0, the history
        // header on row 2, and hide it on rows 1, 3 and 4.
        if (onlineSize > 0) {
            if (position == 0) {
                viewHolder.rl_main.setVisibility(View.VISIBLE);
                viewHolder.iv.setImageResource(R.drawable.icon_online_project);
                viewHolder.tv.setText(R.string.online_project);
            } else if (position == onlineSize) {
                viewHolder.rl_main.setVisibility(View.VISIBLE);
                viewHolder.iv.setImageResource(R.drawable.icon_history_project);
                viewHolder.tv.setText(R.string.history_project);
            } else {
                viewHolder.rl_main.setVisibility(View.GONE);
            }

        }
        // With no online entries, only row 0 gets a header, the history one, and only when history
        // entries exist.
        if (onlineSize == 0 ) {
            if (hitorysize > 0) {
                if (position == 0) {
                    viewHolder.rl_main.setVisibility(View.VISIBLE);
                    viewHolder.iv.setImageResource(R.drawable.icon_history_project);
                    viewHolder.tv.setText(R.string.history_project);
                } else {
                    viewHolder.rl_main.setVisibility(View.GONE);
                }
            }
        }
        viewHolder.tv_main_name.setText(mShowList.get(position).getName());
        // The selected row gets the highlight colour; all others are reset, since their views may
        // be recycled.
        if(mSelectPosition == position) {
            viewHolder.tv_main_name.setTextColor(mContext.getResources().getColor(R.color.color_0067be));
        } else {
            viewHolder.tv_main_name.setTextColor(mContext.getResources().getColor(R.color.color_334466));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearningAction action = LearningAction.getInstance();
                action.sendProjectItemClick("learning_type_switch_project",position);
                // The selection changes without notifyDataSetChanged, so the highlight moves on
                // the next redraw of the rows.
                mSelectPosition = position;
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_main_name;
        RelativeLayout rl_main;
        ImageView iv;
        TextView tv;
        LinearLayout ll;
    }
}

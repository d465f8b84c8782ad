/*
 * Lists the user's training projects in a popup, marks where the online group and the history
 * group begin, and highlights the selected entry. The constructor takes the list from UserInfoMrg
 * and counts the entries with status "1" (online) and status "0" (history). getView uses those
 * counts to decide which rows carry a group header. A tap on the project that UserInfoMrg reports
 * as current closes the popup given through setPopupWindow, and a tap on any other row launches
 * DispatchMainActivity to switch to that position.
 */
package com.lanvonix.yxtrainMaster_android.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectSwitchViewAdapter extends BaseAdapter {
    private PopupWindow mPopWindow;
    private List<TrainDetail> mShowList = new ArrayList<>();
    private final Context mContext;
    /**
     * Index whose name is drawn in the highlight colour. The click handler does not read it; it
     * compares against UserInfoMrg's current position instead.
     */
    private int mSelectPosition;
    /**
     * Counts of the status "1" and status "0" entries, filled once in the constructor. Entries
     * with any other status count toward neither, and the counts do not follow later changes to
     * the list.
     */
    int onlineSize = 0;
    int hitorysize = 0;

    public ProjectSwitchViewAdapter(Context context, int position) {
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

    public void setPopupWindow(PopupWindow popupWindow) {
        this.mPopWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return mShowList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShowList.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        //获得convertView
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_main, null);
            //创建holder对象，并且将孩子findviewbyid保存到holder内部
            holder = new ViewHolder();
            holder.tv_main_name = (TextView) convertView.findViewById(R.id.tv_main_name);
            holder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);


            //将holder对象设置给converView
            convertView.setTag(holder);
        } else {
            //通过convertView获得holder对象
            holder = (ViewHolder) convertView.getTag();
        }
        // The first onlineSize entries are treated as online, and the entry at index onlineSize as
        // the first history entry. With 3 online and 2 history projects, position 0 shows the
        // online header, position 3 shows the history header, and positions 1, 2 and 4 hide
        // rl_main. The header is set or hidden on every bind because convertView may be a recycled
        // row that showed one before.
        if (onlineSize > 0) {
            if (position == 0) {
                holder.rl_main.setVisibility(View.VISIBLE);
                holder.iv.setImageResource(R.drawable.icon_online_project);
                holder.tv.setText(R.string.online_project);
            } else {
                if (position == onlineSize) {
                    holder.rl_main.setVisibility(View.VISIBLE);
                    holder.iv.setImageResource(R.drawable.icon_history_project);
                    holder.tv.setText(R.string.history_project);
                } else {
                    holder.rl_main.setVisibility(View.GONE);
                }
            }
        }
        // With no online projects only position 0 gets a header, and it is the history one. When
        // both counts are zero, neither branch touches rl_main.
        if (onlineSize == 0 && hitorysize > 0) {
            if (position == 0) {
                holder.rl_main.setVisibility(View.VISIBLE);
                holder.iv.setImageResource(R.drawable.icon_history_project);
                holder.tv.setText(R.string.history_project);
            } else
                holder.rl_main.setVisibility(View.GONE);
        }

        holder.tv_main_name.setText(mShowList.get(position).getName());
        if (mSelectPosition == position) {
            holder.tv_main_name.setTextColor(mContext.getResources().getColor(R.color.color_0067be));
        } else {
            holder.tv_main_name.setTextColor(mContext.getResources().getColor(
                    com.universalvideoview.R.color.color_334466));
        }
        // The listener is set on every bind so that a recycled row reports its new position.
        // Tapping the current project only closes the popup, and only if one was set and is
        // showing. Any other tap logs the event to TCAgent and launches the switch with this
        // position. The cast requires that the adapter was built with an Activity as its context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == UserInfoMrg.getInstance().getPosition()) {
                    if (mPopWindow != null && mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                    }
                } else {
                    TCAgent.onEvent(mContext, "切换项目", "首页");
                    DispatchMainActivity.launcherActivity_switchProject((Activity) mContext, position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rl_main;
        TextView tv_main_name;
        ImageView iv;
        TextView tv;
        LinearLayout ll;
    }

}

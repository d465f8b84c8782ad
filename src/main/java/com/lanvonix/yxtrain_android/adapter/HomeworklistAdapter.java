/*
 * Flattens a homework list response, grouped into stages, into one RecyclerView list and renders
 * each entry. setList replaces every stage with its homework beans, or with one placeholder bean
 * named after the stage when it has none. It also records in mapposition the flat index where each
 * stage starts. onBindViewHolder recognises placeholders by their null description and uses
 * mapposition to show a stage heading on the first row of each stage. Tapping a row opens
 * HomeworkInfoActivity for a result, passing either a serialized summary or the homework ids.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkActivity;
import com.lanvonix.yxtrain_android.activity.homework.HomeworkInfoActivity;
import com.lanvonix.yxtrain_android.model.bean.HomeworkTransBean;
import com.lanvonix.yxtrain_android.network.homework.HomeworkListBean;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeworklistAdapter extends RecyclerView.Adapter<HomeworklistAdapter.HomeworklistHolder> {

    /*解析过后的整合list*/
    private List<HomeworkListBean.BodyBean.StagesBean.HomeworksBean> list = new ArrayList<>();
    private RelativeLayout homeworklist_title;
    private HomeworkActivity context;
    AutoSwipeRefreshLayout homework_refresh_layout;
    /**
     * End date text of the row being bound, or "无" when the bean has none; overwritten on each
     * bind.
     */
    String endtime;

    /*每一阶段的起始位置*/
    Map<Integer, String> mapposition = new HashMap<>();


    public HomeworklistAdapter(HomeworkActivity context, AutoSwipeRefreshLayout homework_refresh_layout, RelativeLayout rl_homework_list_title) {
        this.context = context;
        this.homework_refresh_layout = homework_refresh_layout;
        this.homeworklist_title = rl_homework_list_title;

    }

    @Override
    public HomeworklistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.homework_item, parent, false);
        return new HomeworklistHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeworklistHolder holder, final int position) {

        // Reset first because holders are recycled; only placeholder rows turn it back on.
        holder.tv_nohomemork.setVisibility(View.GONE);

        // Real rows start with the normal background, which later steps may override for the last
        // row or for a row just before a new stage, so this order must be kept.
        if (list.get(position).getDescription() != null) {
            holder.ll_homework.setBackgroundResource(R.drawable.homeworklist_bg_normal_selector);
        }

        // The last row gets the closing background and the v_last view; the else branch clears
        // v_last on recycled holders.
        if (position == list.size() - 1) {
            if (list.get(position).getDescription() != null) {
                holder.ll_homework.setBackgroundResource(R.drawable.homeworklist_bg2_selector);
            }
            holder.v_last.setVisibility(View.VISIBLE);
        } else {
            holder.v_last.setVisibility(View.GONE);
        }

        // A null description marks a placeholder from setList for a stage with no homework; it
        // shows only the stage heading and the no-homework text.
        if (list.get(position).getDescription() == null) {

            holder.tv_homemork_phase.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);

            holder.tv_homemork_phase.setText(list.get(position).getTitle());

            holder.ll_homework.setVisibility(View.GONE);
            holder.tv_nohomemork.setVisibility(View.VISIBLE);

        } else {
            holder.ll_homework.setVisibility(View.VISIBLE);

            /*已完成图标*/
            if (list.get(position).getIsFinished() == 1) {
                holder.iv_homework_complete.setVisibility(View.VISIBLE);
            } else {
                holder.iv_homework_complete.setVisibility(View.INVISIBLE);
            }

            /*推荐图标*/
            if (list.get(position).getRecommend() == 1) {
                holder.iv_you.setVisibility(View.VISIBLE);
            } else {
                holder.iv_you.setVisibility(View.GONE);
            }

            // Group value 0 picks the icon by type, 1 for the name icon and any other type for the
            // video icon; any other group value uses the group homework icon.
            if (list.get(position).getGroup() == 0) {
                if (list.get(position).getType() == 1) {
                    holder.iv_left.setImageResource(R.drawable.icon_homework_name);
                } else {
                    holder.iv_left.setImageResource(R.drawable.icon_homework_video);
                }
            } else {
                holder.iv_left.setImageResource(R.drawable.group_homework);
            }
            /*我的推荐图标*/
            if (list.get(position).getIsmyrec() == 1) {

                holder.iv_jian.setVisibility(View.VISIBLE);
            } else {

                holder.iv_jian.setVisibility(View.GONE);
            }
            /*作业名称*/
            holder.tv_homework_name.setText(list.get(position).getTitle());

            // Headings are hidden by default and shown again only if this position starts a stage.
            holder.tv_homemork_phase.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);

            /*切换阶段时 显示该阶段名称*/
            Set<Integer> set = mapposition.keySet();
            for (Integer key : set) {
                if (position == key) {
                    holder.tv_homemork_phase.setVisibility(View.VISIBLE);
                    holder.line.setVisibility(View.VISIBLE);
                    holder.tv_homemork_phase.setText(mapposition.get(key));
                }
                if (position == key - 1) {
                    holder.ll_homework.setBackgroundResource(R.drawable.homeworklist_bg2_selector);
                }
            }

            /*设置截止日期*/
            if (list.get(position).getEndDate() == null || list.get(position).getEndDate().equals("")) {
                endtime = "无";
            } else {
                endtime = list.get(position).getEndDate();
            }
            holder.tv_create_time.setText("截止日期  " + endtime);
        }

    }


    /*根据需求返回。为空默认返回0*/
    @Override
    public int getItemCount() {
        // Counts flattened rows, placeholders included.
        return list == null ? 0 : list.size();
    }

    /*解析传入的list*/
    public void setList(HomeworkListBean.BodyBean bodyBean) {

        // A null body is ignored and the current rows stay.
        if (bodyBean == null) {
            return;
        }
        endtime = "无";

        List<HomeworkListBean.BodyBean.StagesBean> stages = bodyBean.getStages();
        // An empty stage list also leaves the previous rows in place. Otherwise the list and map
        // are cleared, so a new body replaces the rows instead of adding to them.
        if (stages.size() > 0) {
            newstages = stages;
            list.clear();
            mapposition.clear();
            // n is the flat index of the next row, so each stage's key equals the number of rows
            // added before it.
            int n = 0;
            for (int i = 0; i < stages.size(); i++) {
                // A stage with a null or empty homework list adds exactly one placeholder row
                // carrying only the stage name as title.
                if (stages.get(i).getHomeworks() == null || stages.get(i).getHomeworks().size() <= 0) {
                    HomeworkListBean.BodyBean.StagesBean.HomeworksBean homeworksBean = new HomeworkListBean.BodyBean.StagesBean.HomeworksBean();
                    homeworksBean.setTitle(stages.get(i).getName());
                    list.add(homeworksBean);
                    mapposition.put(n, stages.get(i).getName());
                    n++;
                } else {
                    list.addAll(stages.get(i).getHomeworks());
                    mapposition.put(n, stages.get(i).getName());
                    n += stages.get(i).getHomeworks().size();
                }
            }
            // Redraws only after a non-empty stage list has been flattened.
            notifyDataSetChanged();
        }
    }

    List<String> list_nohomework = new ArrayList<>();

    /*每一阶段具体内容*/
    List<HomeworkListBean.BodyBean.StagesBean> newstages = new ArrayList<>();


    /**
     * Caches the row views and attaches the click handler once per holder.
     */
    class HomeworklistHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_homework;
        TextView tv_homework_name;
        TextView tv_homemork_phase;
        TextView tv_create_time;
        ImageView iv_homework_complete;
        TextView tv_nohomemork;
        View line;
        View v_last;
        ImageView iv_you;
        ImageView iv_jian;
        ImageView iv_left;
        RelativeLayout rl_homework_item;

        public HomeworklistHolder(View itemView) {
            super(itemView);
            ll_homework = (LinearLayout) itemView.findViewById(R.id.ll_homework);
            tv_homework_name = (TextView) itemView.findViewById(R.id.tv_homework_name);
            tv_homemork_phase = (TextView) itemView.findViewById(R.id.tv_homemork_phase);
            tv_create_time = (TextView) itemView.findViewById(R.id.tv_create_time);
            iv_homework_complete = (ImageView) itemView.findViewById(R.id.iv_homework_complete);
            tv_nohomemork = (TextView) itemView.findViewById(R.id.tv_nohomemork);
            line = itemView.findViewById(R.id.line);
            v_last = itemView.findViewById(R.id.v_last);
            iv_you = (ImageView) itemView.findViewById(R.id.iv_you);
            iv_jian = (ImageView) itemView.findViewById(R.id.iv_jian);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            rl_homework_item = (RelativeLayout) itemView.findViewById(R.id.rl_homework_item);

            rl_homework_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition is read at click time, so a recycled holder looks up the bean it
                    // currently shows rather than the one at creation.
                    HomeworkListBean.BodyBean.StagesBean.HomeworksBean bean = list.get(getPosition());
                    Intent intent = new Intent(context, HomeworkInfoActivity.class);

                    // Type 1 homework is passed as a serialized HomeworkTransBean plus a "type"
                    // extra of "1", with a missing end date replaced by "无". Other types pass only
                    // the requirement and homework ids as strings.
                    if (bean.getType() == 1) {
                        intent.putExtra("type", "1");
                        Bundle bundle = new Bundle();
                        HomeworkTransBean homeworkTransBean = new HomeworkTransBean();
                        homeworkTransBean.setCreatetime(bean.getCreatetime());
                        if (bean.getEndDate() == null || bean.getEndDate().equals("")) {
                            homeworkTransBean.setEndDate("无");
                        } else {
                            homeworkTransBean.setEndDate(bean.getEndDate());
                        }
                        homeworkTransBean.setTemplateid(bean.getTemplateid());
                        homeworkTransBean.setTitle(bean.getTitle());
                        homeworkTransBean.setDescription(bean.getDescription());
                        homeworkTransBean.setIsFinished(bean.getIsFinished());
                        homeworkTransBean.setIsmyrec(bean.getIsmyrec());
                        homeworkTransBean.setRecommend(bean.getRecommend());
                        homeworkTransBean.setScore(bean.getScore());
                        homeworkTransBean.setIsMarked(bean.getIsMarked());
                        bundle.putSerializable("homeworkTransBean", homeworkTransBean);
                        intent.putExtras(bundle);
                    } else {
                        intent.putExtra("requireid", bean.getId() + "");
                        intent.putExtra("homeworkid", bean.getHomeworkid() + "");
                    }
                    // Request code 2 comes back to HomeworkActivity's onActivityResult when the
                    // info screen finishes.
                    context.startActivityForResult(intent, 2);
                }
            });
        }
    }
}

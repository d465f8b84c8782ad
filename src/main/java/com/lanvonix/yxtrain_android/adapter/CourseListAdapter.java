/*
 * Builds a course list for a RecyclerView: a title row at position 0, one row per course, and a
 * load-more row after the courses once there are more than nine. setList flattens server modules
 * into CourseListAdapterBean entries, and setNetWorkError replaces all rows with a single
 * network-error row until the next setList with data. A course click stores that course's index in
 * position and hands the bean to CourseListAction, and setCurrentTime later adds watched time to
 * that same entry. The layout used for course rows and the views looked up in MyViewHodler both
 * depend on Configuration.isBeijngProject.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.CourseListAction;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NetWorkViewHolder;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.TitleViewHolder;
import com.lanvonix.yxtrain_android.model.mockData.CourseListAdapterBean;
import com.lanvonix.yxtrain_android.network.course.BeijingCourseListBean;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.RoundedCornersImageView;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; DEFAULT is the course row and also the fallback
     * when no other case matches.
     */
    private static final int NetWorkView = 1;
    private static final int LOADMORE = 2;
    private static final int DEFAULT = 3;
    private static final int TATLE = 4;
    /**
     * Flattened courses; list row n shows courses.get(n - 1) because row 0 is the title.
     */
    private List<CourseListAdapterBean> courses = new ArrayList<>();
    /**
     * True shows the normal rows; false, set by setNetWorkError, reduces the list to one
     * network-error row.
     */
    private boolean default_or_error = true;
    private Context context;
    private final CourseListAction courseListAction;
    /**
     * This is the courses index of the last clicked course. setCurrentTime adds viewing time to this
     * entry.
     */
    private int position;
    /**
     * Two separate gates: doubleKill is checked on course clicks, while killUtils, given a time of
     * 2000, is handed to the network-error row's holder.
     */
    private final PreDoubleKillUtils doubleKill;
    private final PreDoubleKillUtils killUtils;

    public CourseListAdapter(Context context) {
        super();
        this.context = context;
        courseListAction = CourseListAction.getInstense();
        doubleKill = new PreDoubleKillUtils();
        killUtils = new PreDoubleKillUtils();
        killUtils.setTime(2000);
    }

    /**
     * A type of 0 replaces the current courses and any other type appends to them. Each course
     * also copies its module's id, name and more field, so one module with three courses gives
     * three beans sharing that module data. A null modules argument changes nothing, not even the
     * error state.
     */
    public void setList(List<BeijingCourseListBean.Mbody.Mmodules> modules, int type ) {
        if (modules != null) {
            if (type == 0)
                this.courses.clear();
            // Any delivered data ends the network-error state.
            default_or_error = true;
            List<BeijingCourseListBean.Mbody.Mmodules.Mcourses> mDatas;

            for (int i = 0; i < modules.size(); i++) {
                mDatas = modules.get(i).courses;
                BeijingCourseListBean.Mbody.Mmodules mmodules = modules.get(i);
                for (BeijingCourseListBean.Mbody.Mmodules.Mcourses mcourses : mDatas) {
                    CourseListAdapterBean bean = new CourseListAdapterBean();
                    bean.setBaseBeanCreateTime(mcourses.BaseBeanCreateTime);
                    bean.setCourse_img(mcourses.course_img);
                    bean.setCourse_title(mcourses.course_title);
                    bean.setCourses_id(mcourses.courses_id);
                    bean.setIs_selected(mcourses.is_selected);
                    bean.setModule_id(mmodules.module_id);
                    bean.setModule_name(mmodules.module_name);
                    bean.setMore(mmodules.more);
                    bean.setRecord(mcourses.record);
                    bean.setCredit(mcourses.credit);
                    bean.setUserscore(mcourses.userscore);
                    this.courses.add(bean);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setCurrentTime(String currentTime) {
        // Adds currentTime to the stored record as whole numbers and stores the sum back as a
        // string: a record of "120" plus "30" becomes "150". A value of "0" adds nothing and skips
        // the refresh; a parse failure or an out-of-range position is caught and leaves the record
        // unchanged.
        if (!currentTime.equals("0")) {
            try {
                courses.get(position).record = Integer.parseInt(courses.get(position).record) + Integer.parseInt(currentTime) + "";
                notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

    public void setNetWorkError() {
        default_or_error = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = DEFAULT;
        if (default_or_error) {
            if (courses.size() > 9) {
                if (position == 0) {
                    type = TATLE;
                } else if (position == courses.size() + 1) {
                    type = LOADMORE;
                }
            } else if (position == 0) type = TATLE;
        } else type = NetWorkView;
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Course rows inflate the layout that matches Configuration.isBeijngProject; MyViewHodler
        // looks up its views by the same flag, so the two must stay in step.
        if (viewType == LOADMORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_loadmore, parent, false);
            holder = new LoadMoreViewHolder(view);
        } else if (viewType == NetWorkView) {
            View view = LayoutInflater.from(context).inflate(R.layout.network_error, parent,
                    false);
            holder = new NetWorkViewHolder(view, "courselist_type_network_restart", killUtils);
        } else if (viewType == DEFAULT) {
            View view;
            if(Configuration.isBeijngProject){
                view = LayoutInflater.from(context).inflate(R.layout.item_course_list_beijing_layout, parent, false);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.adapter_courselist, parent, false);
            }
            holder = new MyViewHodler(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.course_list_header, parent, false);
            holder = new TitleViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only course rows are bound; title, load-more and error rows keep their inflated content.
        if (holder instanceof MyViewHodler) {
            CourseListAdapterBean mBeam = courses.get(position - 1);
            if(Configuration.isBeijngProject){
                YXPictureManager.getInstance().
                        showRoundPic(context, mBeam.course_img, ((MyViewHodler) holder).iv_course, 2, R.mipmap.nt_default_bg);
                ((MyViewHodler) holder).tv_course.setText(mBeam.course_title);
                ((MyViewHodler) holder).tv_period.setText(context.getString(R.string.period,Float.parseFloat(mBeam.getCredit())));
                // A record of "0" shows the not-watched icon and label; any other value goes
                // through Utils.getTimeFromSum for the watched-time text. The credit string is
                // parsed as a float for the period text.
                if (mBeam.record.equals("0")){
                    ((MyViewHodler) holder).iv_have_read.setImageResource(R.drawable.icon_courselist_time);
                    ((MyViewHodler) holder).tv_have_read.setText("未观看");
                }else{
                    ((MyViewHodler) holder).iv_have_read.setImageResource(R.drawable.icon_courselist_times);
                    ((MyViewHodler) holder).tv_have_read.setText(context.getString(R.string.have_read,Utils.getTimeFromSum(mBeam.record)));
                }
            }else{
                ((MyViewHodler) holder).classTitle.setText(mBeam.course_title);
                YXPictureManager.getInstance().
                        showRoundPic(context, mBeam.course_img, ((MyViewHodler) holder).classItemImg, 2, R.mipmap.nt_default_bg);
                if (mBeam.record.equals("0")){
                    ((MyViewHodler) holder).class_time_img.setImageResource(R.drawable.icon_courselist_time);
                    ((MyViewHodler) holder).classContent.setText("未观看");
                }else{
                    ((MyViewHodler) holder).class_time_img.setImageResource(R.drawable.icon_courselist_times);
                    ((MyViewHodler) holder).classContent.setText("已观看 "+ Utils.getTimeFromSum(mBeam.record));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // In the error state there is 1 row. With more than nine courses there are courses plus
        // title plus load-more, so 12 gives 14. With one to nine there are courses plus title, so
        // 5 gives 6. With no courses there are 0 rows, so not even the title shows.
        return default_or_error ? (courses.size() > 9 ? courses.size() + 2 : (courses.size() > 0 && courses.size() < 10 ? courses.size() + 1 : courses.size())) : 1;
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of either course layout; only the set matching Configuration.isBeijngProject
     * is filled, and the other stays null.
     */
    class MyViewHodler extends RecyclerView.ViewHolder {
        TextView tv_course, tv_period, tv_have_read;
        ImageView iv_course;
        ImageView iv_have_read;

        RoundedCornersImageView classItemImg;
        TextView classTitle;
        TextView classContent;
        ImageView imgFlag;
        ImageView class_time_img;

        public MyViewHodler(View itemView) {
            super(itemView);
            if(Configuration.isBeijngProject){
                tv_course = (TextView) itemView.findViewById(R.id.tv_course);
                tv_period = (TextView) itemView.findViewById(R.id.tv_period);
                tv_have_read = (TextView) itemView.findViewById(R.id.tv_have_read);
                iv_course = (ImageView) itemView.findViewById(R.id.iv_course);
                iv_have_read = (ImageView) itemView.findViewById(R.id.iv_have_read);
            }else{
                classItemImg = (RoundedCornersImageView)itemView.findViewById(R.id.classItemImg);
                classTitle = (TextView)itemView.findViewById(R.id.classTitle);
                classContent = (TextView)itemView.findViewById(R.id.classContent);
                imgFlag = (ImageView)itemView.findViewById(R.id.imgFlag);
                class_time_img = (ImageView) itemView.findViewById(R.id.class_time_img);
            }
            // In the constructor the holder is not yet bound, so getLayoutPosition() returns
            // RecyclerView.NO_POSITION rather than 0, and the listener is attached to every course
            // holder.
            if (getLayoutPosition() != 0) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (doubleKill.getFlag()) {
                            // Row 1 maps to courses index 0 because row 0 is the title; the click
                            // only goes ahead when doubleKill.getFlag() returns true.
                            position = getLayoutPosition() - 1;
                            courseListAction.SendItemClick("courselist_type_item_onclick", courses.get(position));
                        }
                    }
                });
            }
        }
    }
}

/*
 * Supplies course rows to a list view from a list of course beans that it holds by reference.
 * setData swaps in the caller's list without a refresh, addData appends another page and
 * refreshes, and updateCourseDetail adds newly watched seconds to one course and may mark it
 * finished. getView fills each row with the watched time, a rounded cover image, the title, and
 * the segment and study labels. It reuses inflated rows through a holder stored in the row's tag.
 * setData must supply a non-null list before the list view asks for counts or rows.
 */
package com.lanvonix.yxtrainMaster_android.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;

public class CourseListAdapter_Master extends BaseAdapter {

    private ArrayList<CoursesBean> mList;

    private Context mContext = null;

    public CourseListAdapter_Master(Context context) {
        super();
        mContext = context;
    }

    /**
     * This method does not call notifyDataSetChanged, so the view shows the new list only after a
     * later refresh or after the adapter is attached.
     */
    public void setData(ArrayList<CoursesBean> list) {
        mList = list;
    }

    public void addData(ArrayList<CoursesBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The time length is stored as a decimal string of seconds, and a nonzero currentTime is added
     * to it: a stored "120" plus 30 gives "150". A currentTime of 0 skips everything, including
     * the finish flag. When status is true, isfinish is set to 1, and nothing here sets it back. A
     * non-numeric stored length or an out-of-range position ends the update with nothing changed
     * and no refresh.
     */
    public void updateCourseDetail(int currentTime, boolean status, int position) {
        if (currentTime != 0) {
            try {
                CoursesBean bean = mList.get(position);
                bean.setTimelengthsec(Integer.toString(Integer.parseInt(bean.getTimelengthsec()) + currentTime));
                if (status) {
                    bean.setIsfinish(1);
                }
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so the same course can get a different id after setData or
        // addData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a fresh row is inflated and has its child views looked up; a recycled row takes its
        // cached holder from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_list_master, null, true);
            mHolder.course_watch_time = (TextView) convertView.findViewById(R.id.course_watch_time);
            mHolder.course_item_img = (ImageView) convertView.findViewById(R.id.course_item_img);
            mHolder.course_title = (TextView) convertView.findViewById(R.id.course_title);
            mHolder.course_segmentname = (TextView) convertView.findViewById(R.id.course_segmentname);
            mHolder.course_studyname = (TextView) convertView.findViewById(R.id.course_studyname);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CoursesBean bean = mList.get(position);
        mHolder.course_watch_time.setText(mContext.getString(R.string.have_read, Utils.getTimeFromSum(bean.getTimelengthsec())));
        YXPictureManager.getInstance().showRoundPic(mContext, bean.getPic(), mHolder.course_item_img, 2, R.mipmap.nt_default_bg);
        mHolder.course_title.setText(bean.getName());
        mHolder.course_segmentname.setText(mContext.getString(R.string.segment_show, bean.getSegmentName()));
        mHolder.course_studyname.setText(mContext.getString(R.string.study_show, bean.getStudyName()));
        return convertView;
    }

    class ViewHolder {
        private ImageView course_item_img;
        private TextView course_title;
        private TextView course_segmentname;
        private TextView course_studyname;
        private TextView course_watch_time;

    }

}

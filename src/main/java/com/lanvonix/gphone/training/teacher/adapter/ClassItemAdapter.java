/*
 * Binds course items to rows showing a cover image, a title and a line about viewing progress.
 * setList swaps in the caller's list, getView renders each course, and updateRecordFragments
 * changes the stored record of one course and redraws. Images load through the application-wide
 * ImageLoader instead of one built here.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.LruImageCache;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.ClassCourseItemBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;

import java.util.List;

public class ClassItemAdapter extends BaseAdapter {

    private Context mContext;
    private ImageLoader mImageLoader;
    private List<ClassCourseItemBean> courses;
    private RequestQueue mQueue;

    public ClassItemAdapter(Context context) {
        this.mContext = context;
        mImageLoader = LanvonixApplication.getInstance().getImageLoader();
    }

    /**
     * A null list is ignored and the previous rows stay. Otherwise the adapter holds the given
     * list itself, not a copy.
     */
    public void setList(List<ClassCourseItemBean> courses) {
        if (courses != null) {
            this.courses = courses;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses == null ? null : courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.class_item_adapter, null);

            vh.networkImageView = (NetworkImageView) convertView.findViewById(R.id.classItemImg);
            vh.titleText = (TextView) convertView.findViewById(R.id.classTitle);
            vh.contentText = (TextView) convertView.findViewById(R.id.classContent);
            vh.imgFlag = (ImageView) convertView.findViewById(R.id.imgFlag);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();

        }
        ClassCourseItemBean courseItemBean = courses.get(position);

        // Both placeholder ids are set on every bind because the view may be recycled.
        vh.networkImageView.setDefaultImageResId(R.drawable.nt_default_bg);
        vh.networkImageView.setErrorImageResId(R.drawable.nt_default_bg);
        // Passing null for an empty address clears the URL left by a recycled row, so the default
        // image shows instead of another course's cover.
        if (!StringUtils.isEmpty(courseItemBean.getCourse_img())) {
            vh.networkImageView.setImageUrl(courseItemBean.getCourse_img(), mImageLoader);
        } else {
            vh.networkImageView.setImageUrl(null, mImageLoader);
        }
        if (!StringUtils.isEmpty(courseItemBean.getCourse_title())) {
            vh.titleText.setText(courseItemBean.getCourse_title());
        } else {
            vh.titleText.setText(mContext.getResources().getString(R.string.no_data_show));
        }
        // record is a count of seconds stored as text. A null, empty or "0" value shows the
        // no-record tip. Any other value is parsed with Long.valueOf, multiplied by 1000 into
        // milliseconds and formatted by Util.stringForTime, so "90" becomes 90000 ms. Each branch
        // sets the colour as well as the text so that a recycled row does not keep the other
        // branch's colour.
        if (!StringUtils.isEmpty(courseItemBean.getRecord())) {
            if ("0".equals(courseItemBean.getRecord())) {
                vh.contentText.setTextColor(mContext.getResources().getColor(R.color.color_000000));
                vh.contentText.setText(mContext.getResources().getString(
                        R.string.nt_process_no_record_tip));
            } else {
                vh.contentText.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                vh.contentText.setText(mContext.getResources().getString(R.string.nt_process_record,
                        Util.stringForTime(Long.valueOf(courseItemBean.getRecord()) * 1000)));
            }
        } else {
            vh.contentText.setTextColor(mContext.getResources().getColor(R.color.color_000000));
            vh.contentText.setText(mContext.getResources().getString(
                    R.string.nt_process_no_record_tip));
        }
        return convertView;
    }

    class ViewHolder {
        private NetworkImageView networkImageView;
        private TextView titleText;
        private TextView contentText;
        private ImageView imgFlag;
    }

    /**
     * Compares course ids ignoring case, stores record as text in the first matching course and
     * then stops. The list refreshes even when no course matched, but an empty courseId or a
     * missing list does nothing.
     */
    public void updateRecordFragments(String courseId, long record) {
        if (!StringUtils.isEmpty(courseId) && courses != null) {
            int idsize = courses.size();
            if (idsize > 0) {
                for (int i = 0; i < idsize; i++) {
                    if (courses.get(i).getCourses_id().equalsIgnoreCase(courseId)) {
                        courses.get(i).setRecord(String.valueOf(record));
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

}

/*
 * Turns course-history JSON pages into RecyclerView rows. setContent parses a response into
 * CONTENT items, or into one EMPTY item when a first page has no courses. Each row's view type is
 * the ordinal of its item Type, which onCreateViewHolder maps back to a holder. Binding goes
 * through MultiModelSupport, so each holder fills itself from the item's data. Clicking a course
 * row stores its list position on the course and sends the course as an item-click event through
 * LearningAction. setCurrentTime later adds the returned watch time to the course at that
 * position.
 */
package com.lanvonix.yxtrain_android.course_17.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;
import com.lanvonix.yxtrain_android.course_17.CourseListBean;
import com.lanvonix.yxtrain_android.course_17.CourseListItem;
import com.lanvonix.yxtrain_android.course_17.CourseUtils;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private static  LearningAction mAction = LearningAction.getInstance();
    protected List<CourseListItem> mShowDatas = new ArrayList<>();

    private int[] mSelectedIndex=new int[]{0,0};
    public int[] getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int[] selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    public CourseHistoryAdapter(Context context){
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the ordinal returned by getItemViewType, so values()[viewType] recovers the
        // same Type.
        return createHolderForType(mContext, parent, CourseListItem.Type.values()[viewType]);
    }

    /**
     * Inflates the layout named by each holder's static resId without attaching it to the parent.
     * A Type other than EMPTY or CONTENT gives null.
     */
    private RecyclerView.ViewHolder createHolderForType(Context context, ViewGroup parent, CourseListItem.Type type) {
        RecyclerView.ViewHolder vh = null;
        View view = null;
        switch (type) {
            case EMPTY:
                view = LayoutInflater.from(context).inflate(EmptyHistoryViewHolder.resId, parent, false);
                vh = new EmptyHistoryViewHolder(view, context);
                break;
            case CONTENT:
                view = LayoutInflater.from(context).inflate(CourseListViewHolder.resId, parent, false);
                vh = new CourseListViewHolder(view,context);
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder built above implements MultiModelSupport, so the cast holds. EMPTY rows
        // pass a null mData, and EmptyHistoryViewHolder does not read it.
        CourseListItem data = mShowDatas.get(position);
        ((MultiModelSupport) holder).setModel(data.mData, position);
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }


    @Override
    public int getItemViewType(int position) {
        return mShowDatas.get(position).mType.ordinal();
    }

    /**
     * type 0 marks a first page: the list is cleared, and if no courses parse out, a single EMPTY
     * row is added. Any other type appends rows. For example, a first page with 20 courses gives
     * 20 CONTENT rows, while a later page with 0 courses adds nothing and no EMPTY row.
     */
    public void setContent(String response, int type) {
        if (type == 0) {
            mShowDatas.clear();
        }
        // size stays 0 when the response does not parse or has no obj list, and that case counts
        // as empty.
        int size = 0;
        CourseListBean bean = CourseUtils.generateCourseList(response);
        if (bean != null) {
            List<CoursesBean> courseList = bean.getObjs();
            if (courseList != null) {
                size = courseList.size();
                for(CoursesBean course : courseList) {
                    CourseListItem item = new CourseListItem();
                    item.mType = CourseListItem.Type.CONTENT;
                    item.mData = course;
                    mShowDatas.add(item);
                }
            }
        }
        if (size == 0 && type == 0){
            CourseListItem item = new CourseListItem();
            item.mType = CourseListItem.Type.EMPTY;
            mShowDatas.add(item);
        }
        // The whole list is refreshed, since rows may have been cleared as well as appended.
        notifyDataSetChanged();
    }

    /**
     * Adds currentTime to the stored timelengthsec string of the row at position; a value of 0
     * does nothing. For example, "120" plus 30 becomes "150". A non-numeric string, an
     * out-of-range position or an EMPTY row's null data throws inside the try, and the list is
     * left unchanged.
     */
    public void setCurrentTime(int currentTime, int position) {
        if (currentTime != 0) {
            try{


            CoursesBean bean = (CoursesBean) mShowDatas.get(position).mData;
            bean.setTimelengthsec(Integer.toString(Integer.parseInt(bean.getTimelengthsec()) + currentTime));
            notifyDataSetChanged();
            }catch(Exception e){
            }
        }
    }
   /**
    * Row for one course. It shows the cover picture, a mandatory or optional badge, the title and
    * the watched time, and reports clicks through LearningAction.
    */
   public static  class CourseListViewHolder extends  RecyclerView.ViewHolder implements MultiModelSupport {
        public static int resId = R.layout.item_course_list_17;
        private final Context mContext;
       private final View mContentView;
       private final ImageView mCourseImage;
       private final ImageView mCourseType;
       private final TextView mCourseTitle;
       private final TextView mCourseWatchTime;
       private final TextView mCourseHasFinished;


        public CourseListViewHolder(View itemView,Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;
            mCourseImage = (ImageView) mContentView.findViewById(R.id.class_item_img);
            mCourseType = (ImageView) mContentView.findViewById(R.id.class_type_img);
            mCourseTitle = (TextView) mContentView.findViewById(R.id.class_title);
            mCourseWatchTime = (TextView) mContentView.findViewById(R.id.class_watch_time);
            mCourseHasFinished = (TextView) mContentView.findViewById(R.id.class_state);

        }

        @Override
        public void setModel(Object model,int position) {
            final CoursesBean course = (CoursesBean)model;
            YXPictureManager.getInstance().showRoundPic(mContext, course.getPic(), mCourseImage, 2, R.mipmap.nt_default_bg);
            String type = course.getType();
            // Type "102" gets the mandatory badge and "101" the optional one. Any other value
            // clears the image, so a recycled view keeps no stale badge.
            if (TextUtils.equals(type, "102")) {
                mCourseType.setImageResource(R.drawable.course_mandatory);
            } else if (TextUtils.equals(type, "101")) {
                mCourseType.setImageResource(R.drawable.course_optional);
            } else {
                mCourseType.setImageDrawable(null);
            }
            mCourseTitle.setText(course.getName());
            // Watched time is hidden when it is null or exactly "0". Otherwise
            // Utils.getTimeFromSum formats the raw value into the have_read string.
            if (course.getTimelengthsec() != null) {
                if (TextUtils.equals(course.getTimelengthsec(), "0")) {
                    mCourseWatchTime.setVisibility(View.GONE);
                } else {
                    mCourseWatchTime.setVisibility(View.VISIBLE);
                    mCourseWatchTime.setText(mContext.getString(R.string.have_read, Utils.getTimeFromSum(course.getTimelengthsec())));
                }
            } else {
                mCourseWatchTime.setVisibility(View.GONE);
            }
            // A new listener is set on each bind and captures this course and position, so a click
            // sends the position from the latest bind.
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment reads this position back from the event to know which row
                    // setCurrentTime should update after the detail screen returns.
                    course.setPosition(position);
                    mAction.sendCourseItemClick("learning_type_course_history_item_click", course);
                }
            });        }
    }

}

/*
 * RecyclerView adapter for the course-center list. Every row is a CourseListItem, and its Type
 * ordinal serves as the view type, which createHolderForType maps to a holder.
 * setCourseFilterandSchemeItem must run first: it turns the raw condition JSON into a cached
 * filter row and a scheme list. setContent then uses these to build one page: filter, matching
 * scheme header, course rows, or an empty placeholder. updateCourseDetail and updateCourseHead
 * change the cached beans in place after playback and refresh the whole list.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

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
import com.lanvonix.yxtrain_android.course_17.CourseFilterData;
import com.lanvonix.yxtrain_android.course_17.CourseListFilterViewHoler;
import com.lanvonix.yxtrain_android.course_17.CourseListItem;
import com.lanvonix.yxtrain_android.course_17.CourseUtils;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.course_17.EmptyViewHolder_17;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;
import com.lanvonix.yxtrain_android.course_17.course.CourseListHeadViewHoler;
import com.lanvonix.yxtrain_android.course_17.history.EmptyHistoryViewHolder;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Flat row list; its order is the on-screen order, with the filter and scheme header, when
     * present, at positions 0 and 1.
     */
    protected List<CourseListItem> mShowDatas = new ArrayList<CourseListItem>();
    private final Context mContext;
    /**
     * Static and shared by all adapters; the course rows send click events through it.
     */
    private static LearningAction mAction = LearningAction.getInstance();
    private List<SchemeBeanX> mSchemeBeanXList;
    /**
     * Built by setCourseFilterandSchemeItem and reused by every first-page setContent call until
     * it is rebuilt.
     */
    CourseListItem mCourseFilterItem;
    /**
     * Set by setContent from toolid, then read by each course holder for its icon and click event.
     */
    private boolean mIsLocalCourse;
    /**
     * Two selection indexes kept only for the owner to read back; nothing in this adapter reads
     * them.
     */
    private int[] mSelectedIndex = {0, 0};


    public int[] getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int[] selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }

    public CenterListAdapter(Context context)
    {
        super();
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Reverses getItemViewType, so the ordinal must match Type.values() in the same enum.
        CourseListItem.Type type = CourseListItem.Type.values()[viewType];
        return createHolderForType(mContext, parent, type);
    }

    private RecyclerView.ViewHolder createHolderForType(Context context, ViewGroup parent, CourseListItem.Type type)
    {
        RecyclerView.ViewHolder vh = null;

        View view;
        switch(type)
        {
            case EMPTY:
                view = LayoutInflater.from(context).inflate(EmptyViewHolder_17.resId, parent, false);
                vh = new EmptyViewHolder_17(view, context);
                break;
            case EMPTY_HISTORY:
                view = LayoutInflater.from(context).inflate(EmptyHistoryViewHolder.resId, parent, false);
                vh = new EmptyHistoryViewHolder(view, context);
                break;
            case HEAD_SELECT:
                view = LayoutInflater.from(context).inflate(SelectListHeaderViewHolder.resId, parent, false);
                vh = new SelectListHeaderViewHolder(view, context);
                break;
            case HEAD_LOCAL:
                view = LayoutInflater.from(context).inflate(LocalListHeaderViewHolder.resId, parent, false);
                vh = new LocalListHeaderViewHolder(view, context);
                break;
            case HEAD_COURSE:
                view = LayoutInflater.from(context).inflate(CourseListHeadViewHoler.resId, parent, false);
                vh = new CourseListHeadViewHoler(view, context);
                break;
            case FILTER:
                view = LayoutInflater.from(context).inflate(CourseListFilterViewHoler.resId, parent, false);
                vh = new CourseListFilterViewHoler(view, context);
                break;
            case CONTENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_course_list_17, parent, false);
                vh = new CourseListViewHolder(view, context);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Each holder is cast to MultiModelSupport and receives the untyped mData of its row.
        CourseListItem item = mShowDatas.get(position);
        ((MultiModelSupport)holder).setModel(item.mData, position);
    }

    @Override
    public int getItemCount()
    {
        return mShowDatas.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        return mShowDatas.get(position).mType.ordinal();
    }


    public void setCourseFilterandSchemeItem(String segmenntId,String studyId, String response,String toolid) {
        int isLockStudy = 0;
        try {
            JSONObject isLockStudyObject = new JSONObject(response);
            // If parsing fails the exception is printed and isLockStudy stays 0, so the filter is
            // still built.
            isLockStudy = (int) isLockStudyObject.get("isLockStudy");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A value of 1 skips building the filter; an older mCourseFilterItem, if any, is kept.
        if (isLockStudy != 1) {
            CourseFilterData courseFilterData = CourseUtils.generateCourseFilterData(response, segmenntId, studyId, true);
            if (null != courseFilterData) {
                // For toolid 215 the filter is told to hide its segment buttons.
                if (TextUtils.equals(toolid, "215")) {
                    //隐藏分段的按钮
                    courseFilterData.setLeftFragmentFilter(true);
                }
                mCourseFilterItem = new CourseListItem();
                mCourseFilterItem.mData = courseFilterData;
                mCourseFilterItem.mType = CourseListItem.Type.FILTER;
            }
        }

        // The scheme list is regenerated from the same response whatever the lock flag.
        mSchemeBeanXList = CourseUtils.generateSchemeData(response);
    }

    public void setContent(CenterListBean centerListBean, final String toolid,boolean isFromHistory, int status)
    {
        // Status 0 means a fresh first page: rows are cleared and rebuilt. Any other status
        // appends the courses to the rows already shown.
        if (status == 0){
            mShowDatas.clear();
            if(mCourseFilterItem != null)
            {
                mShowDatas.add(mCourseFilterItem);
            }
        }


        List<CoursesBean> courseList = centerListBean.getCourses();
        int listSize = 0;
        // Tool 215 marks the select-center list; every other toolid is treated as local courses.
        if (TextUtils.equals(toolid, "215")) {
            mIsLocalCourse = false;
        } else {
            mIsLocalCourse = true;
        }
        if (courseList != null)
        {
            listSize = courseList.size();
            // The scheme header is added only to a non-empty first page. It is the first scheme
            // whose toolid matches, and at most one is added.
            if (listSize > 0 && status == 0) {
                if (mSchemeBeanXList != null) {
                    CourseListItem item = new CourseListItem();
                    for (int i = 0; i < mSchemeBeanXList.size(); i++) {
                        SchemeBeanX schemeBeanX = mSchemeBeanXList.get(i);
                        if (schemeBeanX != null && TextUtils.equals(schemeBeanX.getScheme().getToolid(), toolid)) {
                            item.mData = schemeBeanX;
                            item.mType = CourseListItem.Type.HEAD_COURSE;
                            mShowDatas.add(item);
                            break;
                        }
                    }
                }
            }
            // Each course becomes a CONTENT row in the order given. History courses are flagged so
            // their holder skips the finished badge.
            for (CoursesBean bean : courseList)
            {
                if (isFromHistory) {
                    bean.setFromHistory(true);
                }
                CourseListItem item = new CourseListItem();
                item.mType = CourseListItem.Type.CONTENT;
                item.mData = bean;
                mShowDatas.add(item);
            }
        }

        // The placeholder appears only on a first page with a null or empty course list; an empty
        // later page adds nothing.
        if (listSize == 0 && status == 0)
        {
            CourseListItem item = new CourseListItem();
            if (isFromHistory){
                item.mType = CourseListItem.Type.EMPTY_HISTORY;
            }else {
                item.mType = CourseListItem.Type.EMPTY;
            }
            mShowDatas.add(item);
        }

        notifyDataSetChanged();
    }

    /**
     * Applies watched seconds to one course row and to the scheme header's progress. Zero seconds
     * returns before anything changes. Any exception is caught and ignored, such as a position
     * that is not a course or a timelength that does not parse. Changes made before the exception
     * are kept.
     */
    public void updateCourseDetail(int currentTime, boolean isComplete, int position) {
        try {
            if (currentTime == 0) return;

            CoursesBean bean = (CoursesBean) mShowDatas.get(position).mData;
            // Timelength is stored as a string: "120" plus 30 seconds becomes "150".
            bean.setTimelength(Integer.toString(Integer.parseInt(bean.getTimelength()) + currentTime));
            if (isComplete) {
                bean.setIsfinish(1);
            }
            // Only positions 0 and 1 are checked, because the header can only follow an optional
            // filter row.
            for (int i = 0; i < 2; i++) {
                if (mShowDatas.get(i).mType == CourseListItem.Type.HEAD_COURSE) {
                    SchemeBeanX mHeadInfo = (SchemeBeanX) mShowDatas.get(i).mData;
                    if (!mHeadInfo.isByCount()) {
                        // Time-based progress adds whole minutes, truncated per call: 150 seconds
                        // adds 2 and 59 seconds adds 0.
                        mHeadInfo.getProcess().setUserfinishnum(mHeadInfo.getProcess().getUserfinishnum() + currentTime / 60);
                    } else {
                        // Count-based progress goes up by one only when the course has just
                        // completed.
                        if (isComplete) {
                            mHeadInfo.getProcess().setUserfinishnum(mHeadInfo.getProcess().getUserfinishnum() + 1);
                        }
                    }
                    break;
                }
            }

            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Adds progress to the scheme header found at position 0 or 1. Time-based schemes get number
     * divided by 60 in whole minutes; count-based schemes get currtduration added unchanged.
     */
    public void updateCourseHead(int number, int currtduration) {
        for (int i = 0; i < 2; i++) {
            if (mShowDatas.get(i).mType == CourseListItem.Type.HEAD_COURSE) {
                SchemeBeanX mHeadInfo = (SchemeBeanX) mShowDatas.get(i).mData;
                if (!mHeadInfo.isByCount()) {
                    mHeadInfo.getProcess().setUserfinishnum(mHeadInfo.getProcess().getUserfinishnum() + number / 60);
                } else {
                    mHeadInfo.getProcess().setUserfinishnum(mHeadInfo.getProcess().getUserfinishnum() + currtduration);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Inner class, so it reads the adapter's mIsLocalCourse and mAction while binding and on
     * clicks.
     */
    public class CourseListViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport
    {
        public int resId = R.layout.item_course_list_17;
        private final Context mContext;
        private final View mContentView;
        private final ImageView mCourseImage;
        private final ImageView mCourseType;
        private final TextView mCourseTitle;
        private final TextView mCourseWatchTime;
        private final TextView mCourseHasFinished;

        public CourseListViewHolder(View itemView, Context context)
        {
            super(itemView);
            mContext = context;
            mContentView = itemView;
            mCourseImage = (ImageView)mContentView.findViewById(R.id.class_item_img);
            mCourseType = (ImageView)mContentView.findViewById(R.id.class_type_img);
            mCourseTitle = (TextView)mContentView.findViewById(R.id.class_title);
            mCourseWatchTime = (TextView)mContentView.findViewById(R.id.class_watch_time);
            mCourseHasFinished = (TextView)mContentView.findViewById(R.id.class_state);
        }

        @Override
        public void setModel(Object model, final int position)
        {
            final CoursesBean course = (CoursesBean) model;
            YXPictureManager.getInstance().showRoundPic(mContext, course.getPic(), mCourseImage, 2, R.mipmap.nt_default_bg);
            String type = course.getType();
            // This first icon choice is always replaced below, because the courseType check sets
            // the icon in both of its branches.
            if (mIsLocalCourse) {
                mCourseType.setImageResource(R.drawable.course_local);

            } else {
                if (TextUtils.equals(type, "101")) {
                    mCourseType.setImageResource(R.drawable.course_optional);
                }
            }
            int courseType = course.getCourseType();
            // courseType 2 shows the local icon; every other value shows the optional icon.
            if (courseType == 2) {
                mCourseType.setImageResource(R.drawable.course_local);

            } else {
                mCourseType.setImageResource(R.drawable.course_optional);

            }


            mCourseTitle.setText(course.getName());
            //用于选课中心复数据 学习历史中数据
            if (course.getTimelengthsec() != null) {
                if (TextUtils.equals(course.getTimelengthsec(), "0")) {
                    mCourseWatchTime.setVisibility(View.GONE);
                } else {
                    mCourseWatchTime.setVisibility(View.VISIBLE);
                    mCourseWatchTime.setText(mContext.getString(R.string.have_read, Utils.getTimeFromSum(course.getTimelengthsec())));
                }
            } else {
                if (TextUtils.equals(course.getTimelength(), "0")) {
                    mCourseWatchTime.setVisibility(View.GONE);
                } else {
                    mCourseWatchTime.setVisibility(View.VISIBLE);
                    mCourseWatchTime.setText(mContext.getString(R.string.have_read, Utils.getTimeFromSum(course.getTimelength())));
                }
            }

            //用于选课中心和本地课程

            if (course.isFromHistory()) {
            } else {
                if (course.getIsfinish() == 1) {
                    mCourseHasFinished.setVisibility(View.VISIBLE);
                } else {
                    mCourseHasFinished.setVisibility(View.GONE);
                }
            }


            mContentView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The bound position is stored on the bean before the event is sent, so a
                    // receiver can tell which row was tapped.
                    course.setPosition(position);
                    if (!mIsLocalCourse) {
                        mAction.sendCourseItemClick("learning_type_course_select_item_click", course);
                    } else {
                        mAction.sendCourseItemClick("learning_type_course_local_item_click", course);


                    }
                }
            });
        }
    }


}

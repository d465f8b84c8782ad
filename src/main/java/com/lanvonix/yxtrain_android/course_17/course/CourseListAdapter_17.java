/*
 * Turns a course-list JSON response into a flat list of CourseListItem rows, and maps each row to
 * a view holder through its Type ordinal. On a first page the rows are an optional filter bar,
 * then either a header row or an EMPTY row, then course rows; later pages only append course rows.
 * updateCourseDetail and updateCourseHead change the stored beans in place after playback, then
 * redraw. Each holder gets its data through MultiModelSupport.setModel, and course-row taps go to
 * the shared LearningAction instance.
 */
package com.lanvonix.yxtrain_android.course_17.course;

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
import com.lanvonix.yxtrain_android.course_17.CourseListBean;
import com.lanvonix.yxtrain_android.course_17.CourseListFilterViewHoler;
import com.lanvonix.yxtrain_android.course_17.CourseListItem;
import com.lanvonix.yxtrain_android.course_17.CourseUtils;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.course_17.EmptyViewHolder_17;
import com.lanvonix.yxtrain_android.course_17.SchemeBeanX;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表包含 head+filter+content
 * 学分课程和视频课程列表
 */
public class CourseListAdapter_17 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static so that the static nested CourseListViewHolder can send click events without a
     * reference to the adapter.
     */
    private static LearningAction mAction = LearningAction.getInstance();
    private final Context mContext;
    protected List<CourseListItem> mShowDatas = new ArrayList<>();
    private int[] mSelectedIndex = {0, 0};//选中 range, position

    public int[] getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later writes to that array show up
     * through getSelectedIndex.
     */
    public void setSelectedIndex(int[] selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }

    public CourseListAdapter_17(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value returned by getItemViewType, the Type ordinal, so indexing
        // values() with it gives back the same Type.
        return createHolderForType(mContext, parent, CourseListItem.Type.values()[viewType]);
    }

    private RecyclerView.ViewHolder createHolderForType(Context context, ViewGroup parent, CourseListItem.Type type) {
        // A Type outside the four cases below leaves vh null.
        RecyclerView.ViewHolder vh = null;
        View view;
        switch (type) {
            case EMPTY:
                view = LayoutInflater.from(context).inflate(EmptyViewHolder_17.resId, parent, false);
                vh = new EmptyViewHolder_17(view, context);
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
                view = LayoutInflater.from(context).inflate(CourseListViewHolder.resId, parent, false);
                vh = new CourseListViewHolder(view, context);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by createHolderForType implements MultiModelSupport, which is what
        // allows this cast for any row type.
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
     * 课程列表
     * @param ctype     课程的类型
     * @param isByCount 是不是按照节数来
     * @param showFilter 是否显示筛选栏
     */
    public void setContent(String response, String ctype, boolean isByCount, boolean showFilter, String segmentId, String studyId, int type) {
        // type 0 means a fresh first page: the list is cleared and the filter, header or empty row
        // are rebuilt. Any other type skips that block and only appends course rows. If
        // generateCourseList returns null, courseList stays null and size stays 0.
        CourseListBean bean = CourseUtils.generateCourseList(response);
        List<CoursesBean> courseList = null;
        int size = 0;
        if (bean != null) {
            courseList = bean.getObjs();
            size = courseList.size();
        }
        if (type == 0) {
            mShowDatas.clear();
            // If the JSON has no searchTerm.isLockStudy, or does not parse, the JSONException is
            // logged and isLockStudy stays 0, so the filter is still allowed.
            int isLockStudy = 0;
            try {
                //根据标识判断是否展示筛选栏
                String allresponse = response;
                JSONObject jsonObject = new JSONObject(allresponse);
                JSONObject allo = (JSONObject) jsonObject.get("searchTerm");
                isLockStudy = (int) allo.get("isLockStudy");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //课程界面，筛选显示
            if (showFilter && (isLockStudy != 1)) {
                // The filter row is added only when showFilter is true and isLockStudy is not 1.
                // It is skipped as well when generateCourseFilterData returns null.
                CourseListItem item = new CourseListItem();
                CourseFilterData filterData = CourseUtils.generateCourseFilterData(response, segmentId, studyId, false);
                if (filterData != null) {
                    item.mData = filterData;
                    item.mType = CourseListItem.Type.FILTER;
                    mShowDatas.add(item);
                }
            }
            //选修课toolid是223，其余201
            String mToolId = "201";
            if (TextUtils.equals(ctype, "101")) {
                mToolId = "223";
            }
            //课程内容
            if (size == 0) {
                // An empty page gets one EMPTY row and no header, so the header update methods
                // find no HEAD_COURSE row.
                CourseListItem item = new CourseListItem();
                item.mType = CourseListItem.Type.EMPTY;
                mShowDatas.add(item);

            } else {
                //课程头
                CourseListItem item = new CourseListItem();
                // Takes the first non-null scheme whose toolid equals mToolId; for example, ctype
                // "101" looks for "223". If none matches, the HEAD_COURSE row is still added with
                // null mData, and both CourseListHeadViewHoler and updateCourseHead allow for
                // that.
                List<SchemeBeanX> schemeBeanXList = CourseUtils.generateSchemeData(response);
                if (schemeBeanXList != null && schemeBeanXList.size() > 0) {

                    for (int i = 0; i < schemeBeanXList.size(); i++) {
                        SchemeBeanX schemeBeanX = schemeBeanXList.get(i);
                        if (schemeBeanX != null) {
                            if (TextUtils.equals(schemeBeanX.getScheme().getToolid(), mToolId)) {
                                schemeBeanX.setByCount(isByCount);//根据当前课程的类型，来设置标志位
                                item.mData = schemeBeanX;
                                break;
                            }
                        }
                    }

                    item.mType = CourseListItem.Type.HEAD_COURSE;
                    mShowDatas.add(item);
                }
            }

        }

        //课程列表
        if (courseList != null) {
            // Course rows are added after any filter or header rows on a first page, and appended
            // to the end on later pages.
            size = courseList.size();
            for (CoursesBean course : courseList) {
                CourseListItem item = new CourseListItem();
                item.mType = CourseListItem.Type.CONTENT;
                item.mData = course;
                mShowDatas.add(item);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 更新师训课程 时长和状态
     * @param isDeyang2018Reset 德阳 学习时长 采用重置整个时长的方式
     */
    public void updateCourseDetail(int currentTime, boolean status, int position, boolean isDeyang2018Reset) {
        // currentTime is the newly watched time in seconds; zero changes nothing and does not
        // redraw. position must point at a CONTENT row, otherwise the cast fails and the catch
        // below only redraws the list.
        try {
            if (currentTime != 0) {
                CoursesBean bean = (CoursesBean) mShowDatas.get(position).mData;
                // Reset mode replaces the stored total; otherwise the new time is added to it. For
                // example, "120" plus 30 becomes "150".
                if (isDeyang2018Reset) {
                    bean.setTimelengthsec(Integer.toString(currentTime));
                } else {
                    bean.setTimelengthsec(Integer.toString(Integer.parseInt(bean.getTimelengthsec()) + currentTime));
                }
                if (status) {
                    bean.setIsfinish(1);
                }

                //更新 head 修改数据  时间转移到 head处
                for (int i = 0; i < 2; i++) {
                    // The header row can only be at index 0, or at index 1 behind a filter row, so
                    // only the first two rows are checked.
                    if (mShowDatas.get(i).mType == CourseListItem.Type.HEAD_COURSE) {
                        SchemeBeanX schemeBeanX = (SchemeBeanX) mShowDatas.get(i).mData;
                        if (!schemeBeanX.isByCount()) {
                            // In time mode the header gains currentTime / 60, using integer
                            // division; for example, 150 seconds adds 2 and the remaining 30 are
                            // dropped. In count mode it gains 1, and only when status marks the
                            // course finished.
                            schemeBeanX.getProcess().setUserfinishnum(schemeBeanX.getProcess().getUserfinishnum() + currentTime / 60);
                        } else {
                            if (status) {
                                schemeBeanX.getProcess().setUserfinishnum(schemeBeanX.getProcess().getUserfinishnum() + 1);
                            }
                        }
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric timelengthsec or fewer than two rows, is logged
            // and the list is still redrawn.
            e.printStackTrace();
            notifyDataSetChanged();
        }
    }


    /**
     * 更新课程头部时长 以及按照节数计算的问题
     */
    public void updateCourseHead(int time, int count) {
        //更新 head 修改数据  时间转移到 head处
        for (int i = 0; i < 2; i++) {
            // Uses the same scan of the first two rows as updateCourseDetail. time is in seconds
            // and count is a number of sections.
            if (mShowDatas.get(i).mType == CourseListItem.Type.HEAD_COURSE) {
                SchemeBeanX schemeBeanX = (SchemeBeanX) mShowDatas.get(i).mData;
                // Null mData occurs when setContent found no scheme with the matching toolid; the
                // header is then left unchanged.
                if (schemeBeanX == null) {
                    break;
                }
                // Adds time / 60 when counting by time, or count when counting by sections; for
                // example, time 200 adds 3.
                if (!schemeBeanX.isByCount()) {
                    schemeBeanX.getProcess().setUserfinishnum(schemeBeanX.getProcess().getUserfinishnum() + time / 60);
                } else {
                    schemeBeanX.getProcess().setUserfinishnum(schemeBeanX.getProcess().getUserfinishnum() + count);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 课程列表
     */
    public static class CourseListViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
        /**
         * Layout inflated by createHolderForType for CONTENT rows.
         */
        public static int resId = R.layout.item_course_list_17;
        private final View mContentView;
        private final Context mContext;
        private ImageView mCourseImage;//课程封面图片
        private ImageView mCourseType;//课程类型：必修课 选修课
        private TextView mCourseHasFinished;//是否看完
        private TextView mCourseWatchTime;//观看时长
        private TextView mCourseTitle;//课程标题

        public CourseListViewHolder(View itemView, Context context) {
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
        public void setModel(Object obj, final int position) {
            // setModel is called on every bind. Each view is therefore set in both branches,
            // because a recycled holder may still show the previous course's state.
            final CoursesBean course = (CoursesBean) obj;
            //课程封面图片
            YXPictureManager.getInstance().showRoundPic(mContext, course.getPic(), mCourseImage, 2, R.mipmap.nt_default_bg);
            /**
             * 类型：101 (选修课) 102(必修课)
             */
            final String type = course.getType();
            // Only "101" gets the optional badge; any other value, including null, shows the
            // mandatory badge.
            if (TextUtils.equals(type, "101")) {
                mCourseType.setImageResource(R.drawable.course_optional);
            } else {
                mCourseType.setImageResource(R.drawable.course_mandatory);
            }

            //课程名
            mCourseTitle.setText(course.getName());

            //时长，以秒为最小单位
            if (course.getTimelengthsec() != null) {
                // A null or "0" watch time hides the line. Any other value is formatted by
                // Utils.getTimeFromSum into the have_read string.
                if (TextUtils.equals(course.getTimelengthsec(), "0")) {

                    //未观看的不显示时长
                    mCourseWatchTime.setVisibility(View.GONE);
                } else {
                    mCourseWatchTime.setVisibility(View.VISIBLE);
                    mCourseWatchTime.setText(mContext.getString(R.string.have_read, Utils.getTimeFromSum(course.getTimelengthsec())));
                }
            } else {
                mCourseWatchTime.setVisibility(View.GONE);
            }

            //看完
            if (course.getIsfinish() == 1) {
                mCourseHasFinished.setVisibility(View.VISIBLE);
            } else {
                mCourseHasFinished.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, so it captures the current course and position.
            // The position is stored in the bean before the bean is sent.
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    course.setPosition(position);
                    // Only types "102" and "101" send an event, each with its own event name; a
                    // tap on any other type does nothing.
                    if (TextUtils.equals(type, "102")) {
                        mAction.sendCourseItemClick("learning_type_course_mandatory_item_click", course);
                    } else if (TextUtils.equals(type, "101")) {
                        mAction.sendCourseItemClick("learning_type_course_optional_item_click", course);
                    }
                }
            });
        }
    }
}

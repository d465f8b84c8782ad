/*
 * Builds the course list shown in a RecyclerView. Server modules are flattened into one raw list
 * of course beans. A project-specific subclass, chosen by the factory from Configuration flags,
 * then turns that list into display rows, where each row's Type ordinal doubles as its view type.
 * mRawDatas and mShowDatas are shared state: setList fills the first and regenerates the second,
 * while setNetWorkError replaces only the display rows.
 */
package com.lanvonix.yxtrain_android.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.yxtrain_android.model.mockData.CourListTypeBean;
import com.lanvonix.yxtrain_android.model.mockData.CourseListAdapterBean;
import com.lanvonix.yxtrain_android.network.course.BeijingCourseListBean;
import com.lanvonix.yxtrain_android.utils.Configuration;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * data list to show on UI
     */
    protected List<CourseListItem> mShowDatas = new ArrayList<>();

    protected List<CourseListAdapterBean> mRawDatas = new ArrayList<>();

    protected Context mContext;
    private CourListTypeBean mCourListTypeBean;

    //根据项目配置创建对应的adapter
    public static CourseListAdapter createCourseListAdapter(Context context) {
        CourseListAdapter mInstance;
        // The Deyang flag is checked first, so if both project flags are set the Deyang adapter
        // wins. With neither set, the default adapter is used.
        if (Configuration.isDeyangProject) {
            mInstance = new DeYang_CourseListAdapter(context);
        } else if (Configuration.isBeijngProject){
            mInstance = new Beijing_CourseListAdapter(context);
        } else{
            mInstance = new Default_CourseListAdapter(context);
        }
        return mInstance;
    }
    public CourseListAdapter(Context context){
        mContext = context;
    }

    public void setList(List<BeijingCourseListBean.Mbody.Mmodules> ll, int type, CourListTypeBean courListTypeBean) {
        // Type 0 starts a fresh list; any other value appends to what is already loaded. The type
        // bean is replaced on every call either way.
        if (type == 0) {
            mRawDatas.clear();
        }
        mCourListTypeBean =  courListTypeBean;
        // Each course becomes one bean carrying copies of its module's id, name and more value. A
        // module with two courses therefore yields two beans with identical module fields.
        for (int i = 0; i < ll.size(); i++) {
            List<BeijingCourseListBean.Mbody.Mmodules.Mcourses> datas = ll.get(i).courses;
            BeijingCourseListBean.Mbody.Mmodules mmodules = ll.get(i);
            for (BeijingCourseListBean.Mbody.Mmodules.Mcourses mcourses : datas) {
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
                bean.setSupportApp(mcourses.isSupportApp);
                bean.setType(mcourses.type);
                bean.setQuiz(mcourses.quiz);
                mRawDatas.add(bean);
            }
        }
        // Display rows are rebuilt from the whole raw list, not just the newly added courses,
        // before the view refreshes.
        generateShowDatas();
        notifyDataSetChanged();
    }

    public void setNetWorkError() {
        // mRawDatas is left intact, so a later setList with a non-zero type still appends to the
        // courses loaded before the error.
        mShowDatas.clear();
        CourseListItem neterror = new CourseListItem();
        neterror.mType = CourseListItem.Type.NETERROR;
        mShowDatas.add(neterror);
        notifyDataSetChanged();
    }

    /**
     * Adds elapsed time to a row's record, which is stored as a string. For example, record "120"
     * with currentTime 30 becomes "150". The position indexes display rows, so headers count: in
     * the default or Beijing layout, position 1 is the first course.
     */
    public void setCurrentTime(int currentTime, int position) {
        if (currentTime == 0) return;
        // An out-of-range position, a row without a course bean, or a non-numeric record is
        // swallowed, and the list stays unchanged.
        try {
            CourseListAdapterBean bean = (CourseListAdapterBean) mShowDatas.get(position).mData;
            // The bean is the same object held in mRawDatas, so the added time survives the next
            // regeneration of display rows.
            bean.record = "" + (Integer.parseInt(bean.record) + currentTime);
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public List<CourseListAdapterBean> getList() {
        return mRawDatas;
    }

    public CourListTypeBean getmCourListTypeBean() {
        return mCourListTypeBean;
    }

    public void setmCourListTypeBean(CourListTypeBean mCourListTypeBean) {
        this.mCourListTypeBean = mCourListTypeBean;
    }

    /**
     * The base version adds no rows; each subclass rebuilds mShowDatas from mRawDatas here.
     */
    protected void  generateShowDatas() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal produced by getItemViewType, so values()[viewType] maps it back
        // to the same Type.
        return CourseListViewHolders.holderForType(mContext, parent, CourseListItem.Type.values()[viewType]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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


    /*** 北京项目专用adapter**/
    public static class Beijing_CourseListAdapter extends CourseListAdapter{

        public Beijing_CourseListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void generateShowDatas() {
            mShowDatas.clear();
            // With no courses, a single EMPTY row is shown. Otherwise one HEADER row precedes a
            // DATA_BeiJing row per course, so three courses give four rows.
            if (mRawDatas.size() == 0) {
                CourseListItem header = new CourseListItem();
                header.mType = CourseListItem.Type.EMPTY;
                mShowDatas.add(header);
            } else {
                CourseListItem header = new CourseListItem();
                header.mType = CourseListItem.Type.HEADER;
                mShowDatas.add(header);
                for (CourseListAdapterBean rawData : mRawDatas) {
                    CourseListItem data = new CourseListItem();
                    data.mType = CourseListItem.Type.DATA_BeiJing;
                    data.mData = rawData;
                    mShowDatas.add(data);
                }
            }
        }
    }
    /*** 德阳项目专用adapter**/
    public static class DeYang_CourseListAdapter extends CourseListAdapter{

        public DeYang_CourseListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void generateShowDatas() {
            mShowDatas.clear();
            if (mRawDatas.size() == 0) {
                CourseListItem empty = new CourseListItem();
                empty.mType = CourseListItem.Type.EMPTY;
                mShowDatas.add(empty);
            } else {
                CourseListItem header = new CourseListItem();
                header.mType = CourseListItem.Type.HEADER;
                mShowDatas.add(header);

                // A second header row carries the current type bean, so course rows start at
                // display position 2 and three courses give five rows.
                CourseListItem suitanglian = new CourseListItem();
                suitanglian.mType = CourseListItem.Type.DeYang_SuiTangLian_HEADER;

                suitanglian.mData = getmCourListTypeBean();
                mShowDatas.add(suitanglian);

                for (CourseListAdapterBean rawData : mRawDatas) {
                    CourseListItem data = new CourseListItem();
                    data.mType = CourseListItem.Type.DATA_DeYang;
                    data.mData = rawData;
                    mShowDatas.add(data);
                }
            }
        }
    }
    /*** 默认项目专用adapter**/
    public static class Default_CourseListAdapter extends CourseListAdapter{

        public Default_CourseListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void generateShowDatas() {
            // Same layout as the Beijing adapter but with DATA_DEFAULT rows, so only the holder
            // type differs.
            mShowDatas.clear();
            if (mRawDatas.size() == 0) {
                CourseListItem header = new CourseListItem();
                header.mType = CourseListItem.Type.EMPTY;
                mShowDatas.add(header);
            } else {
                CourseListItem header = new CourseListItem();
                header.mType = CourseListItem.Type.HEADER;
                mShowDatas.add(header);
                for (CourseListAdapterBean rawData : mRawDatas) {
                    CourseListItem data = new CourseListItem();
                    data.mType = CourseListItem.Type.DATA_DEFAULT;
                    data.mData = rawData;
                    mShowDatas.add(data);
                }
            }
        }
    }
}

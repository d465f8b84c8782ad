/*
 * Binds a filter header row that shows the chosen stage and subject from a two-level filter tree
 * and opens a picker popup. setModel reads a CourseFilterData, whose selected index pair holds the
 * stage and subject positions with -1 meaning all, and sets the two labels from it. Confirming in
 * the popup stores the new pair back into the same CourseFilterData, updates the labels and
 * broadcasts the stage id, subject id and left or right side through LearningAction.
 */
package com.lanvonix.yxtrain_android.course_17;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;
import com.lanvonix.yxtrain_android.net.response.MockFilterData;
import com.lanvonix.yxtrain_android.view.popup.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CourseListFilterViewHoler extends RecyclerView.ViewHolder implements MultiModelSupport{

    public static int resId = R.layout.fragment_course_select;
    private final Context mContext;
    private final View mContentView;
    private CourseFilterData mCourseFilterData;
    private MockFilterData mMockData;
    private TextView mStage;
    private TextView mSubject;
    private TextView mFilterText;
    private final ImageView mFilterButton;
    private View line;
    private boolean mIsLeftFilter;

    public CourseListFilterViewHoler(final View itemView, Context context) {
        super(itemView);
        mContext = context;
        mContentView = itemView;
        mStage = (TextView) mContentView.findViewById(R.id.course_stage_content);
        mSubject = (TextView) mContentView.findViewById(R.id.course_subject_content);
        mFilterText = (TextView) mContentView.findViewById(R.id.select_hint);
        mFilterButton = (ImageView) mContentView.findViewById(R.id.select_button);
        line = mContentView.findViewById(R.id.line);
    }


    @Override
    public void setModel(Object model, int position) {
        mCourseFilterData = (CourseFilterData) model;
        int[] mSelectedIndex = mCourseFilterData.getSelectedIndex();
        mMockData = mCourseFilterData.getData();
        // Labels and click listeners are set only when the tree has stages and the stage index is
        // below their count, which -1 always passes. For example, the pair {2,-1} with five stages
        // shows stage 2's name and the all label for subject.
        if (null != mMockData && null != mMockData.items && mMockData.items.size() > mSelectedIndex[0]) {
            if (mSelectedIndex[0] != -1) {
                mStage.setText(mMockData.items.get(mSelectedIndex[0]).name);
            }else{
                mStage.setText("全部");
            }
            // The subject label needs both indexes set and the subject index inside the chosen
            // stage's list; otherwise it shows the all label.
            if (mSelectedIndex[0] != -1 && mSelectedIndex[1] != -1 &&
                    null != mMockData.items.get(mSelectedIndex[0]).items &&
                    mMockData.items.get(mSelectedIndex[0]).items.size() > mSelectedIndex[1]) {

                mSubject.setText(mMockData.items.get(mSelectedIndex[0]).items.get(mSelectedIndex[1]).getName());
            }else{
                mSubject.setText("全部");
            }

            mFilterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initPopupWindow();
                }
            });
            mFilterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initPopupWindow();
                }
            });
        }
        // mIsLeftFilter is only ever assigned true, here; it chooses "left" or "right" in the
        // broadcast.
        if (mCourseFilterData.isLeftFragmentFilter){
            mIsLeftFilter = true;
        }
    }

    private void initPopupWindow() {
        // A new popup is built on each tap, preselected with the stored pair and anchored below
        // the divider view.
        final FilterPopupWindow filterPopupWindow = new FilterPopupWindow(mContext, mMockData);
        filterPopupWindow.showAsDropDown(line);
        filterPopupWindow.setSelectedButton(mCourseFilterData.getSelectedIndex());
        filterPopupWindow.setOnCancelListener(new FilterPopupWindow.OnCancelListener() {
            @Override
            public void onCancel() {
                filterPopupWindow.dismiss();
            }
        });
        filterPopupWindow.setOnSureListener(new FilterPopupWindow.OnSureListener() {
            @Override
            public void onSure(int[] obj) {
                filterPopupWindow.dismiss();
                // The pair is written into the shared CourseFilterData, so a later setModel shows
                // this choice.
                mCourseFilterData.setSelectedIndex(obj);
                // When the stage is -1, the stage text shows the "all" label.
                if (obj[0] != -1){
                    mStage.setText(mMockData.items.get(obj[0]).name);
                }else{
                    mStage.setText("全部");
                }
                if (obj[1] != -1){
                    mSubject.setText(mMockData.items.get(obj[0]).items.get(obj[1]).getName());
                }else {
                    mSubject.setText("全部");
                }

                // Ids are sent as strings, with "0" for an unselected level, followed by the side.
                // For example, the pair {1,-1} from the right filter sends [stage 1's id, "0",
                // "right"].
                List<String> list = new ArrayList<>(2);
                if (obj[0] != -1){
                    list.add(mMockData.items.get(obj[0]).id);
                }else{
                    list.add("0");
                }
                if (obj[1] != -1){
                    list.add(mMockData.items.get(obj[0]).items.get(obj[1]).getId());
                }else{
                    list.add("0");
                }
                if (mIsLeftFilter){
                    list.add("left");
                }else{
                    list.add("right");
                }

                LearningAction.getInstance().sendCourseFilter("learning_type_course_filter",list);
            }
        });
    }

}

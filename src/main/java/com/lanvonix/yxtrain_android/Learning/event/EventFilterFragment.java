/*
 * Filter bar with two labels, stage (segment) and subject (study), backed by a two-level
 * MockFilterData tree that the host screen supplies. The selection is an index pair; -1 in either
 * slot means 全部. Tapping the button or the hint opens a FilterPopupWindow under the divider line.
 * When the popup is confirmed, the pair is stored, both labels are refreshed, and the matching ids
 * go out through LearningAction as an event filter or a course filter. Which one is chosen depends
 * on setForEventFilter.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.net.response.MockFilterData;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.popup.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EventFilterFragment extends BaseFragment implements View.OnClickListener {

    private View mContentView;
    private TextView mStage;
    private TextView mSubject;
    private ImageView mFilterButton;
    private TextView mFilterHint;
    /**
     * Anchor view that the popup drops down from.
     */
    private View line;
    /**
     * When false, which it is unless setForEventFilter was called, confirmations go out as a
     * course filter.
     */
    private boolean mEventFilter;

    LearningAction mAction = LearningAction.getInstance();


    private MockFilterData mMockData;
    /**
     * Pair {stage index into items, subject index into that stage's items}. Starts at the first
     * stage and first subject.
     */
    private int[] mSelectedIndex = new int[]{0, 0};

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_course_select, null);
        mStage = (TextView) mContentView.findViewById(R.id.course_stage_content);
        mSubject = (TextView) mContentView.findViewById(R.id.course_subject_content);
        mFilterButton = (ImageView) mContentView.findViewById(R.id.select_button);
        mFilterHint = (TextView) mContentView.findViewById(R.id.select_hint);
        line = mContentView.findViewById(R.id.line);
        return mContentView;
    }

    @Override
    protected void initview(View view) {

    }

    @Override
    protected void setlistener() {
        mFilterButton.setOnClickListener(this);
        mFilterHint.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if(null != mMockData && null != mMockData.items && mMockData.items.size() > mSelectedIndex[0]){
            if(mSelectedIndex[0] != -1){
                mStage.setText(mMockData.items.get(mSelectedIndex[0]).name);
            }else{
                mStage.setText("全部");
            }
            if(mSelectedIndex[0] != -1 && mSelectedIndex[1] != -1 && null != mMockData.items.get(mSelectedIndex[0]).items && mMockData.items.get(mSelectedIndex[0]).items.size() > mSelectedIndex[1]){
                mSubject.setText(mMockData.items.get(mSelectedIndex[0]).items.get(mSelectedIndex[1]).getName());
            }else{
                mSubject.setText("全部");
            }
        }
    }

    /**
     * Only stores the tree. The labels change only on the next initData or setSelectedIndex call.
     */
    public void setMockData(MockFilterData data) {
        mMockData = data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_button:
            case R.id.select_hint:
                // Without a network, or before the filter data has come, the tap does nothing and no
                // popup opens.
                if(Utils.isNetworkAvailable(getActivity()) && null != mMockData)
                    initPopupWindow(mMockData);
                break;
        }
    }


    private void initPopupWindow(MockFilterData data) {
        // The popup is built fresh on each tap and starts on the current selection.
        final FilterPopupWindow filterPopupWindow = new FilterPopupWindow(getActivity(), data);
        filterPopupWindow.showAsDropDown(line) ;
        filterPopupWindow.setSelectedButton(mSelectedIndex);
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
                // The array the popup returns becomes this fragment's selection and drives the
                // labels.
                setSelectedIndex(obj);
                List<String> list = new ArrayList<>(2);
                // The list order is segment id, then study id. EventListActivity_17 reads the two
                // values back in that order; a -1 (全部) in either slot is sent as "0".
                list.add(obj[0] != -1 ? mMockData.items.get(obj[0]).id : "0");
                list.add(obj[0] != -1 && obj[1] != -1 ? mMockData.items.get(obj[0]).items.get(obj[1]).getId() : "0");
                if (mEventFilter) {
                    // Each segment item's id and each study's getId feed the list. A segment with
                    // no matching study still sends "0" for the subject.
                    mAction.sendEventFilter("learning_type_event_filter", list);
                } else {
                    mAction.sendCourseFilter("learning_type_course_filter", list);
                }
            }
        });
    }

    /**
     * Must be called before the user confirms a filter, so the confirmation goes out as
     * learning_type_event_filter.
     */
    public void setForEventFilter() {
        mEventFilter = true;
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public int[] getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int[] selectedIndex) {
        // Same label logic as initData. Whenever filter data is present it writes to mStage and
        // mSubject, so the views from createView must exist by then.
        mSelectedIndex = selectedIndex;
        if(null != mMockData && null != mMockData.items && mMockData.items.size() > mSelectedIndex[0]){
            if(mSelectedIndex[0] != -1){
                mStage.setText(mMockData.items.get(mSelectedIndex[0]).name);
            }else{
                mStage.setText("全部");
            }
            if(mSelectedIndex[0] != -1 && mSelectedIndex[1] != -1 && null != mMockData.items.get(mSelectedIndex[0]).items && mMockData.items.get(mSelectedIndex[0]).items.size() > mSelectedIndex[1]){
                mSubject.setText(mMockData.items.get(mSelectedIndex[0]).items.get(mSelectedIndex[1]).getName());
            }else{
                mSubject.setText("全部");
            }
        }
    }
}

/*
 * Shows a course's title, introduction text and review score. Each of the four setters stores one
 * value and immediately reruns initData, so the screen is rebuilt from whatever pieces have
 * arrived so far, in any order. The introduction is built from chapter producers when present,
 * otherwise from course producers.
 */
package com.lanvonix.yxtrain_android.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.network.course.CourseClassDetailsBean;
import com.lanvonix.yxtrain_android.store.Store;

import java.util.List;

/**
 * 课程简介
 */
public class CourseIntroductionFragment extends BaseFragment {
    /**
     * contentView
     */
    private View mContentView;
    /**
     * course title
     */
    private TextView mCourseTitle;
    /**
     * course score
     */
    private TextView mCourseScore;
    /**
     * course score hint
     */
    private TextView mCourseScoreHint;
    /**
     * course introduction
     */
    private TextView mCourseIntroduction;

    private String mTitle;

    private String mScore;

    private List<CourseClassDetailsBean.Mbody.Producers> mProducerList;
    private List<CourseClassDetailsBean.ChapterProducers> mChapterProducerList;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_course_introduction, null);
        return mContentView;
    }

    @Override
    protected void initview(View view) {
        mCourseTitle = (TextView) mContentView.findViewById(R.id.course_title);
        mCourseScoreHint = (TextView) mContentView.findViewById(R.id.course_review_score);
        mCourseScore = (TextView) mContentView.findViewById(R.id.course_score);
        mCourseIntroduction = (TextView) mContentView.findViewById(R.id.course_introduction);
    }

    @Override
    protected void setlistener() {

    }

    @Override
    protected void initData() {
        //标题根据传过来的标题显示

        if (mTitle != null) {
            mCourseTitle.setText(mTitle);
        }
        //简介优先根据章节producers节点显示，
        if (mChapterProducerList != null && mChapterProducerList.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mChapterProducerList.size(); i++) {
                // Each entry adds its sgtnm directly followed by sgdes, with no separator, then
                // two newlines. For example, ("Ch1","Intro") and ("Ch2","Body") give
                // "Ch1Intro\n\nCh2Body\n\n".
                sb = sb.append(mChapterProducerList.get(i).sgtnm).append(mChapterProducerList.get(i).sgdes).append("\n\n");
            }
            mCourseIntroduction.setText(sb);
        } else if (mProducerList != null && mProducerList.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mProducerList.size(); i++) {
                sb = sb.append(mProducerList.get(i).ctn).append(mProducerList.get(i).cti).append("\n\n");
            }
            mCourseIntroduction.setText(sb);
        }
        // A score counts as missing when it is null, empty or below 0.0001, so "0" shows the
        // no-score hint, while "4.5" shows the score hint and sets the score view to " 4.5".
        // Non-numeric text makes Double.valueOf throw.
        if (mScore == null || mScore.isEmpty() || Double.valueOf(mScore) < 0.0001) {
            mCourseScoreHint.setText(getActivity().getResources().getString(R.string.no_course_score));
        } else {
            mCourseScoreHint.setText(getActivity().getResources().getString(R.string.course_score));
            mCourseScore.setText(" "+mScore);
        }

    }

    /**
     * Like every setter here, this needs initview to have bound the views first, because initData
     * writes to them straight away.
     */
    public void setTitle(String title) {
        this.mTitle = title;
        initData();
    }
    public void setScore(String courseScore) {
        this.mScore = courseScore;
        initData();
    }
    public void setProducerList(List<CourseClassDetailsBean.Mbody.Producers> producersList) {
        this.mProducerList = producersList;
        initData();
    }
    public void setChapterProducerList(List<CourseClassDetailsBean.ChapterProducers> chapterProducersList) {
        this.mChapterProducerList = chapterProducersList;
        initData();
    }

}

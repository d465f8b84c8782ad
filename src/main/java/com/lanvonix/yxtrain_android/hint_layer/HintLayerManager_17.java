/*
 * Runs the new main page hint overlays in order: exam detail, notice bulletin, then learning
 * stage. The constructor builds all three against one context and parent. show stores a non-empty
 * score for the exam overlay and, only with network access, shows whatever getNextShowState picks
 * from mCurrentState. Each overlay's tap calls show again with an empty score, moving one step
 * along.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.yxtrain_android.utils.Utils;

public class HintLayerManager_17 {
    private Context mContext;
    ViewGroup mParent;
    LayerState mCurrentState;
    LayerState mExaminDetailState;
    LayerState mNoticeBullentinState;
    LayerState mLearningStageState;

    private String mExamineScore;

    public String getExamineScore() {
        return mExamineScore;
    }

    public void setExamineScore(String examineScore) {
        mExamineScore = examineScore;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public ViewGroup getParent() {
        return mParent;
    }

    public void setParent(ViewGroup parent) {
        mParent = parent;
    }

    public LayerState getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(LayerState state) {
        mCurrentState = state;
    }

    public void show(String score) {
        // An empty or null score leaves the stored one in place, so taps passing an empty string
        // do not erase it.
        if(!TextUtils.isEmpty(score)) {
            mExamineScore = score;
        }
        if (Utils.isNetworkAvailable(mContext)) {
            if (getNextShowState() != null) {
                mNextShowState.show();
                // Only the last overlay clears the first-enter flag. The earlier ones leave it
                // set, so the next step still qualifies.
                if (mNextShowState instanceof LearningStageLayerState) {
                    PreferencesManager.getInstance().setFristEnterNewMainPage(false);
                }
            }
        }
    }

    public HintLayerManager_17(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
        mExaminDetailState = new ExaminDetailLayerState(this);
        mNoticeBullentinState = new NoticeBullentinLayerState(this);
        mLearningStageState = new LearningStageLayerState(this);
        mCurrentState = null;
    }

    private LayerState mNextShowState;

    public LayerState getNextShowState() {
        mNextShowState = null;
        if (mCurrentState == null) {
            // Every step needs the same flag, and every chosen step records itself in
            // mCurrentState, so the chain goes null, exam, notice, learning stage, then returns
            // null.
            if (PreferencesManager.getInstance().getFristEnterNewMainPage()) {
                mCurrentState = mExaminDetailState;
                mNextShowState = mExaminDetailState;
            }
        } else if (mCurrentState instanceof ExaminDetailLayerState) {
            if (PreferencesManager.getInstance().getFristEnterNewMainPage()) {
                mCurrentState = mNoticeBullentinState;
                mNextShowState = mNoticeBullentinState;
            }
        } else if (mCurrentState instanceof NoticeBullentinLayerState) {
            if (PreferencesManager.getInstance().getFristEnterNewMainPage()) {
                mCurrentState = mLearningStageState;
                mNextShowState = mLearningStageState;
            }
        } else {
            // Learning stage or any other state ends the chain.
            mNextShowState = null;
        }
        return mNextShowState;
    }
}

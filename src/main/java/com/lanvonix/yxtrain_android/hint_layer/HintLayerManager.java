/*
 * Runs the first-launch hint overlays in a fixed order: project, then role, then course. The
 * constructor builds one overlay of each kind against the same context and parent. show asks
 * getNextShowState which overlay is due, based on mCurrentState, the PreferencesManager first-run
 * flags and the should-show switches; it then shows that overlay and clears its flag. Each
 * overlay's tap calls show again, so the chain advances one step per tap until nothing is due.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvonix.common.db.PreferencesManager;

public class HintLayerManager {
    private Context mContext;
    ViewGroup mParent;
    LayerState mCurrentState;
    LayerState mProjectState;
    LayerState mRoleState;
    LayerState mCourseState;

    private boolean mShouldShowCourseLayer = true;
    private boolean mShouldShowProjectLayer = true;
    /**
     * Defaults to false, so the role overlay appears only after setShouldShowLeaderLayerer(true);
     * the other two switches default to true.
     */
    private boolean mShouldShowLeaderLayer;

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

    public LayerState getProjectState() {
        return mProjectState;
    }

    public void setProjectState(LayerState projectState) {
        mProjectState = projectState;
    }

    public LayerState getRoleState() {
        return mRoleState;
    }

    public void setRoleState(LayerState roleState) {
        mRoleState = roleState;
    }

    public LayerState getCourseState() {
        return mCourseState;
    }

    public void setCourseState(LayerState courseState) {
        mCourseState = courseState;
    }

    public boolean isShouldShowCourseLayer() {
        return mShouldShowCourseLayer;
    }

    public void setShouldShowCourseLayer(boolean shouldShowCourseLayer) {
        mShouldShowCourseLayer = shouldShowCourseLayer;
    }

    public boolean isShouldShowProjectLayer() {
        return mShouldShowProjectLayer;
    }

    public void setShouldShowProjectLayer(boolean shouldShowProjectLayer) {
        mShouldShowProjectLayer = shouldShowProjectLayer;
    }

    private boolean isShouldShowLeaderLayer() {
        return mShouldShowLeaderLayer;
    }

    public void setShouldShowLeaderLayerer(boolean shouldShowLeaderLayerer) {
        mShouldShowLeaderLayer = shouldShowLeaderLayerer;
    }

    public HintLayerManager(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
        mProjectState = new ProjectHintLayerState(this);
        mRoleState = new RoleHintLayerState(this);
        mCourseState = new CourseHintLayerState(this);
        mCurrentState = null;
    }

    private LayerState mNextShowState;

    /**
     * getNextShowState sets mNextShowState and may move mCurrentState, so it must run before
     * mNextShowState is read.
     */
    public void show() {
        if (getNextShowState() != null) {
            mNextShowState.show();
            // Clears the first-run flag matching the overlay just shown, which getNextShowState
            // checks before choosing that overlay again.
            if (mNextShowState instanceof ProjectHintLayerState) {
                PreferencesManager.getInstance().setFristApp(false);
            } else if (mNextShowState instanceof RoleHintLayerState) {
                PreferencesManager.getInstance().setFristLeaderApp(false);
            } else if (mNextShowState instanceof CourseHintLayerState) {
                PreferencesManager.getInstance().setLookCourseHintFlag(false);
            }
        }
    }

    public LayerState getNextShowState() {
        // Only some branches move mCurrentState. When role or course is chosen from the null
        // state, or course after project, mCurrentState stays where it was, so the next call
        // evaluates from that same point.
        mNextShowState = null;
        if (mCurrentState == null) {
            if (PreferencesManager.getInstance().getFristApp()
                    && isShouldShowProjectLayer()) {
                // Trace with the leader switch off and all flags set: the first call picks project
                // and records it. After its tap, the project branch picks course without moving
                // mCurrentState. Once the course flag reads false, the next call returns null.
                mCurrentState = mProjectState;
                mNextShowState = mProjectState;
            } else if (PreferencesManager.getInstance().getFristLeaderApp()
                    && isShouldShowLeaderLayer()) {
                mNextShowState = mRoleState;
            } else if (PreferencesManager.getInstance().getLookCourseHintFlag()
                    && isShouldShowCourseLayer()) {
                mNextShowState = mCourseState;
            }
        } else if (mCurrentState instanceof ProjectHintLayerState) {
            if (PreferencesManager.getInstance().getFristLeaderApp()
                    && isShouldShowLeaderLayer()) {
                mCurrentState = mRoleState;
                mNextShowState = mRoleState;
            } else if (PreferencesManager.getInstance().getLookCourseHintFlag()
                    && isShouldShowCourseLayer()) {
                mNextShowState = mCourseState;
            }
        } else if (mCurrentState instanceof RoleHintLayerState) {
            if (PreferencesManager.getInstance().getLookCourseHintFlag()
                    && isShouldShowCourseLayer()) {
                mCurrentState = mCourseState;
                mNextShowState = mCourseState;
            }
        } else {
            // Any current state other than project or role, such as the course overlay, ends the
            // chain.
            mNextShowState = null;
        }
        return mNextShowState;
    }
}

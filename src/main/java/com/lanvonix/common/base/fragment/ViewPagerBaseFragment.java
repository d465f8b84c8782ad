package com.lanvonix.common.base.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment that tells subclasses when it becomes visible to the user or stops being visible,
 * whether that comes from its page being selected (setUserVisibleHint) or from the screen
 * resuming or pausing.
 */
public class ViewPagerBaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, false);
        }
    }

    /**
     * @param isVisibleToUser       true when the fragment just became visible
     * @param invokeInResumeOrPause true when the change comes from onResume / onPause
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
    }
}

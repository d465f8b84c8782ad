// Stand-in for the app's customised UniversalVideoView of the event (activity) video screen
// (library not served), written for this project: the UniversalVideoView stand-in plus the seek
// position the screen hands back after a pause.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;

public class Active_UniversalVideoView extends UniversalVideoView {

    private int seekPosition;

    public Active_UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where playback was left (0: from the start); the next prepared playback starts there. */
    public void setseekposition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    @Override
    public void start() {
        if (seekPosition > 0 && isInPlaybackState()) {
            seekTo(seekPosition);
            seekPosition = 0;
        }
        super.start();
    }
}

/*
 * Holds the playback state for a course video, which has a head clip and a body clip, each with
 * its own URL and position, plus timed items that carry an answer state.
 */
package com.lanvonix.common.videoplayer;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoModel {
    public String title;

    public long headPosition;
    public String headUrl;

    public long bodyPosition;
    /**
     * Starts at -1 until a real duration is assigned.
     */
    public long bodyDuration = -1;
    public String bodyUrl;
    public boolean isHeadFinished;

    public String clarity;

    public List<SuiTangLianModel> suiTangLianItems = new ArrayList<>();

    public static class SuiTangLianModel {
        public long position;
        public String name;
        /**
         * Defaults to null, so Not_Shown_Yet must be set explicitly.
         */
        public SuiTangLian_State state;
    }

    public static enum SuiTangLian_State {
        Not_Shown_Yet,
        Answer_Correct,
        Answer_Wrong,
    }
}

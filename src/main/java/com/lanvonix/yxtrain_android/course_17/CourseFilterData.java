/*
 * Holds the state of one course filter header: the two-level filter tree, the selected stage and
 * subject indexes (-1 means all, as CourseListFilterViewHoler reads them), and whether it belongs
 * to the left fragment.
 */
package com.lanvonix.yxtrain_android.course_17;

import com.lanvonix.yxtrain_android.net.response.MockFilterData;

public class CourseFilterData {
    MockFilterData data;
    int[] selectedIndex;
    boolean isLeftFragmentFilter;

    public MockFilterData getData() {
        return data;
    }

    public void setData(MockFilterData data) {
        this.data = data;
    }

    public int[] getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int[] selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isLeftFragmentFilter() {
        return isLeftFragmentFilter;
    }

    public void setLeftFragmentFilter(boolean leftFragmentFilter) {
        isLeftFragmentFilter = leftFragmentFilter;
    }
}

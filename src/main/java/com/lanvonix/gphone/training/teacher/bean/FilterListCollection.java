/*
 * Keeps an ordered list of FilterListBean groups, starting from an empty list. Because the setter
 * may replace the list with null, every reader checks for null, and addFilterSubList recreates the
 * list before adding.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

public class FilterListCollection implements LanvonixBaseBean {

    private ArrayList<FilterListBean> filterListCollection;

    public FilterListCollection() {
        filterListCollection = new ArrayList<FilterListBean>();
    }

    public ArrayList<FilterListBean> getFilterListCollection() {
        return filterListCollection;
    }

    public void setFilterListCollection(ArrayList<FilterListBean> filterListCollection) {
        this.filterListCollection = filterListCollection;
    }

    public FilterListBean getFilterSubList(int position) {
        // Returns null when position is not below the size, for example index 2 of a two-item
        // list.
        return (filterListCollection != null && filterListCollection.size() > position ? filterListCollection.get(position) : null);
    }

    public void addFilterSubList(FilterListBean subFilterList, int position) {
        if (filterListCollection == null) {
            filterListCollection = new ArrayList<FilterListBean>();
        }
        // Any non-negative position inserts at index 0, not at that position: adding C with
        // position 5 to [A, B] gives [C, A, B]. A negative position appends instead.
        if (position >= 0) {
            filterListCollection.add(0, subFilterList);
        } else {
            filterListCollection.add(subFilterList);
        }
    }

    public int getCount() {
        return (filterListCollection != null ? filterListCollection.size() : 0);
    }
}

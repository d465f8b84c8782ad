/*
 * Flattens a two-level comment tree into one ordered list, with each top-level reply followed by
 * its first children.
 */
package com.lanvonix.yxtrain_android.model;

import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;

import java.util.ArrayList;
import java.util.List;

public class ReplyDataAdapter {
    /**
     * Mutates the passed beans in place. Parents get level 0; each shown child gets level 1, its
     * parent's id and childNum, and its position. A parent with 3 children yields the parent, then
     * children 0 and 1.
     */
    public static List<ReplyBean> formatData(List<ReplyBean> data) {
        List<ReplyBean> list = new ArrayList<>();
        for (ReplyBean b : data) {
            b.setLevel(0);
            list.add(b);
            // at most two child replies are shown under each top-level comment
            int count = 0;
            if (b.getReplies().size() > 2) {
                count = 2;
            } else {
                count = b.getReplies().size();
            }
            for (int i = 0; i < count; i++) {
                ReplyBean child = b.getReplies().get(i);
                child.setLevel(1);
                child.setParentId(b.getId());
                child.setParentChildNum(b.getChildNum());
                child.setChildIndex(i);
                list.add(child);
            }
        }
        return list;
    }
}

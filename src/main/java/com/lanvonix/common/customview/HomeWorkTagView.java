/*
 * Builds its labels in code: each setData call clears the row, then adds one wrapped TextView per
 * item, styled from the item's text, size, colour, background and right margin. setDataMaster
 * makes the same call under another name.
 */
package com.lanvonix.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.common.bean.HomeworkLabelItem;

import java.util.List;

/**
 * One row of homework labels (score, comment and recommend marks), one TextView per item.
 */
public class HomeWorkTagView extends LinearLayout {

    public HomeWorkTagView(Context context) {
        this(context, null);
    }

    public HomeWorkTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Replaces the labels shown with the given items, in their order.
     */
    public void setData(List<HomeworkLabelItem> list) {
        removeAllViews();
        // A null list leaves the row empty, because the old labels are already removed.
        if (list == null) {
            return;
        }
        // 3dp in pixels, e.g. 9px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (HomeworkLabelItem item : list) {
            TextView label = new TextView(getContext());
            label.setText(item.content);
            // textSize is taken as sp, so it scales with the user's font setting.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            label.setTextColor(item.textColor);
            // 0 means no background; only labels with one get side padding, so plain text sits
            // flush.
            if (item.backGroundId != 0) {
                label.setBackgroundResource(item.backGroundId);
                label.setPadding(padding, 0, padding, 0);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Raw pixels, used as given without dp conversion.
            lp.rightMargin = item.marginRight;
            addView(label, lp);
        }
    }

    public void setDataMaster(List<HomeworkLabelItem> list) {
        setData(list);
    }
}

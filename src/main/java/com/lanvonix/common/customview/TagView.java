/*
 * Lays out one TextView per FilterItemBean in rows, with 10dp between tags and between rows, and
 * wraps when the next tag would pass the content width. setData rebuilds the children in list
 * order, and updateTags copies each bean's isSelect into its tag's selected state, background and
 * text colour. A tap writes isSelect on the beans themselves, so the caller's list carries the
 * selection.
 */
package com.lanvonix.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.customview.filterView.bean.FilterItemBean;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;

/**
 * The options of one filter group as tags that wrap onto new lines. One tag is selected at a
 * time: a tap selects it, clears the others and reports it to the listener.
 */
public class TagView extends ViewGroup {

    private ArrayList<FilterItemBean> mList = new ArrayList<>();
    private OnTagViewItemLitener mListener;
    /**
     * 10dp in pixels, used for the gap between tags, the gap between rows and the tag's side
     * padding; top and bottom padding is half of it.
     */
    private final int mSpacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setData(ArrayList<FilterItemBean> list, OnTagViewItemLitener listener) {
        // A null list becomes an empty one, so the later loops need no null checks.
        mList = list == null ? new ArrayList<FilterItemBean>() : list;
        mListener = listener;
        removeAllViews();
        int padH = mSpacing;
        int padV = mSpacing / 2;
        for (final FilterItemBean bean : mList) {
            final TextView tag = new TextView(getContext());
            tag.setText(bean.getName());
            tag.setGravity(Gravity.CENTER);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setPadding(padH, padV, padH, padV);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (FilterItemBean item : mList) {
                        // Compares by reference, so only the tapped bean is selected even when two
                        // beans are equal in content; every other bean is cleared.
                        item.isSelect = item == bean;
                    }
                    updateTags();
                    if (mListener != null) {
                        mListener.onTagViewItemClick(v, bean);
                    }
                }
            });
            addView(tag);
        }
        // Shows the selection the beans already carry, so an item selected beforehand appears
        // selected right after setData.
        updateTags();
    }

    private void updateTags() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tag = (TextView) getChildAt(i);
            // Indexes mList by child position; this matches because setData adds one child per
            // bean, in list order.
            boolean select = mList.get(i).isSelect;
            tag.setSelected(select);
            tag.setBackgroundResource(select ? R.drawable.bg_0070c9_round_shape : R.drawable.bg_f3f7fa_round_shape);
            tag.setTextColor(getResources().getColor(select ? R.color.colorWhite : R.color.color_334466));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // x > 0 keeps the first tag of a line on that line, even when it is too wide alone.
            // Example with content width 300 and spacing 10: a 120 tag leaves x = 130, a 150 tag
            // fits (280), x becomes 290, and a 40 tag (330 > 300) starts a new line.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line is added here because the loop adds a line's height only when it wraps;
        // with no children the height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same wrap test as onMeasure, so the lines placed here match the measured height;
            // change the two together.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += lineHeight + mSpacing;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface OnTagViewItemLitener {
        void onTagViewItemClick(View view, FilterItemBean filterItemBean);
    }
}

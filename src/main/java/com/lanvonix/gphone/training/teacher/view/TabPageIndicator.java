/*
 * Builds one equal-width text tab per adapter page inside a horizontally scrolling row, and
 * highlights the selected tab by text colour and selected state. setViewPager makes this view the
 * pager's page-change listener, and every event is forwarded to the optional outer listener.
 * setViewPagerOnly skips that step, so its caller must forward page changes to the onPage methods
 * itself. A pager must be bound before notifyDataSetChanged runs, and notifyDataSetChanged must be
 * called again whenever the adapter's pages change.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of page titles above a ViewPager; the current page's title is highlighted. Tapping a
 * title shows its page; tapping the current one tells the reselected listener.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);

        void dismissWindow();
    }

    /**
     * The scroll view's only child, which holds the tabs.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private OnTabReselectedListener reselectedListener;
    /**
     * The last requested index. It is kept across tab rebuilds even when it is out of range or
     * when no pager is bound yet.
     */
    private int selectedIndex;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        setViewPagerOnly(view);
        // Registers this indicator as the pager's page-change listener.
        view.setOnPageChangeListener(this);
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Binding first builds the tabs, so the initial position can then be highlighted and
        // applied to the pager.
        setCurrentItem(initialPosition);
    }

    /**
     * Binds the pager without listening to it; its owner forwards the page changes.
     */
    public void setViewPagerOnly(ViewPager view) {
        viewPager = view;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        // Requires a bound pager. A missing adapter yields zero tabs.
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            CharSequence title = adapter.getPageTitle(i);
            // Pages without a title show their 1-based number, so page 0 shows "1".
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismissWindow is called on every tap when a listener is set. The reselect
                    // check compares against the pager's page before it is switched below.
                    if (reselectedListener != null) {
                        reselectedListener.dismissWindow();
                        if (viewPager.getCurrentItem() == index) {
                            reselectedListener.onTabReselected(index);
                        }
                    }
                    viewPager.setCurrentItem(index);
                }
            });
            // A zero width with weight 1 gives every tab an equal share of the row.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The kept index is clamped into the new tab range: with 3 pages an index of 5 becomes 2,
        // and with no pages it becomes 0.
        setCurrentItem(Math.min(selectedIndex, Math.max(count - 1, 0)));
    }

    @Override
    public void setCurrentItem(int item) {
        selectedIndex = item;
        // The pager is only moved when the item exists in its adapter. The highlight still follows
        // the requested index.
        if (viewPager != null && viewPager.getAdapter() != null && item < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? 0xFF00A0E9 : 0xFF666666);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the outer listener hears of the selection.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}

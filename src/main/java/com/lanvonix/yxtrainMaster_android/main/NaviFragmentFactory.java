/*
 * Keeps one lazily created fragment for each of four navigation tabs and swaps them inside
 * R.id.content_main. hideAndShowFragment drives everything in a single FragmentTransaction: it
 * hides the tab recorded in mCurrItem, stores the new position, then adds the target fragment on
 * first visit or shows the kept instance later. Tabs 1 to 3 also send TCAgent page end and page
 * start events, so their visible time is bracketed by a pair of calls. getItem and
 * getNoticeFragment return null for any tab not yet visited.
 */
package com.lanvonix.yxtrainMaster_android.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.main.ui.fragment.AssessFragment;
import com.lanvonix.yxtrainMaster_android.main.ui.fragment.HomeFragment;
import com.lanvonix.yxtrainMaster_android.main.ui.fragment.MessageFragment_Master;
import com.lanvonix.yxtrainMaster_android.main.ui.fragment.MyFragment;

public class NaviFragmentFactory
{
    private HomeFragment mHomeFragment;
    private AssessFragment mAsessFragment;
    private MessageFragment_Master mMessageFragment;
    private MyFragment mMyFragment;
    /**
     * Position of the visible tab; it starts at 0 while no fragment exists, so the first
     * hideAndShowFragment call finds nothing to hide.
     */
    private int mCurrItem = 0;

    /**
     * 返回当前页
     *
     * @return
     */
    public int getCurrentItem()
    {
        return mCurrItem;
    }

    public int getCount()
    {
        return 4;
    }

    /**
     * Returns the cached fragment without creating it, so the result is null until that position
     * has been shown; any position other than 0, 1 or 2, negatives included, maps to mMyFragment.
     */
    public Fragment getItem(int position)
    {
        if (position == 0)
        {
            return this.mHomeFragment;
        }
        else if (position == 1)
        {
            return this.mAsessFragment;
        }
        else if (position == 2)
        {
            return this.mMessageFragment;
        }
        else
        {
            return this.mMyFragment;
        }
    }

    /**
     * Adds a hide for the current tab to the caller's transaction without committing it or
     * changing mCurrItem.
     */
    private void hideFragment(FragmentTransaction transaction)
    {

        if (this.mCurrItem == 0)
        {
            if (this.mHomeFragment != null)
            {
                transaction.hide(mHomeFragment);
            }
        }

        if (this.mCurrItem == 1)
        {
            if (this.mAsessFragment != null)
            {
                transaction.hide(mAsessFragment);
            }
        }

        if (this.mCurrItem == 2)
        {
            if (this.mMessageFragment != null)
            {
                transaction.hide(mMessageFragment);
            }
        }

        if (this.mCurrItem == 3)
        {
            if (this.mMyFragment != null)
            {
                transaction.hide(mMyFragment);
            }
        }

    }

    /**
     * Null until tab 1 has been shown at least once.
     */
    public AssessFragment getNoticeFragment()
    {
        if (this.mAsessFragment != null)
        {
            return this.mAsessFragment;
        }

        return null;
    }

    /**
     * A position outside 0 to 3 hides the current tab, stores that position and adds nothing,
     * leaving the container empty; a later call then has nothing to hide.
     */
    public void hideAndShowFragment(FragmentManager fragmentManager, int currentPosition)
    {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Leaving the home tab sends no page-end event, matching the lack of a page start for
        // position 0 below.
        if (this.mCurrItem == 0)
        {
            if (this.mHomeFragment != null)
            {
                transaction.hide(mHomeFragment);
            }
        }

        if (this.mCurrItem == 1)
        {
            if (this.mAsessFragment != null)
            {
                transaction.hide(mAsessFragment);
                // The end event pairs with the start event sent when this tab was shown, so the
                // page name must match the one chosen for position 1 at the end of this method.
                onPageEnd(mAsessFragment.getActivity(), "考核页面");
            }
        }

        if (this.mCurrItem == 2)
        {
            if (this.mMessageFragment != null)
            {
                transaction.hide(mMessageFragment);
                onPageEnd(mMessageFragment.getActivity(), "消息页面");
            }

        }

        if (this.mCurrItem == 3)
        {
            if (this.mMyFragment != null)
            {
                transaction.hide(mMyFragment);
                onPageEnd(mMyFragment.getActivity(), "我页面");
            }
        }

        // Stored before the switch so the next call hides this tab. Switching to the tab already
        // shown hides and shows it in the same transaction, so it stays visible, and for tabs 1 to
        // 3 an end and a new start event are both sent.
        this.mCurrItem = currentPosition;

        // First visit creates the fragment and adds it to R.id.content_main; later visits only
        // show the instance kept in the field.
        switch (currentPosition)
        {
            case 0:
                if (mHomeFragment == null)
                {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.content_main, mHomeFragment);
                }
                else
                {
                    transaction.show(mHomeFragment);
                }

                break;
            case 1:
                if (mAsessFragment == null)
                {
                    mAsessFragment = new AssessFragment();
                    transaction.add(R.id.content_main, mAsessFragment);
                }
                else
                {
                    transaction.show(mAsessFragment);
                }
                break;

            case 2:
                if (mMessageFragment == null)
                {
                    mMessageFragment = new MessageFragment_Master();
                    transaction.add(R.id.content_main, mMessageFragment);

                }
                else
                {
                    transaction.show(mMessageFragment);

                }

                break;

            case 3:
                if (mMyFragment == null)
                {
                    mMyFragment = new MyFragment();
                    transaction.add(R.id.content_main, mMyFragment);
                }
                else
                {
                    transaction.show(mMyFragment);
                }
                break;
        }

        transaction.commit();

        // Only tabs 1 to 3 report a page start, and the name picked here must equal the one passed
        // to onPageEnd for the same position.
        if (currentPosition >= 1 && currentPosition <= 3)
        {
            // Run the commit first so that a newly added tab is attached and has its activity.
            fragmentManager.executePendingTransactions();
            onPageStart(getItem(currentPosition).getActivity(),
                    currentPosition == 1 ? "考核页面" : currentPosition == 2 ? "消息页面" : "我页面");
        }
    }

    private void onPageEnd(Context ctx, String pageName)
    {
        TCAgent.onPageEnd(ctx, pageName);
    }

    public void onPageStart(Context ctx, String pageName)
    {
        TCAgent.onPageStart(ctx, pageName);
    }
}

/*
 * Keeps the three main tab pages (learning, message, personal info), creating each one the first
 * time it is chosen and then hiding and showing them rather than replacing them.
 * hideAndShowFragment is the entry point: in one transaction it hides the page at mCurrItem,
 * updates mCurrItem, and adds or shows the target. It reports the end of the old page before the
 * switch and the start of the new page after it, both through TCAgent. mCurrItem is the only
 * shared state and always names the page most recently asked for.
 */
package com.lanvonix.yxtrainDeyang_2018.main.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.main.ui.fragment.LearningFragment_Deyang2018;
import com.lanvonix.yxtrainDeyang_2018.main.ui.fragment.MessageFragment_Deyang2018;
import com.lanvonix.yxtrain_android.newMainPage.PersonInfoFragment;

public class DeYangFragmentFactory {

    /**
     * Starts at 0 even though no page exists until the first hideAndShowFragment call.
     */
    private      int                        mCurrItem;            //当前显示的Fragment index;
    private LearningFragment_Deyang2018 mLearningFragment;    // 主導航-学习Fragment
    private MessageFragment_Deyang2018  mMessageFragment;     // 主導航-消息Fragment
    private PersonInfoFragment          mPersonInfoFragment;  //个人信息

    public DeYangFragmentFactory() {
        mCurrItem = 0;
    }

    public int getCurrentItem() {
        return mCurrItem;
    }

    public int getCount() {
        // Fixed at 3, matching the indices 0 to 2 handled by getItem and hideAndShowFragment.
        return 3;
    }

    public Fragment getItem(int position) {
        // Any position other than 0 or 1, such as 2, 5 or -1, returns the personal info page. The
        // result is null for a page that has not been shown yet.
        return position == 0 ? mLearningFragment :
                position == 1 ? mMessageFragment : mPersonInfoFragment;
    }


    /**
     * Hides only the page at mCurrItem and, unlike hideAndShowFragment, reports no page end.
     */
    private void hideFragment(FragmentTransaction transaction){
        if (mCurrItem == 0 && null != mLearningFragment) {
            transaction.hide(mLearningFragment);
        }
        if (mCurrItem == 1 && null != mMessageFragment) {
            transaction.hide(mMessageFragment);
        }
        if (mCurrItem == 2 && null != mPersonInfoFragment) {
            transaction.hide(mPersonInfoFragment);
        }

    }

    public void hideAndShowFragment(FragmentManager fragmentManager, int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On the very first call mCurrItem is 0 but the learning page is still null, so nothing is
        // hidden and no page end is reported.
        if (mCurrItem == 0 && null != mLearningFragment) {
            transaction.hide(mLearningFragment);
            onPageEnd(mLearningFragment.getActivity(),"德阳2018学习页面");
        }
        if (mCurrItem == 1 && null != mMessageFragment) {
            transaction.hide(mMessageFragment);
            onPageEnd(mMessageFragment.getActivity(),"德阳2018消息页面");
        }
        if (mCurrItem == 2 && null != mPersonInfoFragment) {
            transaction.hide(mPersonInfoFragment);
            onPageEnd(mPersonInfoFragment.getActivity(),"德阳2018我页面");
        }
        // Set before the switch, so an index outside 0 to 2 still becomes current: the old page is
        // hidden, nothing is shown and no page start is reported.
        mCurrItem = index;
        switch (mCurrItem)  {
            case 0:
                // The first visit adds the page into R.id.content_main. Later visits only show it,
                // so each page instance and its state last as long as this object.
                if (null == mLearningFragment) {
                    mLearningFragment = new LearningFragment_Deyang2018();
                    transaction.add(R.id.content_main, mLearningFragment);
                } else {
                    transaction.show(mLearningFragment);
                }
                break;
            case 1:
                if (null == mMessageFragment) {
                    mMessageFragment = new MessageFragment_Deyang2018();
                    transaction.add(R.id.content_main, mMessageFragment);
                } else {
                    transaction.show(mMessageFragment);
                }
                break;
            case 2:
                if (null == mPersonInfoFragment) {
                    mPersonInfoFragment = new PersonInfoFragment();
                    transaction.add(R.id.content_main, mPersonInfoFragment);
                } else {
                    transaction.show(mPersonInfoFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
        // Run the commit now so a newly added page is attached before its start is tracked.
        fragmentManager.executePendingTransactions();
        // The page names must match the ones passed to onPageEnd above so the tracked start and
        // end pair up.
        if (mCurrItem == 0) {
            onPageStart(mLearningFragment.getActivity(),"德阳2018学习页面");
        } else if (mCurrItem == 1) {
            onPageStart(mMessageFragment.getActivity(),"德阳2018消息页面");
        } else if (mCurrItem == 2) {
            onPageStart(mPersonInfoFragment.getActivity(),"德阳2018我页面");
        }
    }
    private void onPageEnd(Context context, String pageName) {
        TCAgent.onPageEnd(context, pageName);
    }

    public void onPageStart(Context context, String pageName) {
        TCAgent.onPageStart(context, pageName);
    }

}

/*
 * Lazily creates and caches the two fragments of the resources screen, indexed by page id: 0 gives
 * an AllResourcesFragment with a COME_FROM argument, 1 gives a MyResourcesFragment, and any other
 * id returns null. Later calls for the same id return the cached instance. destroy removes each
 * cached fragment from the given FragmentManager and sets the array to null, so newInstance must
 * not be called after it.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanvonix.gphone.training.teacher.fragment.AllResourcesFragment;
import com.lanvonix.gphone.training.teacher.fragment.MyResourcesFragment;

/**
 * 我的资源界面切换时候对Fragment的管理
 */
public class DataFragmentMannager {

    public static final int RESOURCES_ALL = 0;
    public static final int COLLECT = 2;



    private Fragment []fragments = new Fragment[2];

    public   Fragment[] getFragments() {

        return fragments;
    }

    public Fragment newInstance(int pageId) {

       Fragment fragment = null;
        switch (pageId) {
            case RESOURCES_ALL://第一个页面
                if (fragments[pageId] == null) {
                    fragment = new AllResourcesFragment();
                    fragments[pageId] = fragment;

                    Bundle b = new Bundle();
                    b.putString("COME_FROM", "SearchFilter");
                    fragment.setArguments(b);

                }
                fragment = fragments[pageId];
                break;
            case 1://第二个页面
                if (fragments[pageId] == null) {

                    fragment = new MyResourcesFragment();
                    fragments[pageId] = fragment;

                }
                fragment = fragments[pageId];
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * 移除不用的Fragment
     * @param fm
     */
    public void destroy( FragmentManager fm ) {
        for ( int i = 0; i < fragments.length; i++ ) {
            if ( fragments[i] != null ) {
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state.
                fm.beginTransaction().remove( fragments[i] ).commitAllowingStateLoss();
                fragments[i] = null;
            }
        }
        fragments = null;
    }
}

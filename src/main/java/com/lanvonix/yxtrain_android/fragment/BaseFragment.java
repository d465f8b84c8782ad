/*
 * Base for fragments that take part in the Otto dispatcher: onCreateView lets the subclass inflate
 * its view, then wires the dispatcher and the subclass's store, then calls initview, setlistener
 * and initData in that order. The fragment and its store stay registered while the view exists and
 * are unregistered in onDestroyView. Visibility changes report page start and end to TCAgent for
 * the fragment class names kept in a lookup map, and resume and pause are reported to
 * MobclickAgent.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.lanvonix.yxtrain_android.dispatcher.Dispatcher;
import com.lanvonix.yxtrain_android.store.Store;

import java.util.HashMap;
import java.util.Set;

public abstract class BaseFragment extends Fragment {
    protected Dispatcher dispatcher;
    protected Store store;
    HashMap<String, String> talkingmap;
    String simpleName = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // Runs before initview, setlistener and initData so those can already use dispatcher and
        // store.
        initARC();
        initview(view);
        setlistener();
        initData();
        return view;
    }
    private void initARC() {
        talkingmap = new HashMap<>();
        talkingmap.put("TaskFragment", "任务列表页面");
        talkingmap.put("NoticeFragment", "通知列表页面");
        talkingmap.put("BulletinFragment", "简报列表页面");
        talkingmap.put("AllResourceFragment", "全部资源页面");
        talkingmap.put("MyResourceFragment", "我的资源页面");
        dispatcher = Dispatcher.getInstense();
        store = getStore();
        dispatcher.register(this);
        // Subclasses without a store return null; only the fragment itself is then registered.
        if (store != null) {
            dispatcher.register(store);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispatcher.unregister(this);
        if (store != null) {
            dispatcher.unregister(store);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the first onCreateView, while talkingmap is still null; page
        // start is then skipped, though simpleName is still recorded.
        if (isVisibleToUser) {
            simpleName = getClass().getSimpleName();
            if (talkingmap != null) {
                Set<String> set = talkingmap.keySet();
                for (String key : set) {
                    if (simpleName.equals(key)) {
                        onPageStart(talkingmap.get(key));
                    }
                }
            }
            LogInfo.log("ttt",simpleName + ":::onPageStart:::");
        } else if (!isVisibleToUser && isResumed()) {
            onPageEnd(talkingmap.get(simpleName));
            LogInfo.log("ttt",simpleName + ":::onPageEnd:::");
        }
    }

    private void onPageEnd(String pageName) {
        TCAgent.onPageEnd(getActivity(), pageName);
    }

    public void onPageStart(String pageName) {
        TCAgent.onPageStart(getActivity(), pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initview(View view);

    protected abstract void setlistener();

    protected abstract void initData();

    protected abstract Store getStore();
}

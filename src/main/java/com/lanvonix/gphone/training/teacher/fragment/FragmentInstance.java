/*
 * Lazily creates one static shared instance that holds the BaseFragmentManager the login fragments
 * use to replace and remove screens; getFm returns null until setFm runs.
 */
package com.lanvonix.gphone.training.teacher.fragment;

/**
 * 切换Fragment的管理类
 * 用于设置FragmentManager
 */
public class FragmentInstance {
    public BaseFragmentManager fm;
    public static FragmentInstance _instance;

    public static FragmentInstance getInstance() {
        if (_instance == null) {
            _instance = new FragmentInstance();
        }
        return _instance;
    }

    public BaseFragmentManager getFm() {
        return fm;
    }

    public void setFm(BaseFragmentManager fm) {
        this.fm = fm;
    }


}

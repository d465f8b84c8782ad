/*
 * Screen with two tabs, school notices and latest notices, each held by its own fragment. initView
 * adds both fragments to two stacked containers in one transaction and hides the bulletin
 * container, so the notice tab shows first. After that, tapping a title swaps which container is
 * visible and recolors both titles. The fragments are never replaced or removed, so each one keeps
 * its state while hidden. The back image finishes the screen.
 */
package com.lanvonix.yxtrain_android.Learning;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.fragment.BulletinFragment;
import com.lanvonix.yxtrain_android.fragment.NoticeFragment;
import com.lanvonix.yxtrain_android.store.Store;

// 学校公告 与 最新公告
public class NoticeBulletinActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;              //Fragment管理者
    private FragmentTransaction mTransaction;              //开启一个事务
    private NoticeFragment mNoticeFragment;                //公告的Fragment
    private BulletinFragment mBulletinFragment;              //通告的Fragment

    private ImageView mBackButton;                // 返回按钮
    private TextView mTitleNotice;                // 学校公告
    private TextView mTitleBulletin;              // 最新公告

    private FrameLayout mNoticeLayout;
    private FrameLayout mBulletinLayout;



    /**
     * Returns no store, so this screen subscribes to nothing.
     */
    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_notice_bulletin);

        mNoticeFragment = new NoticeFragment();
        mBulletinFragment = new BulletinFragment();
        mFragmentManager = getSupportFragmentManager(); //获取FragmentManager管理者对象
        mTransaction = mFragmentManager.beginTransaction(); //开启一个事务
        mTransaction.add(R.id.fragment_container, mNoticeFragment,"Notice"); //将NoticeFragment添加到 布局上
        mTransaction.add(R.id.fragment_container_right,mBulletinFragment,"Bulletin"); //将BulletinFragment添加到布局上
        mTransaction.commit(); //提交

        mTitleNotice = (TextView) findViewById(R.id.title_one);
        mTitleBulletin = (TextView)findViewById(R.id.title_two);

        mBackButton = (ImageView)findViewById(R.id.img_left);

        mNoticeLayout = (FrameLayout) findViewById(R.id.fragment_container);
        mBulletinLayout = (FrameLayout) findViewById(R.id.fragment_container_right);
        // Only the notice container is visible at start. The titles keep whatever colors the
        // layout gives them until a title is tapped.
        mBulletinLayout.setVisibility(View.GONE) ;
    }

    @Override
    protected void initData() {

        mTitleNotice.setText(R.string.notice);
        mTitleBulletin.setText(R.string.bulletin);


    }

    @Override
    protected void initListener() {

        mTitleNotice.setOnClickListener(this);
        mTitleBulletin.setOnClickListener(this);
        mBackButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_left:

                finish();
                break;
            case R.id.title_one:

                mTitleNotice.setTextColor(getResources().getColor(R.color.color_334466));
                mTitleBulletin.setTextColor(getResources().getColor(R.color.color_a1a7ae));

                mNoticeLayout.setVisibility(View.VISIBLE);
                mBulletinLayout.setVisibility(View.GONE);

                break;
            case R.id.title_two:

                mTitleBulletin.setTextColor(getResources().getColor(R.color.color_334466));
                mTitleNotice.setTextColor(getResources().getColor(R.color.color_a1a7ae));

                mNoticeLayout.setVisibility(View.GONE);
                mBulletinLayout.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }
}

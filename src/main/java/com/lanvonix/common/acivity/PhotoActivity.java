/*
 * Reads the urls, start index and analytics name from the intent, builds each page's ImageView on
 * demand through a PagerAdapter that Glide fills, and keeps the title in step with the selected
 * page. onResume and onPause wrap the visit in analytics start and end calls, and the left button
 * closes the screen. mUrls is set before the adapter is attached and never replaced, so getCount,
 * instantiateItem and showTitle all read the same list.
 */
package com.lanvonix.common.acivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * Image viewer: the images of extra "urls" in a pager, starting at extra "index", with "n/N" as
 * the title. An extra "from" names the analytics page this view counts as.
 */
public class PhotoActivity extends MasterBaseActivity implements View.OnClickListener {

    private ArrayList<String> mUrls;
    private TextView mTitle;
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        mUrls = getIntent().getStringArrayListExtra("urls");
        // No "urls" extra gives an empty list, so getCount returns 0 instead of failing on null;
        // the title then reads "1/0".
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mFrom = getIntent().getStringExtra("from");
        mTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.img_left).setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its own ImageView, as instantiateItem returns the view it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh ImageView per page; Glide loads the image asynchronously and shows the
                // placeholder until it arrives.
                ImageView image = new ImageView(container.getContext());
                Glide.with(PhotoActivity.this).load(mUrls.get(position)).placeholder(R.mipmap.nt_default_bg).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes a page the pager has let go, so only pages near the current one stay
                // attached.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the "n/N" title in step as the user swipes.
                showTitle(position);
            }
        });
        // For index 0 the pager is already on that page and reports no change, so the title is set
        // here directly; with index 2 of 5 images it shows "3/5".
        int index = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(index);
        showTitle(index);
    }

    private void showTitle(int position) {
        // 1-based position over the count: position 0 of 4 images reads "1/4".
        mTitle.setText((position + 1) + "/" + mUrls.size());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counted only when a "from" name was given; start and end pair up across each resume and
        // pause.
        if (!TextUtils.isEmpty(mFrom)) {
            TCAgent.onPageStart(this, mFrom);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mFrom)) {
            TCAgent.onPageEnd(this, mFrom);
        }
    }

    @Override
    public void onClick(View v) {
        // The left button closes the viewer at once; there is no history to step back through.
        finish();
    }

    /**
     * @param urls   the images
     * @param index  the image shown first
     * @param formId hashCode of the opening screen
     * @param type   1: view only
     * @param from   analytics page name
     */
    public static void LaunchActivity(Activity activity, ArrayList<String> urls, int index, int formId, int type, String from) {
        // The viewer reads only the urls, index and from extras; a null urls list is taken as an
        // empty one in onCreate.
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}

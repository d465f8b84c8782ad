/*
 * Pages through a list of picture URLs with a ViewPager, one PhotoFragment per page, and keeps a
 * "current / total" label up to date. launch puts three extras in the intent: the URL list, an
 * optional fallback URL list with matching indexes, and the start position. onCreate reads them
 * back under the same keys. Each page's fragment gets "url" as an argument, plus "defaultUrl" when
 * a fallback exists at that index. The delete icon is hidden, so pictures can only be viewed here.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.fragment.PhotoFragment;
import com.lanvonix.gphone.training.teacher.view.DefineViewPager;

import java.util.ArrayList;

/**
 * Pages through a post's pictures, starting at the one tapped. Each page shows the thumbnail
 * while the full picture loads; a long press offers to save it.
 */
public class PhotoViewActivity extends LanvonixBaseActivity {

    /**
     * Extra keys shared by launch and onCreate.
     */
    private static final String URLS = "urls";
    private static final String DEFAULT_URLS = "defaultUrls";
    private static final String POSITION = "position";

    public static void launch(Activity activity, ArrayList<String> urls, ArrayList<String> defaultUrls, int position) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putStringArrayListExtra(URLS, urls);
        intent.putStringArrayListExtra(DEFAULT_URLS, defaultUrls);
        intent.putExtra(POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(URLS);
        final ArrayList<String> defaultUrls = getIntent().getStringArrayListExtra(DEFAULT_URLS);
        // A missing list counts as zero pages, so getItem is never asked for a page. The total
        // label below shows "/count", and the index label shows the number before it, for example
        // "3" and "/8".
        final int count = urls == null ? 0 : urls.size();
        final TextView indexView = (TextView) findViewById(R.id.tv_pager_index);
        ((TextView) findViewById(R.id.tv_pager_count)).setText("/" + count);
        findViewById(R.id.iv_photo_delete).setVisibility(View.GONE);
        findViewById(R.id.iv_top_back_Relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DefineViewPager viewPager = (DefineViewPager) findViewById(R.id.photo_viewpager);
        // FragmentStatePagerAdapter may drop off-screen fragments and rebuild them through
        // getItem, so each page is built only from the lists captured here.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putString("url", urls.get(position));
                // The fallback list may be shorter or absent; pages without an entry get no
                // defaultUrl.
                if (defaultUrls != null && position < defaultUrls.size()) {
                    args.putString("defaultUrl", defaultUrls.get(position));
                }
                PhotoFragment fragment = new PhotoFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are counted from 0 and the label from 1.
                indexView.setText(String.valueOf(position + 1));
            }
        });
        int position = getIntent().getIntExtra(POSITION, 0);
        viewPager.setCurrentItem(position, false);
        // Sets the label directly so it is right even when no page-change callback fires, such as
        // when the start position is 0.
        indexView.setText(String.valueOf(position + 1));
    }
}

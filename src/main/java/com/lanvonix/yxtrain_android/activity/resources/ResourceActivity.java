/*
 * Shows two resource lists, all resources and the user's own, as fragments stacked in one frame,
 * switches between them with a radio group, and slides the toolbar up or down as the all-resources
 * list scrolls. initView sets the layout, wires the title bar and search popup, and adds both
 * fragments under fixed tags. Every later step looks them up by those tags: radio changes show one
 * fragment and hide the other, and store events refresh the user's list. Fragments call setIntent
 * with a string map, which picks a viewer activity by resource type and copies the map's fields
 * into the intent.
 */
package com.lanvonix.yxtrain_android.activity.resources;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.ImageActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.interf.OnScrollChangeListener;
import com.lanvonix.yxtrain_android.store.ResourceStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.utils.ViewUtils;
import com.lanvonix.yxtrain_android.view.ResourcesSearchPopupwindow;

import java.util.HashMap;
import java.util.Map;

public class ResourceActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnScrollChangeListener {

    private TextView title_left;
    private TextView title_right;
    private RadioGroup radio_group;
    private View view;
    private LinearLayout ll_toolBar;
    /**
     * Pixel height the toolbar can slide up, set in initData from 51dp; onScrollChange treats
     * -maxDist as fully hidden.
     */
    private int maxDist;
    private ResourcesSearchPopupwindow popupwindow;


    /**
     * Tags under which both fragments are added; every findFragmentByTag call relies on them, so
     * renaming one in a single place makes that lookup return null.
     */
    private String All_Tag = "all";
    private String My_Tag = "my";
    private FragmentManager manager;


    @Override
    protected Store getStore() {
        // Change events posted for this store arrive in ResourceChanged.
        return ResourceStore.getInstense();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_resource);
        settitle();
        initFragment();
    }

    /**
     * Anchor view under which the search popup is shown.
     */
    public View getPopup_View() {
        return view;
    }

    /**设置title*/
    private void settitle() {
        ll_toolBar = (LinearLayout) findViewById(R.id.ll_toolBar);
        title_left = (TextView) findViewById(R.id.title_left);
        TextView title_center = (TextView) findViewById(R.id.title);
        title_center.setVisibility(View.GONE);
        title_right = (TextView) findViewById(R.id.title_right);
        // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
        // search icon would have zero size.
        Drawable draw_right = ContextCompat.getDrawable(this, R.drawable.nt_details_seach_sel);
        draw_right.setBounds(0, 0, draw_right.getMinimumWidth(), draw_right.getMinimumHeight());
        title_right.setCompoundDrawables(null, null, draw_right, null);

        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radio_group.setVisibility(View.VISIBLE);

        view = findViewById(R.id.view);
        // The popup is anchored to view and bound to this activity; tapping title_right opens it.
        popupwindow = ResourcesSearchPopupwindow.getInstence(this);
        popupwindow.setShowAsView(view);
        popupwindow.setActivity(this);


    }

    /**添加fragment*/
    private void initFragment() {
        AllResourceFragment allf = new AllResourceFragment();
        MyResourceFragment meresf = new MyResourceFragment();
        // Only the all-resources fragment reports scrolling, so the toolbar moves only with that
        // list.
        allf.setOnScrolChangelListener(this);
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Both fragments are added once and then only shown or hidden, so each keeps its state
        // across switches; the visible hint is set to match the one shown.
        transaction.add(R.id.frame_layout, allf, All_Tag);
        transaction.add(R.id.frame_layout, meresf, My_Tag);
        allf.setUserVisibleHint(true);
        transaction.show(allf);
        meresf.setUserVisibleHint(false);
        transaction.hide(meresf);
        transaction.commit();

    }
    @Override
    protected void initData() {
        // Converts 51dp to pixels for the toolbar slide distance.
        maxDist = Utils.convertDpToPx(this, 51);
    }

    @Override
    protected void initListener() {
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        radio_group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.title_right:
                popupwindow.setPopupShow();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction per change, committed at the end even when checkedId matches neither
        // button.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (checkedId) {
            case R.id.radio_button_left:
                if (manager != null) {
                    Fragment allfragment = manager.findFragmentByTag(All_Tag);
                    allfragment.setUserVisibleHint(true);
                    transaction.show(allfragment);

                    Fragment fragment2 = manager.findFragmentByTag(My_Tag);
                    fragment2.setUserVisibleHint(false);
                    transaction.hide(fragment2);
                }
                break;
            case R.id.radio_button_right:
                if (manager != null) {
                    Fragment myfragment = manager.findFragmentByTag(My_Tag);
                    myfragment.setUserVisibleHint(true);
                    transaction.show(myfragment);
                    // The cast to AllResourceFragment is needed to call setTagerlinearlayoutTranY.
                    AllResourceFragment allfragment = (AllResourceFragment) manager.findFragmentByTag(All_Tag);
                    allfragment.setUserVisibleHint(false);
                    transaction.hide(allfragment);
                    // Leaving the all-resources list resets the toolbar to fully shown and passes
                    // 0 to the fragment, so nothing stays offset when the user comes back.
                    ll_toolBar.setTranslationY(0);
                    allfragment.setTagerlinearlayoutTranY(0);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 跳转资源展示界面，根据类型展示不同的控件
     */
    public void setIntent(String type, Map<String, String> mdata, boolean all_or_me_flag) {
        // Switching on a null type throws NullPointerException; the six document types all open
        // PDFViewActivity.
        switch (type) {
            case "ppt":
            case "pdf":
            case "word":
            case "excel":
            case "text":
            case "file":
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(mdata.get("name"));
                pdfbean.setUrl(mdata.get("url"));
                // Integer.parseInt throws NumberFormatException when record is absent or not
                // numeric, so such an item does not open.
                pdfbean.setRecord(Integer.parseInt(mdata.get("record")));

                Intent mIntent = new Intent(this, PDFViewActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("pdfbean", pdfbean);
                mIntent.putExtras(mBundle);
                mIntent.putExtra("from", "1");
                // Every branch encodes the flag the same way: true sends "come" as "0", false as
                // "1", and "from" is always "1".
                if (all_or_me_flag) {
                    mIntent.putExtra("come", "0");
                } else {
                    mIntent.putExtra("come", "1");
                }
                mIntent.putExtra("aid", mdata.get("aid"));
                mIntent.putExtra("type", mdata.get("type"));
                mIntent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(mIntent);
                break;
            case "video":
                showVideo(mdata, all_or_me_flag);
                break;
            case "audio":
                Intent audiointent = new Intent(this, AudioActivity.class);
                audiointent.putExtra("audiourl", mdata.get("url"));
                Log.e("ttt", "setIntent:audio " + mdata.get("url"));
                audiointent.putExtra("name", mdata.get("name"));
                audiointent.putExtra("aid", mdata.get("aid"));
                audiointent.putExtra("from", "1");
                if (all_or_me_flag) {
                    audiointent.putExtra("come", "0");
                } else {
                    audiointent.putExtra("come", "1");
                }
                audiointent.putExtra("type", mdata.get("type"));
                audiointent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(audiointent);
                break;
            // The image viewer receives its fields in a nested bundle under "bundle1", with record
            // kept as a string rather than parsed.
            case "image":
                Intent imageitent = new Intent(ResourceActivity.this, ImageActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", mdata.get("url"));
                bundle1.putString("name", mdata.get("name"));
                bundle1.putString("record", mdata.get("record"));
                bundle1.putString("from", "1");
                if (all_or_me_flag) {
                    bundle1.putString("come", "0");
                } else {
                    bundle1.putString("come", "1");
                }
                bundle1.putString("aid", mdata.get("aid"));
                bundle1.putString("type", mdata.get("type"));
                bundle1.putString("iscollection", mdata.get("iscollection"));
                imageitent.putExtra("bundle1", bundle1);
                startActivity(imageitent);
                break;
            default:
                // Any type not listed above shows the unsupported message and starts nothing.
                Toast.makeText(this, getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showVideo( Map<String, String> mdata,boolean all_or_me_flag){
        // All three clarity keys map to the same url, so each one points to the same source.
        HashMap<String, String> videoclaritymap = new HashMap<String, String>();
        videoclaritymap.put("hd", mdata.get("url"));
        videoclaritymap.put("smooth", mdata.get("url"));
        videoclaritymap.put("definition", mdata.get("url"));
        Log.e("ttt", "setIntent:spppp " + mdata.get("url"));
        Intent intent = new Intent(ResourceActivity.this, VideoActivity.class);
        // The map is wrapped in SerializableMap so it can go into the bundle through
        // putSerializable.
        SerializableMap map = new SerializableMap();
        map.setMap(videoclaritymap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        intent.putExtras(bundle);
        intent.putExtra("name", mdata.get("name"));
        intent.putExtra("record", mdata.get("record"));
        intent.putExtra("aid", mdata.get("aid"));
        intent.putExtra("type", mdata.get("type"));
        if (all_or_me_flag) {
            intent.putExtra("come", "0");
        } else {
            intent.putExtra("come", "1");
        }
        intent.putExtra("from", "1");
        intent.putExtra("iscollection", mdata.get("iscollection"));
        startActivity(intent);
    }

    /**
     * 资源改变时，我分享我收藏刷新
     */
    @Subscribe
    public void ResourceChanged(ResourceStore.ResourceStoreChanged storeChanged) {
        // Only these two event types act, and both refresh the user's list; any other type is
        // ignored.
        switch (storeChanged.getType()) {
            case "resource_type_collection"://收藏
                setMyFramentRefresh();
                break;
            case "resource_share_collection"://分享
                setMyFramentRefresh();
                break;
        }
    }

    /***
     * 刷新我的界面
     *
     */
    private void setMyFramentRefresh() {
        if (manager != null) {
            // A null result means the fragment is not attached, and the refresh is skipped.
            Fragment me_fragment = (MyResourceFragment) manager.findFragmentByTag(My_Tag);
            if (me_fragment != null) {
                ((MyResourceFragment) me_fragment).onRefresh();
            }
        }
    }

    /***
     * 刷新所有资源界面
     *
     */

    public void setAllFragmentRefresh() {
        if (manager != null) {
            Fragment all_fragment = manager.findFragmentByTag(All_Tag);

            if (all_fragment != null) {
                ((AllResourceFragment) all_fragment).onRefresh();


                // After a refresh the toolbar is moved back to fully shown, undoing any scroll
                // offset.
                ll_toolBar.setTranslationY(0);
            }
        }
    }

    @Override
    public void onScrollChange(View v, int dx, int dy) {

                // Movements of 3 pixels or less either way are ignored, so small jitters neither
                // hide nor show the toolbar.
                if (dy > 3) {
                    // Skips the hide when the toolbar already sits at -maxDist.
                    if (ll_toolBar.getTranslationY() != -maxDist) {
                        if (ViewUtils.isAnimEnd) {
                            // The shared flag is cleared before starting, so further scroll events
                            // cannot start another animation while it stays false.
                            ViewUtils.isAnimEnd = false;

                            // Passes the distance still to travel: with maxDist 102 and the bar at
                            // -40, it passes 62.
                            ViewUtils.setTitlePopupUp(ResourceActivity.this, ll_toolBar, maxDist + (int) ll_toolBar.getTranslationY());
                        }
                    }
                } else if (dy < -3) {
                    // Shows again only when the bar is offset and no animation is marked as
                    // running.
                    if (ll_toolBar.getTranslationY() != 0 && ViewUtils.isAnimEnd) {
                        ViewUtils.isAnimEnd = false;

                        // Passes the current negative offset, e.g. -40, which is the distance back
                        // to 0.
                        ViewUtils.setTitlePopupdown(ResourceActivity.this, ll_toolBar, (int) ll_toolBar.getTranslationY());
                    }
                }
            }
        }

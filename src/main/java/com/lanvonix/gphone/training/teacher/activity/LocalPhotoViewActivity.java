/*
 * Pages through local photos in a ViewPager, shows an "index/count" label, and lets the user
 * delete the current photo from a popup. LocalPhotoViewAdapter supplies the pages and performs
 * deletions. After each delete, the shared ShareBitmapUtils list for the current id is checked,
 * and the screen closes when it is empty. The back button, the back key, an emptied list and
 * onDestroy all call executeFinish, which reports RESULT_OK through ActivityJumpUtils before
 * finishing.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.LocalPhotoViewAdapter;
import com.lanvonix.gphone.training.teacher.jump.LocalPhotoViewJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.ItemSelPopUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.view.DefineViewPager;
import com.lanvonix.gphone.training.teacher.view.picsel.PicDelPopup;
import com.lanvonix.gphone.training.teacher.view.picsel.utils.ShareBitmapUtils;

import java.util.List;

public class LocalPhotoViewActivity extends LanvonixJumpBaseActivity implements View.OnClickListener{

    private static final String TAG = LocalPhotoViewActivity.class.getSimpleName();
    public static final int REQUEST_CODE = 291;//相册预览

    private TextView mImageCountView;
    private TextView mImageIndexView;
    private DefineViewPager mViewPager;

    private LocalPhotoViewAdapter adapter;
    /**
     * Zero-based index of the visible page; the label shows curPos + 1.
     */
    private int curPos;
    /**
     * When true, the delete button is hidden and gets no click listener.
     */
    private boolean notShowDel;

    private RelativeLayout delBtn;
    private RelativeLayout backRelative;
    private ItemSelPopUtils pop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        initView();
    }

    private void initView() {
        // The popup only acts on item position 1, which deletes the photo at curPos.
        pop = new PicDelPopup(this);
        pop.setListItemClickListener(new ItemSelPopUtils.ListItemClickListener() {
            @Override
            public void onItemClick(int position, View v, Object params) {
                switch (position) {
                    case 1:
                        LogInfo.log(TAG,"currentPos: " + curPos);
                        adapter.deleteItem(curPos);
                        // Both labels are refreshed after a delete. With 5 photos and curPos 2,
                        // the labels read "3" and "/5"; after one delete they read "3" and "/4".
                        mImageCountView.setText("/" + adapter.getCount());
                        mImageIndexView.setText(String.valueOf(curPos + 1));
                        // Reads the shared list stored under the current id. When it is empty, the
                        // temp directory is removed and the screen closes.
                        if(((List) ShareBitmapUtils.getInstance().getDrrMaps().get(ShareBitmapUtils.getInstance().getCurrentSbId())).isEmpty()){
                            ShareBitmapUtils.getInstance().delTempDir();
                            executeFinish();

                        }
                        break;
                }
            }
        });

        delBtn = (RelativeLayout) findViewById(R.id.iv_photo_delete);
        backRelative = (RelativeLayout) findViewById(R.id.iv_top_back_Relative);

        mImageCountView = (TextView) findViewById(R.id.tv_pager_count);
        mImageIndexView = (TextView) findViewById(R.id.tv_pager_index);
        mViewPager = (DefineViewPager) findViewById(R.id.photo_viewpager);
        adapter = new LocalPhotoViewAdapter(this);
        adapter.notifyDataSetChanged();

        mViewPager.setAdapter(adapter);
        mImageCountView.setText("/" + adapter.getCount());

        // initView reads curPos and notShowDel, which initLaunchIntentData sets. Without a jump
        // model they stay 0 and false, so the first photo is shown and the delete button is
        // visible.
        if (!notShowDel) {
            delBtn.setVisibility(View.VISIBLE);
            delBtn.setOnClickListener(this);
        }else{
            delBtn.setVisibility(View.GONE);
        }

        backRelative.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Keeps curPos in step with the visible page, so a delete always targets the photo
                // on screen.
                curPos = pos;
                mImageIndexView.setText(String.valueOf(curPos + 1));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Jumps to the starting page without animation. The label is also set directly, so it is
        // right even when no page-change event arrives.
        mViewPager.setCurrentItem(curPos, false);
        mImageIndexView.setText(String.valueOf(curPos + 1));
        LogInfo.log(TAG,"Curpos: "+ curPos);
    }

    @Override
    protected void initLaunchIntentData() {
        LocalPhotoViewJumpModel jumpModel = (LocalPhotoViewJumpModel) getBaseJumpModel();
        if(jumpModel != null){
            curPos = jumpModel.getPos();
            notShowDel = jumpModel.isNotShowDel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back_Relative:
                executeFinish();
                break;
            case R.id.iv_photo_delete:
                // Opens the delete popup at the bottom of the screen.
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling does not run as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            executeFinish();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private void executeFinish(){
        destoryData();
        finish();
    }

    private void destoryData() {
        // Always reports RESULT_OK, whether or not anything was deleted.
        ActivityJumpUtils.jumpBackFromLocalPhotoViewActivity(this, RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executeFinish();
    }
}

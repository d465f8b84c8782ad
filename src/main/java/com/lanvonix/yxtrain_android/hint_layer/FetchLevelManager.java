/*
 * Level-choice panel: the constructor inflates a RecyclerView of levels whose adapter reports row
 * taps and confirm taps back here. setList must supply the levels before any tap. check keeps
 * exactly one level marked and remembers its index. Confirm opens a dialog whose right button
 * sends that level's id through LearningUtils.confirmLevelData to the listener given to
 * setConformLevelListener. show and dismiss attach and detach the panel on the given parent and
 * reset the adapter's confirm state.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.test.lanvonix.network.HttpCallback;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.Learning.LearningUtils;
import com.lanvonix.yxtrain_android.adapter.LevelChoiceAdapter;
import com.lanvonix.yxtrain_android.interf.LevelChoiceListItemClick;
import com.lanvonix.yxtrain_android.model.bean.BaseBean;
import com.lanvonix.yxtrain_android.model.bean.LevelChoiceBean;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.dailog.LevelChoiceDialog;

import java.util.List;

public class FetchLevelManager {
    private static FetchLevelManager mInstance;
    private List<LevelChoiceBean.LevelBean> mLevelList;
    private Context mContext;
    ViewGroup mParent;
    View mContentView;
    private RecyclerView recycler_level_choice;
    /**
     * Index of the checked level. It stays 0 until a row is checked, so until then the first level
     * is the one used.
     */
    private int mLevelIndex;
    private HttpCallback<BaseBean> mConfirmLevelListener;
    private LevelChoiceAdapter mLevelChoiceAdapter;

    public FetchLevelManager(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.main_level_choice, null);

        recycler_level_choice = (RecyclerView) mContentView.findViewById(R.id.recycler_level_choice);
        //  配置recycler
        recycler_level_choice.setHasFixedSize(true);
        recycler_level_choice.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_level_choice.addItemDecoration(new SimplePaddingDecoration(mContext, 1, R.color.color_eceef2, 0, 0));

        // The cast requires the context to be a FragmentActivity, otherwise construction throws
        // ClassCastException.
        mLevelChoiceAdapter = new LevelChoiceAdapter((FragmentActivity) mContext);
        mLevelChoiceAdapter.setLevelChoiceListItemClick(levelChoiceListItemClick);
        mLevelChoiceAdapter.setConfirmClickListener(confirmClickListener);
        mLevelChoiceAdapter.setConFrimFalse();
        recycler_level_choice.setAdapter(mLevelChoiceAdapter);
    }

    public void setList(List<LevelChoiceBean.LevelBean> list) {
        mLevelList = list;
        mLevelChoiceAdapter.setList(list);
    }

    public void show() {
        // Call only while the panel is detached, since addView rejects a view that already has a
        // parent.
        mParent.addView(mContentView);
        mLevelChoiceAdapter.resetConfirmState();
        mParent.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (mContentView != null) {
            if (mContentView.getParent() == mParent) {
                mParent.removeView(mContentView);
                mParent.setVisibility(View.GONE);
            }
        }
        // Reset even when the panel was not attached.
        mLevelChoiceAdapter.mCanConfirm = false;
    }

    LevelChoiceListItemClick levelChoiceListItemClick = new LevelChoiceListItemClick() {
        @Override
        public void check(int position) {
            // Marks only the tapped row. With three levels and position 1, rows 0 and 2 are
            // unchecked and mLevelIndex becomes 1. A position outside the list unchecks every row
            // and leaves the index unchanged.
            for (int i = 0; i < mLevelList.size(); i++) {
                if (i == position) {
                    mLevelList.get(i).setChecked(true);
                    mLevelIndex = i;
                } else {
                    mLevelList.get(i).setChecked(false);
                }
            }
            // A full refresh is needed because the previously checked row changes too.
            mLevelChoiceAdapter.notifyDataSetChanged();
        }
    };
    LevelChoiceAdapter.ConfirmClickListener confirmClickListener = new LevelChoiceAdapter.ConfirmClickListener() {
        @Override
        public void ConfirmClick(View view) {
            // Network is checked before opening the dialog and again on its right button, because
            // it may drop while the dialog is open.
            if (Utils.isNetworkAvailable(mContext)) {
                final Resources res = mContext.getResources();
                // The dialog title includes the selected level's title, read through mLevelIndex.
                final LevelChoiceDialog recordVideoDialog = new LevelChoiceDialog(mContext, R.style.record_video_dailog,
                        R.drawable.icon_lost,
                        res.getString(R.string.main_level_dialog_title, mLevelList.get(mLevelIndex).getTitle()),
                        res.getString(R.string.main_level_dialog_tip),
                        res.getString(R.string.cancel),
                        res.getString(R.string.sure));
                recordVideoDialog.show();
                recordVideoDialog.setClickListener(new LevelChoiceDialog.ClickListenerInterface() {
                    @Override
                    public void clickLeft() {
                        recordVideoDialog.dismiss();
                    }

                    @Override
                    public void clickRight() {
                        if (Utils.isNetworkAvailable(mContext)) {
                            recordVideoDialog.dismiss();
                            // Sends the chosen level's numeric id as a string. The result goes to
                            // mConfirmLevelListener, which should be set beforehand.
                            LearningUtils.confirmLevelData(String.valueOf(mLevelList.get(mLevelIndex).getId()), mConfirmLevelListener);
                        } else {
                            ToastMaster.showToast(mContext, R.string.network_error);
                        }
                    }
                });
            } else {
                ToastMaster.showToast(mContext, R.string.network_error);
            }
        }
    };

    /**
     * Callback that receives the result of the level confirmation request.
     */
    public void setConformLevelListener(HttpCallback<BaseBean> listener) {
        mConfirmLevelListener = listener;
    }
}

/*
 * Title bar view that shows the selected training project's name and opens a ProjectSwitchDialog
 * when tapped. Construction reads the saved index under the "position" key from CacheUtils and the
 * project list from UserInfoMrg, and counts entries with status "1" into onlineSize and "0" into
 * hitorysize. Those counts and the index are passed to the dialog each time it is shown. The
 * title's icon switches between the up and down drawables as the dialog opens and as hidePopup
 * runs. The context is cast to FragmentActivity to change window alpha, so the view must live in
 * such an activity.
 */
package com.lanvonix.yxtrainMaster_android.main;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvonix.common.customview.ProjectSwitchDialog;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectSwitchView extends LinearLayout implements PopupWindow.OnDismissListener {
    private TextView mTvTitle;
    private Context mContext;

    private List<TrainDetail> mShowList = new ArrayList<>();

    private ProjectSwitchDialog mDialog;
    private Drawable drawableup;
    private Drawable drawabledown;

    private int mSelectPositon;

    public ProjectSwitchView(Context context) {
        this(context,null);
    }

    public ProjectSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In layout-editor preview no views or data are loaded, so every field stays null.
        if (!isInEditMode()) {
            this.setOrientation(HORIZONTAL);
            mContext = context;
            initView();
        }
    }

    private void initView () {
        this.inflate(mContext, R.layout.switch_project_layout, this);
        mTvTitle = (TextView) this.findViewById(R.id.homefragment_title);
        mTvTitle.setOnClickListener(mOnClickProjectListener);

        drawableup = mContext.getResources().getDrawable(R.drawable.icon_changemenu_up);
        drawabledown = mContext.getResources().getDrawable(R.drawable.icon_changemenu_down);

        initPopView();
        initData();
    }

    private void initPopView () {
        mDialog = new ProjectSwitchDialog(mContext);
    }

    /**
     * A saved index at or past the list end falls back to 0; for example index 3 with two projects
     * shows the first. The list must hold at least one entry, because the title is read from it
     * without a size check.
     */
    private  void initData() {
        mSelectPositon = CacheUtils.getInt(mContext, "position");
        mShowList = UserInfoMrg.getInstance().getTrainList();

        if(mSelectPositon >= mShowList.size()) {
            mSelectPositon = 0;
        }

        // Statuses other than "1" or "0" are counted in neither total.
        for (int i = 0; i < mShowList.size(); i ++) {
            if (mShowList.get(i).getStatus().equals("1")) {
                onlineSize ++;
            } else if (mShowList.get(i).getStatus().equals("0")) {
                hitorysize ++;
            }
        }

        mTvTitle.setText(mShowList.get(mSelectPositon).getName());

        // Bounds are set first because setCompoundDrawables draws nothing for a drawable without
        // bounds. A single project gets no arrow, since there is nothing to switch to.
        drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
        if (mShowList != null) {
            if (mShowList.size() == 1) {
                mTvTitle.setCompoundDrawables(null, null, null, null);
            } else if (mShowList.size() > 1) {
                mTvTitle.setCompoundDrawables(null, null, drawabledown, null);
            }
        }
    }

    public void closePopupWindowOutSide() {

    }

    /**
     * Restores the down arrow and full window opacity; the dialog itself is not dismissed here.
     */
    public void hidePopup() {
        drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
        if (mShowList != null) {
            if (mShowList.size() == 1) {
                mTvTitle.setCompoundDrawables(null, null, null, null);
            } else if (mShowList.size() > 1) {
                mTvTitle.setCompoundDrawables(null, null, drawabledown, null);
            }
        }

        setBackgroundAlpha(1f);
    }

    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Tapping the title toggles the dialog. Showing it sets the up arrow; the down arrow comes
     * back only when hidePopup is called.
     */
    private final OnClickListener mOnClickProjectListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                return;
            } else {
                showPopupwindow();
            }
        }
    };
    /**
     * Their sum, not the list size, is passed to the dialog as allsize, so entries with other
     * statuses are left out of it.
     */
    int onlineSize = 0;
    int hitorysize = 0;
    private void showPopupwindow() {
        drawableup.setBounds(0, 0, drawableup.getMinimumWidth(),
                drawableup.getMinimumHeight());
        if (mShowList.size() == 1) {
            mTvTitle.setCompoundDrawables(null, null,
                    null, null);
        } else if (mShowList.size() > 1) {
            mTvTitle.setCompoundDrawables(null, null,
                    drawableup, null);
        }
        int allsize = onlineSize + hitorysize;
        mDialog.setData(mSelectPositon,allsize,hitorysize,onlineSize);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        // The dialog is anchored top-centre and pushed down by the title bar height plus 200
        // pixels.
        lp.y = getResources().getDimensionPixelSize(R.dimen.commonTitleBra_height)+200;
        mDialog.onWindowAttributesChanged(lp);
        mDialog.show();

    }

    /**
     * Sums, for each project name, its text bound height in pixels using the item_main text paint,
     * plus 21; for two names each 40 px tall the result is 122.
     */
    private int measureTrainListHeight() {

        int height = 0;
        Rect bounds = new Rect();
        View itemView = View.inflate(mContext, R.layout.item_main, null);
        TextView nameView = (TextView) itemView.findViewById(R.id.tv_main_name);
        TextPaint textPaint = nameView.getPaint();

        for (int i = 0; i < mShowList.size(); i++) {
            textPaint.getTextBounds(mShowList.get(i).getName(), 0, mShowList.get(i).getName().length(), bounds);
            height = height + bounds.height() + 21;
        }
        return height;
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha
     */

    public void setBackgroundAlpha(float bgAlpha) {
        // An alpha of 1f is fully opaque; the cast throws if the context is not a
        // FragmentActivity.
        WindowManager.LayoutParams lp = ((FragmentActivity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((FragmentActivity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {

    }
}

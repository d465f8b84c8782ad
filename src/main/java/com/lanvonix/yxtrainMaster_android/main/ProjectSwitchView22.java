/*
 * Title bar view for switching training projects through a PopupWindow list. Construction loads
 * the saved index and the project list, counts statuses "1" and "0", sets the title and binds a
 * ProjectSwitchViewAdapter to the list in pop_main. Tapping the title, when at least two projects
 * exist, creates the popup once with a size chosen from those counts, shows it just below the
 * title and dims the activity window to half alpha. Every dismissal reaches hidePopup through
 * onDismiss, which restores the down arrow and full alpha. The two side images can be hidden
 * independently.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ScreenUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.view.TriangleView_webview;

import java.util.ArrayList;
import java.util.List;

public class ProjectSwitchView22 extends LinearLayout implements PopupWindow.OnDismissListener {
    private TextView mTvTitle;
    private ListView mlistView;
    private PopupWindow mpopupWindow;
    private View mPopupView = null;
    private Context mContext;

    private List<TrainDetail> mShowList = new ArrayList<>();

    private ProjectSwitchViewAdapter mAdapter;
    private TriangleView_webview triangleview;
    private Drawable drawableup;
    private Drawable drawabledown;
    private ImageView mLeft_img;
    private ImageView mRight_img;

    private int mSelectPositon;

    public ProjectSwitchView22(Context context) {
        this(context,null);
    }

    public ProjectSwitchView22(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectSwitchView22(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In layout-editor preview nothing is inflated or loaded, so every field stays null.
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
        mLeft_img = (ImageView) findViewById(R.id.left_img);
        mRight_img =  (ImageView) findViewById(R.id.homefragment_look_course_icon);
        drawableup = mContext.getResources().getDrawable(R.drawable.icon_changemenu_up);
        drawabledown = mContext.getResources().getDrawable(R.drawable.icon_changemenu_down);

        initPopView();
        initData();
    }

    /**
     * Inflated once with no parent; the same view, triangle and list serve every showing of the
     * popup.
     */
    private void initPopView () {
        mPopupView = View.inflate(mContext, R.layout.pop_main, null);
        triangleview = (TriangleView_webview) mPopupView
                .findViewById(R.id.triangleview);
        mlistView = (ListView) mPopupView.findViewById(R.id.lv_main);
    }

    /**
     * Totals set by initData; they choose the popup height branch in showPopupwindow.
     */
    int onlineSize = 0;
    int hitorysize = 0;
    private  void initData() {
        mSelectPositon = CacheUtils.getInt(mContext, "position");
        mShowList = UserInfoMrg.getInstance().getTrainList();
        // With no projects the method stops before the title, arrow and adapter are set, so
        // mAdapter stays null; the click listener then returns early, since the list has at most
        // one entry.
        if(mShowList == null || mShowList.isEmpty()) {
            return;
        }

        // For example a saved index of 5 with three projects is reset to 0.
        if(mSelectPositon >= mShowList.size()) {
            mSelectPositon = 0;
        }

        for (int i = 0; i < mShowList.size(); i ++) {
            if (mShowList.get(i).getStatus().equals("1")) {
                onlineSize ++;
            } else if (mShowList.get(i).getStatus().equals("0")) {
                hitorysize ++;
            }
        }

        mTvTitle.setText(mShowList.get(mSelectPositon).getName());

        drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
        if (mShowList != null) {
            if (mShowList.size() == 1) {
                mTvTitle.setCompoundDrawables(null, null, null, null);
            } else if (mShowList.size() > 1) {
                mTvTitle.setCompoundDrawables(null, null, drawabledown, null);
            }
        }

        // The adapter gets only the context and selected index here; it receives the popup later
        // through setPopupWindow.
        mAdapter = new ProjectSwitchViewAdapter(mContext, mSelectPositon);
        mlistView.setAdapter(mAdapter);
    }

    /**
     * Trace for a showing popup: hidePopup resets the arrow and calls dismiss, which fires
     * onDismiss and runs hidePopup again; by then isShowing is false, so the second pass only
     * resets the arrow and alpha before the first pass finishes.
     */
    public void closePopupWindowOutSide() {
        if (mpopupWindow != null && mpopupWindow.isShowing()){
            hidePopup();
        }
    }

    public void hidePopup() {
        drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
        if (mShowList != null) {
            if (mShowList.size() == 1) {
                mTvTitle.setCompoundDrawables(null, null, null, null);
            } else if (mShowList.size() > 1) {
                mTvTitle.setCompoundDrawables(null, null, drawabledown, null);
            }
        }

        if (mpopupWindow != null && mpopupWindow.isShowing()) {
            mpopupWindow.dismiss();
        }

        setBackgroundAlpha(1f);
    }

    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    private final OnClickListener mOnClickProjectListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // With zero or one project there is nothing to choose, so the tap is ignored.
            if(mShowList == null || mShowList.size() <= 1) {
                return;
            }
            if (mpopupWindow != null  && mpopupWindow.isShowing()) {
                mpopupWindow.dismiss();
                return;
            } else {
                showPopupwindow();
                // Dimming follows the show; onDismiss later restores alpha 1 through hidePopup.
                setBackgroundAlpha(0.5f);
            }
        }
    };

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
        // The popup is built on the first show only, so its size is fixed by the counts at that
        // moment. Example: two status "1" and one status "0" projects give allsize 3, hitorysize
        // is positive, so the popup is 240 dp wide and measureTrainListHeight()+97 dp high.
        int allsize = onlineSize + hitorysize;
        if (mpopupWindow == null) {
            if (allsize <= 4) {
                mlistView.setPadding(0, 0, 0, 0);
                mlistView.setVerticalScrollBarEnabled(false);
                if (hitorysize > 0) {
                    mpopupWindow = new PopupWindow(mPopupView, ScreenUtils.dpToPxInt(mContext, 240), ScreenUtils.dpToPxInt(mContext, measureTrainListHeight()+97));
                } else {
                    mpopupWindow = new PopupWindow(mPopupView, ScreenUtils.dpToPxInt(mContext, 240), ScreenUtils.dpToPxInt(mContext, measureTrainListHeight()+52));
                }
            } else {
                // Above four entries the height no longer depends on the names: 239.5 dp when more
                // than four have status "1", otherwise 299.5 dp, with side padding and a scroll
                // bar on the list.
                mlistView.setPadding(ScreenUtils.dpToPxInt(mContext, 11), 0,ScreenUtils.dpToPxInt(mContext, 5), 0);
                mlistView.setVerticalScrollBarEnabled(true);
                if (onlineSize > 4) {
                    mpopupWindow = new PopupWindow(mPopupView,ScreenUtils.dpToPxInt(mContext, 240), ScreenUtils.dpToPxInt(mContext, 126.5f+113));
                } else {
                    mpopupWindow = new PopupWindow(mPopupView,ScreenUtils.dpToPxInt(mContext, 240), ScreenUtils.dpToPxInt(mContext, 186.5f+113));
                }
            }
        }

        if (mpopupWindow.isShowing()) {
            mpopupWindow.dismiss();
        }
        // The adapter receives the popup on every show, after it is sure to exist.
        mAdapter.setPopupWindow(mpopupWindow);

        mPopupView.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
        int triangle_height = 7;
        int[] location = new int[2];
        // The popup's top is the title's screen top plus its measured height plus 2 dp; the x
        // offset is half the title width minus 35 dp, measured from the window's left edge because
        // of NO_GRAVITY.
        mTvTitle.getLocationOnScreen(location);
        triangleview.setPosition(110, triangle_height);
        mpopupWindow.showAtLocation(mTvTitle, Gravity.NO_GRAVITY,
                mTvTitle.getMeasuredWidth()/2-ScreenUtils.dpToPxInt(mContext, 35),
                location[1] + mTvTitle.getMeasuredHeight()+ScreenUtils.dpToPxInt(mContext, 2));
        // These flags are changed after showing, so update() is called for them to apply to the
        // shown popup; outside touches then dismiss it.
        mpopupWindow.setFocusable(false);
        mpopupWindow.setOutsideTouchable(true);
        mpopupWindow.update();
        // Registering this view as the dismiss listener sends every dismissal through onDismiss to
        // hidePopup.
        mpopupWindow.setOnDismissListener(this);

    }

    /**
     * Like the dialog version, but each text height is converted from pixels to dp before adding
     * 21, because the result is passed to dpToPxInt; for example a 42 px name at density 2 adds 21
     * + 21 = 42.
     */
    private int measureTrainListHeight() {

        int height = 0;
        Rect bounds = new Rect();
        View itemView = View.inflate(mContext, R.layout.item_main, null);
        TextView nameView = (TextView) itemView.findViewById(R.id.tv_main_name);
        TextPaint textPaint = nameView.getPaint();

        for (int i = 0; i < mShowList.size(); i++) {
            textPaint.getTextBounds(mShowList.get(i).getName(), 0, mShowList.get(i).getName().length(), bounds);
            height = height + Math.round(bounds.height() / mContext.getResources().getDisplayMetrics().density) + 21;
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
        hidePopup();
    }

    /**
     * INVISIBLE keeps the image's space in the layout, so the title does not shift when it is
     * hidden; a null argument throws on unboxing.
     */
    public void hideRightImageView(Boolean hide) {
        if (hide) {
            mRight_img.setVisibility(View.INVISIBLE);
        } else{
            mRight_img.setVisibility(View.VISIBLE);
        }
    }
    public void hideLeftImageView(Boolean hide) {
        if (hide) {
            mLeft_img.setVisibility(View.INVISIBLE);
        } else{
            mLeft_img.setVisibility(View.VISIBLE);
        }
    }
}

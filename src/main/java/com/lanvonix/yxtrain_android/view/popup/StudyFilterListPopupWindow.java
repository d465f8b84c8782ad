/*
 * Shows a full-screen dimmed filter popup with three yes/no radio groups (joined, studied, passed)
 * and, on submit, turns the checked buttons into three integer codes for a
 * FilterPopWindowListItemClick. show pre-checks buttons from caller-supplied codes, positions the
 * arrow view below the anchor and drops the popup below the target view, so setAnchor and
 * setTargetView must be called first. Reset clears all groups; a click on the content root outside
 * the controls resets and dismisses, and each dismissal notifies the registered dismiss listener.
 */
package com.lanvonix.yxtrain_android.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvonix.common.customview.popup.BasePopupWindow;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.interf.EventListPopupWindowDismissListener;
import com.lanvonix.yxtrain_android.interf.FilterPopWindowListItemClick;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.TriangleView;

public class StudyFilterListPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;
    private View mAnchor;
    private TriangleView mTriangleView;
    private LinearLayout rl_pop;
    // 偏移量，用来控制箭头位置
    private int mOffsetY;
    private EventListPopupWindowDismissListener mEventListPopupWindowDismissListener;
    private FilterPopWindowListItemClick mFilterPopWindowListItemClick;

    private TextView tv_study_filter_reset;
    private TextView tv_study_filter_submit;

    private RadioButton rb_study_filter_no_join;
    private RadioButton rb_study_filter_had_join;
    private RadioButton rb_study_filter_no_study;
    private RadioButton rb_study_filter_had_study;
    private RadioButton rb_study_filter_no_pass;
    private RadioButton rb_study_filter_had_pass;
    private RadioGroup rg_study_filter_join;
    private RadioGroup rg_study_filter_study;
    private RadioGroup rg_study_filter_pass;


    /**
     * View the popup is dropped below in show, separate from the anchor used only for arrow
     * placement.
     */
    private View mTargetView;

    public StudyFilterListPopupWindow(Context context) {
        mContext = context;
        setView(mContext);
        setAttribute();
    }

    private void setView(Context mContext) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.study_filter_pop, null);
        rl_pop = (LinearLayout) view.findViewById(R.id.rl_pop);
        mTriangleView = (TriangleView) view.findViewById(R.id.triangleview);
        mTriangleView.setTabNum(12);
        tv_study_filter_reset = (TextView) view.findViewById(R.id.tv_study_filter_reset);
        tv_study_filter_reset.setOnClickListener(this);
        tv_study_filter_submit = (TextView) view.findViewById(R.id.tv_study_filter_submit);
        tv_study_filter_submit.setOnClickListener(this);
        rb_study_filter_no_join = (RadioButton) view.findViewById(R.id.rb_study_filter_no_join);
        rb_study_filter_had_join = (RadioButton) view.findViewById(R.id.rb_study_filter_had_join);
        rb_study_filter_no_study = (RadioButton) view.findViewById(R.id.rb_study_filter_no_study);
        rb_study_filter_had_study = (RadioButton) view.findViewById(R.id.rb_study_filter_had_study);
        rb_study_filter_no_pass = (RadioButton) view.findViewById(R.id.rb_study_filter_no_pass);
        rb_study_filter_had_pass = (RadioButton) view.findViewById(R.id.rb_study_filter_had_pass);

        rg_study_filter_join = (RadioGroup) view.findViewById(R.id.rg_study_filter_join);
        rg_study_filter_study = (RadioGroup) view.findViewById(R.id.rg_study_filter_study);
        rg_study_filter_pass = (RadioGroup) view.findViewById(R.id.rg_study_filter_pass);


        view.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Sizes the popup to the screen width and full parent height over a translucent background,
     * and hooks up the dismiss relay.
     */
    private void setAttribute() {
        this.setWidth(Utils.getScreenWidth());
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(mContext, R.color.color_8f000000));
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(onDismissListener);
    }

    /**
     * Relays every dismissal to the registered listener, which must be set before the popup can
     * close.
     */
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mEventListPopupWindowDismissListener.popupWindowDismiss();
        }
    };

    public void setEventListPopupWindowDismissListener(EventListPopupWindowDismissListener eventListPopupWindowDismissListener) {
        mEventListPopupWindowDismissListener = eventListPopupWindowDismissListener;
    }

    /**
     * offsetY is added to the anchor's height and vertical translation when show places the arrow.
     */
    public void setAnchor(View view, int offsetY) {
        mAnchor = view;
        mOffsetY = offsetY;
    }

    public void setTargetView(View view) {
        mTargetView = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_study_filter_reset:
                reset();
                break;
            case R.id.tv_study_filter_submit:
                int ifcx = 0;    //是否参训	是否参训( 0：全部；1:否  2:是)
                int ifxx = 0;	//是否学习	是否学习（0：全部，1：否  2:是）
                int iftg = 0;	//是否通过	是否通过(0：全部，1：否  2:是）
                // Each later check overrides an earlier one in the same pair, so if both buttons
                // of a pair were checked the code would be 2; with neither checked the code stays
                // 0.
                if(rb_study_filter_no_join.isChecked()) ifcx = 1;
                if(rb_study_filter_had_join.isChecked()) ifcx = 2;
                if(rb_study_filter_no_study.isChecked()) ifxx = 1;
                if(rb_study_filter_had_study.isChecked()) ifxx = 2;
                if(rb_study_filter_no_pass.isChecked()) iftg = 1;
                if(rb_study_filter_had_pass.isChecked()) iftg = 2;
                // Submit only reports the codes; it does not dismiss the popup itself.
                mFilterPopWindowListItemClick.submitOnclick(ifcx, ifxx, iftg);
                break;
            // The content root is registered with this listener too, so a click on it that no
            // child consumes lands here and resets before closing, discarding unsubmitted choices.
            default:
                reset();
                dismiss();
                break;
        }
    }

    /**
     * A code of 0 leaves its group untouched, so choices from a previous showing persist unless
     * reset ran; codes 1 and 2 check the matching no or yes button.
     */
    public void show(int ifcx, int ifxx, int iftg) {
        if (ifcx == 1) {
            rb_study_filter_no_join.setChecked(true);
        }
        if (ifcx == 2) {
            rb_study_filter_had_join.setChecked(true);
        }
        if (ifxx == 1) {
            rb_study_filter_no_study.setChecked(true);
        }
        if (ifxx == 2) {
            rb_study_filter_had_study.setChecked(true);
        }
        if (iftg == 1) {
            rb_study_filter_no_pass.setChecked(true);
        }
        if (iftg == 2) {
            rb_study_filter_had_pass.setChecked(true);
        }



        mTriangleView.setPosition(9);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTriangleView.getLayoutParams();
        // Puts the arrow just below the anchor's visible bottom: e.g. height 120, translationY -20
        // and offset 10 give a top margin of 110 pixels.
        layoutParams.topMargin = mAnchor.getHeight() + (int) mAnchor.getTranslationY() + mOffsetY;
        mTriangleView.setLayoutParams(layoutParams);
        showAsDropDown(mTargetView);

    }

    /**
     * Unchecks every button individually and then clears each group's checked id, leaving all
     * three codes at 0 for the next submit.
     */
    private void reset() {
        rb_study_filter_no_join.setChecked(false);
        rb_study_filter_had_join.setChecked(false);
        rb_study_filter_no_study.setChecked(false);
        rb_study_filter_had_study.setChecked(false);
        rb_study_filter_no_pass.setChecked(false);
        rb_study_filter_had_pass.setChecked(false);
        rg_study_filter_join.clearCheck();
        rg_study_filter_study.clearCheck();
        rg_study_filter_pass.clearCheck();

    }

    public void setFilterPopWindowListItemClick(FilterPopWindowListItemClick filterPopWindowListItemClick) {
        mFilterPopWindowListItemClick = filterPopWindowListItemClick;
    }
}

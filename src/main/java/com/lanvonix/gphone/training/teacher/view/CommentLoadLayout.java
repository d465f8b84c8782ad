/*
 * Overlays a content area with one of three panels: a loading view, an error panel with image,
 * message and retry button, or a second image-and-text panel used for an empty comment list. Each
 * public state method makes the overlay visible and switches between these panels, except
 * finishLoading, which only hides the loading view, and finish, which hides everything. Tapping
 * retry calls refreshData on the RefreshData listener set through setmRefreshData.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class CommentLoadLayout extends FrameLayout implements View.OnClickListener {
    private Context context;

    private ImageView errorImage;
    private View error;
    private TextView refreshBtn;
    private TextView errorTxt1;
    private View loading;
    private View file_error;
    private ImageView file_error_iv;
    private TextView file_error_txt;

    public RefreshData getmRefreshData() {
        return mRefreshData;
    }

    public void setmRefreshData(RefreshData mRefreshData) {
        this.mRefreshData = mRefreshData;
    }

    /**
     * May be null; onClick checks it before use.
     */
    private RefreshData mRefreshData;

    public CommentLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentLoadLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout is inflated into this view itself, so findView can locate its children right
     * after.
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.no_comment_layout, this);
        findView();
        this.setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    private void findView() {
        file_error =  findViewById(R.id.file_error);
        file_error_iv = (ImageView) findViewById(R.id.file_error_iv);
        file_error_txt = (TextView) findViewById(R.id.file_error_txt);
        errorImage = (ImageView) findViewById(R.id.net_error_flag);
        loading =  findViewById(R.id.loading);
        error =  findViewById(R.id.error);
        refreshBtn = (TextView) findViewById(R.id.try_again);
        // Both the retry button and the empty-comment text take clicks, and onClick tells them
        // apart by identity.
        refreshBtn.setOnClickListener(this);
        file_error_txt.setOnClickListener(this);

        errorTxt1 = (TextView) findViewById(R.id.errorTxt1);
    }

    public void loading() {
        setVisibility(VISIBLE);
        loading.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
    }

    /**
     * Hides all three panels and the overlay itself, uncovering the content beneath.
     */
    public void finish() {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Hides only the loading view; the overlay stays visible and keeps covering the content.
     */
    public void finishLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Restores the image, message and retry button that the error methods may have hidden, so the
     * retry path works again after an error call. isShown is false whenever any ancestor is
     * hidden, so these checks usually lead to setting VISIBLE.
     */
    public void netError() {
        setVisibility(VISIBLE);
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        if (!errorImage.isShown())
            errorImage.setVisibility(View.VISIBLE);
        if (!errorTxt1.isShown())
            errorTxt1.setVisibility(View.VISIBLE);
        if (!refreshBtn.isShown())
            refreshBtn.setVisibility(View.VISIBLE);
        errorTxt1.setText(R.string.public_loading_net_errtxt);
        error.setBackgroundColor(getResources().getColor(R.color.color_white));
    }


    /**
     * Shows the caller's message with no image and no retry button, so the user cannot trigger
     * refreshData from this state.
     */
    public void error(String errMsg) {
        setVisibility(VISIBLE);
        error.setBackgroundColor(getResources().getColor(R.color.color_white));
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(errMsg);
        refreshBtn.setVisibility(View.GONE);
    }

    /**
     * Like the String version, but it takes a string resource and also recolours the message. No
     * method here sets that colour back, so later states keep it.
     */
    public void error(int errmsg) {
        setVisibility(VISIBLE);
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(errmsg);
        errorTxt1.setTextColor(getResources().getColor(R.color.color_ffc8c7cc));
        refreshBtn.setVisibility(View.GONE);
    }

    /**
     * Changes only the message text and panel. The image and retry button keep whatever visibility
     * the previous state left, so after error(...) there is still no retry button.
     */
    public void dataError() {
        setVisibility(VISIBLE);
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(R.string.public_loading_interface_errtxt);
        error.setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    /**
     * Same visibility rules as dataError, with the empty-data message instead.
     */
    public void dataNull() {
        setVisibility(VISIBLE);
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(R.string.public_loading_data_null);
        error.setBackgroundColor(getResources().getColor(R.color.color_white));
    }
    /**
     * Uses the second panel rather than the error panel, with its own image and text for an empty
     * comment list.
     */
    public void setCommentNull() {
        setVisibility(VISIBLE);
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
        file_error.setVisibility(View.VISIBLE);
        file_error_iv.setImageResource(R.drawable.home_page_no_data_bg);
        file_error_txt.setTextColor(context.getResources().getColor(R.color.color_ffc8c7cc));
        file_error_txt.setText(R.string.comment_no);
    }
    @Override
    public void onClick(View v) {
        // Only the retry button reaches the listener, and only its refreshData method; addComment
        // is not called from this class.
        if (v == refreshBtn) {
            if (null != mRefreshData) {
                mRefreshData.refreshData();
            }
        } else if (v == file_error_txt && mRefreshData != null) {
            // Tapping the empty-comment hint currently triggers nothing
        }
    }

    public interface RefreshData {
        public void refreshData();
        public void addComment();
    }
}

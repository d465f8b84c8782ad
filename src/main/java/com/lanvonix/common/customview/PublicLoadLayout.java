package com.lanvonix.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

/**
 * Root frame of the Master screens: the screen's own layout, with a loading panel and an error
 * panel (text and retry button R.id.retry_button) stacked over it. The panels leave the title bar
 * uncovered unless setErrorLayoutFullScreen is called.
 */
public class PublicLoadLayout extends FrameLayout {

    private View mContentView;
    private View mLoadingView;
    private View mErrorView;
    private TextView mErrorText;
    private View mRetryButton;

    public PublicLoadLayout(Context context) {
        this(context, null);
    }

    public PublicLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View panels = LayoutInflater.from(context).inflate(R.layout.public_load_layout, this, false);
        addView(panels);
        mLoadingView = panels.findViewById(R.id.load_layout_loading);
        mErrorView = panels.findViewById(R.id.load_layout_error);
        mErrorText = (TextView) panels.findViewById(R.id.load_layout_error_text);
        mRetryButton = panels.findViewById(R.id.retry_button);
        setPanelsTopMargin(getResources().getDimensionPixelSize(R.dimen.commonTitleBra_height));
    }

    /**
     * Inflates the screen's layout under the loading and error panels.
     */
    public void setContentView(int layoutId) {
        mContentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(mContentView, 0);
    }

    public void setRetryButtonOnclickListener(OnClickListener listener) {
        mRetryButton.setOnClickListener(listener);
    }

    /**
     * Lets the panels cover the whole frame, title bar included.
     */
    public void setErrorLayoutFullScreen() {
        setPanelsTopMargin(0);
    }

    public void showLoadingView() {
        mLoadingView.setVisibility(VISIBLE);
        mErrorView.setVisibility(GONE);
    }

    public void showNetErrorView() {
        showErrorView(getResources().getString(R.string.load_layout_net_error));
    }

    public void showOtherErrorView() {
        showErrorView(getResources().getString(R.string.load_layout_other_error));
    }

    public void showOtherErrorView(String message) {
        showErrorView(message);
    }

    /**
     * Hides both panels, leaving the screen's own layout.
     */
    public void finish() {
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
    }

    private void showErrorView(String message) {
        mLoadingView.setVisibility(GONE);
        mErrorText.setText(message);
        mErrorView.setVisibility(VISIBLE);
    }

    private void setPanelsTopMargin(int topMargin) {
        ((LayoutParams) mLoadingView.getLayoutParams()).topMargin = topMargin;
        ((LayoutParams) mErrorView.getLayoutParams()).topMargin = topMargin;
        mLoadingView.requestLayout();
    }
}

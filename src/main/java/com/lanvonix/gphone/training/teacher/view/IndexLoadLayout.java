/*
 * A full-size white overlay inflates no_comment_layout into itself and switches between a loading
 * pane, a general error pane and a file-error pane. Every state method except finish makes the
 * overlay visible, and finish hides it along with all of its panes. Taps on the retry button go to
 * RefreshData.refreshData and taps on file_error_txt go to addComment. Nothing happens on a tap
 * while no RefreshData is set. The layout's original text colour is kept, so states that use it
 * can restore it after error(int) has turned the message grey.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

/**
 * 首页加载界面
 */
public class IndexLoadLayout extends FrameLayout implements android.view.View.OnClickListener {

    private ImageView errorImage;// 错误图标
    private TextView errorTxt1;// 错误信息
    private TextView refreshBtn;// 刷新按钮
    /**
     * Captured once in findView from the inflated layout; netError, dataError and dataNull reapply
     * it after error(int) has changed the colour.
     */
    private ColorStateList errorTxtColor;

    private TextView file_error_txt;
    private ImageView file_error_iv;
    private View file_error;

    private View loading;// 加载中
    private View error;// 出错
    private Context context;

    public RefreshData getmRefreshData() {
        return mRefreshData;
    }

    public void setmRefreshData(RefreshData mRefreshData) {
        this.mRefreshData = mRefreshData;
    }

    private RefreshData mRefreshData;

    public IndexLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexLoadLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context cont) {
        context = cont;
        // Inflating with this as the root attaches the layout's children directly to this frame,
        // which lets findView look them up on the very next line.
        this.inflate(context, R.layout.no_comment_layout, this);// 将layout加载到该控件中
        findView();
        this.setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    private void findView() {
        file_error = this.findViewById(R.id.file_error);
        file_error_iv = (ImageView) this.findViewById(R.id.file_error_iv);
        file_error_txt = (TextView) this.findViewById(R.id.file_error_txt);
        errorImage = (ImageView) this.findViewById(R.id.net_error_flag);
        loading = this.findViewById(R.id.loading);
        error = this.findViewById(R.id.error);
        refreshBtn = (TextView) this.findViewById(R.id.try_again);
        refreshBtn.setOnClickListener(this);
        // This click goes to onClick and becomes RefreshData.addComment.
        file_error_txt.setOnClickListener(this);
        errorTxt1 = (TextView) this.findViewById(R.id.errorTxt1);
        errorTxtColor = errorTxt1.getTextColors();

    }

    public void loading() {
        this.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
    }

    public void finish() {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        this.setVisibility(View.GONE);
    }

    // 网络异常调用
    public void netError() {
        this.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        // isShown is also false while any ancestor is hidden or the view is detached, so these
        // checks may set VISIBLE on a child that already has it; either way, all three end up
        // visible.
        if (!errorImage.isShown()) {
            errorImage.setVisibility(View.VISIBLE);
        }
        if (!errorTxt1.isShown()) {
            errorTxt1.setVisibility(View.VISIBLE);
        }
        if (!refreshBtn.isShown()) {
            refreshBtn.setVisibility(View.VISIBLE);
        }
        errorTxt1.setText(R.string.public_loading_net_errtxt);// 网络错误
        errorTxt1.setTextColor(errorTxtColor);
        error.setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    // 如果有错误信息提示，显示此布局
    public void error(String errMsg) {
        this.setVisibility(View.VISIBLE);
        error.setBackgroundColor(getResources().getColor(R.color.color_white));
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(errMsg);
        refreshBtn.setVisibility(View.GONE);
    }

    // 如果有错误信息提示，显示此布局
    public void error(int errmsg) {
        this.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(errmsg);
        errorTxt1.setTextColor(getResources().getColor(R.color.color_ffc8c7cc));
        refreshBtn.setVisibility(View.GONE);
    }

    // 提示数据错误
    public void dataError() {
        this.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.VISIBLE);
        errorTxt1.setText(R.string.public_loading_interface_errtxt);// 数据错误
        errorTxt1.setTextColor(errorTxtColor);
        error.setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    // 如果没有数据，显示此布局
    public void dataNull() {
        this.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.VISIBLE);
        errorTxt1.setText(R.string.public_loading_data_null);// 暂无数据
        errorTxt1.setTextColor(errorTxtColor);
        error.setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so only refreshBtn and file_error_txt, the two views
        // given this listener, take an action.
        if (v == refreshBtn) {
            if (mRefreshData != null) {
                mRefreshData.refreshData();
            }
        } else if (v == file_error_txt) {
            if (mRefreshData != null) {
                mRefreshData.addComment();
            }
        }
    }

    public interface RefreshData {
        public void addComment();

        public void refreshData();
    }

}

/*
 * Wraps a screen's content in a FrameLayout that also holds a loading indicator, a general error
 * panel and a file error panel, all inflated from one shared layout in init. Callers add their own
 * content with addContent and then call one of the state methods, such as loading, finish,
 * netError, error, dataError, dataNull or setFileDataError, to switch which panels are visible.
 * Each method sets the visibility of the panels it touches and leaves the others as they were.
 * Taps on the retry button or on the file error text go to the RefreshData callback, if one has
 * been set.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class PublicLoadLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Spinner panel. It is shown by loading(boolean) and, when content is hidden, by
     * loadingforHot; every other state method hides it.
     */
    private View loading;
    /**
     * Shared panel for network, data, empty-data and message errors. Its background is white when
     * content is hidden behind it and transparent when content stays visible.
     */
    private View error;
    /**
     * Separate panel for file errors, with its own image and clickable text. The two file-error
     * methods show it and hide the general error panel.
     */
    private View file_error;
    private TextView errorTxt1;
    private TextView file_error_txt;
    private ImageView errorImage;
    private ImageView file_error_iv;
    private FrameLayout content;
    private TextView refreshBtn;
    /**
     * Optional retry callback; while it is null, taps on the retry controls do nothing.
     */
    private RefreshData mRefreshData;
    /**
     * Kept only so setFileUpLoadError can read string resources.
     */
    private Context context;

    public RefreshData getmRefreshData() {
        return mRefreshData;
    }

    public void setmRefreshData(RefreshData mRefreshData) {
        this.mRefreshData = mRefreshData;
    }

    public PublicLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PublicLoadLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates the shared loading and error layout straight into this view, so the panels
        // become its children. This must run before findView, or the id lookups would find
        // nothing.
        inflate(context,R.layout.public_loading_layout, this);
        findView();
        setBackgroundColor(getResources().getColor(R.color.color_white));
    }

    public void addContent(int layoutID) {
        // The caller's layout is attached as children of the content frame. Each call appends
        // another copy, so call it once per layout after construction.
        inflate(getContext(), layoutID, content);
    }

    private void findView() {
        file_error = findViewById(R.id.file_error);
        file_error_iv = (ImageView) findViewById(R.id.file_error_iv);
        file_error_txt = (TextView) findViewById(R.id.file_error_txt);
        errorImage = (ImageView) findViewById(R.id.net_error_flag);
        content = (FrameLayout) findViewById(R.id.content);
        loading = findViewById(R.id.loading);
        error = findViewById(R.id.error);
        refreshBtn = (TextView) findViewById(R.id.try_again);
        // Both the retry button and the file error text share this listener; onClick tells them
        // apart by identity.
        refreshBtn.setOnClickListener(this);
        file_error_txt.setOnClickListener(this);
        errorTxt1 = (TextView) findViewById(R.id.errorTxt1);
    }


    /**
     * 加载中, 是否显示内容
     */
    public void loading(boolean isShowContent) {
        // Shows the spinner; with isShowContent true, the existing content stays visible
        // underneath it.
        loading.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏加载中和错误页面, 是否显示内容
     */
    public void loadingChannelFilter(boolean isShowContent) {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载中, 是否显示内容
     */
    public void loadingforHot(boolean isShowContent) {
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        // Unlike loading(boolean), the spinner and content are exclusive here: true shows only
        // content, false shows only the spinner.
        loading.setVisibility(isShowContent ? View.GONE : View.VISIBLE);
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏加载中和错误页面, 是否显示内容
     */
    public void loading(boolean isShowContent, boolean shouLoading) {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载完成, 显示内容
     */
    public void finish() {
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    /**
     * 加载完成, 隐藏加载中和错误页面
     */
    public void finishError() {
        // Hides the three overlay panels but leaves content visibility as the previous state set
        // it.
        loading.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
    }

    /**
     * 加载完成, 隐藏加载中
     */
    public void finishLoad() {
        // Hides only the spinner; any error panel and the content keep the visibility set earlier.
        loading.setVisibility(View.GONE);
    }

    /**
     * 网络错误, 是否显示内容
     */
    public void netError(boolean isShowContent) {
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        // error, showErrorMessage and the file-error methods hide the error image and retry
        // button, so they are restored here before the network message is shown.
        if (!errorImage.isShown()) {
            errorImage.setVisibility(View.VISIBLE);
        }

        if (!errorTxt1.isShown()) {
            errorTxt1.setVisibility(View.VISIBLE);
        }

        if (!refreshBtn.isShown()) {
            refreshBtn.setVisibility(View.VISIBLE);
        }

        errorTxt1.setText(R.string.public_loading_net_errtxt);
        // Transparent when content stays visible, so the message overlays it; white when content
        // is hidden.
        error.setBackgroundColor(isShowContent ? 0x00000000 : getResources().getColor(R.color.color_white));
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载页面错误
     */
    public void error(String errMsg) {
        // Full-page, text-only error: no image, no retry button, white background and hidden
        // content.
        error.setBackgroundColor(getResources().getColor(R.color.color_white));
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(errMsg);
        content.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
    }

    /**
     * 加载页面错误
     */
    public void showErrorMessage(String errMsg) {
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        // The message overlays still-visible content on a transparent background, with the retry
        // button shown but the error image hidden.
        error.setBackgroundColor(0x00000000);
        errorTxt1.setText(errMsg);
        // The text colour set here stays on errorTxt1 in later states, because netError and
        // dataError do not reset it.
        errorTxt1.setTextColor(getResources().getColor(R.color.color_ffc8c7cc));
        content.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 加载页面错误
     */
    public void error(int errmsg) {
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        // errmsg is a string resource id, not text.
        errorTxt1.setText(errmsg);
        errorTxt1.setTextColor(getResources().getColor(R.color.color_ffc8c7cc));
        content.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
    }

    /**
     * 加载页面错误
     */
    public void error(String errmsg, boolean isShowContent) {
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(errmsg);
        errorTxt1.setTextColor(getResources().getColor(R.color.color_ffc8c7cc));
        refreshBtn.setVisibility(View.GONE);
        // Same background rule as netError: transparent over visible content, white otherwise.
        error.setBackgroundColor(isShowContent ? 0x00000000 : getResources().getColor(R.color.color_white));
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载页面错误
     */
    public void errorByMutiColorText(String errmsg, int start, int end, int textSize, boolean isShowContent) {
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        // The following calls cast errorTxt1 to MultiColorTextView, so the layout must declare it
        // as that type or a ClassCastException is thrown. The range start to end gets a text
        // appearance span built from textSize.
        error.setVisibility(View.VISIBLE);
        ((MultiColorTextView) errorTxt1).setTextParamObj(start, end, ((MultiColorTextView) errorTxt1).getTextAppearanceSpan(0, 0, textSize));
        ((MultiColorTextView) errorTxt1).setMutiColorText(errmsg);
        ((MultiColorTextView) errorTxt1).setTextColor(getResources().getColor(R.color.color_ffc8c7cc));
        refreshBtn.setVisibility(View.GONE);
        error.setBackgroundColor(isShowContent ? 0x00000000 : getResources().getColor(R.color.color_white));
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    public void dataError(String errMsg, boolean isShowContent) {
        // The retry button and error image keep whatever visibility the previous state left them.
        loading.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(errMsg);
        error.setBackgroundColor(isShowContent ? 0x00000000 : getResources().getColor(R.color.color_white));
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 数据错误, 是否显示内容
     */
    public void dataError(int  errMsg, boolean isShowContent) {
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(errMsg);
        error.setBackgroundColor(isShowContent ? 0x00000000 : getResources().getColor(R.color.color_white));
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 数据错误, 是否显示内容
     */
    public void dataError(boolean isShowContent) {
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        // Shows the fixed interface-error string instead of a caller message.
        errorTxt1.setText(R.string.public_loading_interface_errtxt);
        error.setBackgroundColor(isShowContent ? 0x00000000 : getResources().getColor(R.color.color_white));
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 数据为空, 是否显示内容
     */
    public void dataNull(boolean isShowContent) {
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        errorTxt1.setText(R.string.public_loading_data_null);
        // Empty data hides the retry button but leaves the error image as the previous state left
        // it.
        refreshBtn.setVisibility(View.GONE);
        error.setBackgroundColor(isShowContent ? 0x00000000 : getResources().getColor(R.color.color_white));
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 数据为空, 显示内容
     */
    public void dataNull(int msgRes) {
        loading.setVisibility(View.GONE);
        file_error.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.GONE);
        errorTxt1.setText(msgRes);
        // Always overlays visible content on a transparent background, whatever the previous
        // state.
        error.setBackgroundColor(0x00000000);
        content.setVisibility(View.VISIBLE);
    }

    /**
     * 文件错误，是否显示内容
     */
    public void setFileDataError(boolean isShowContent, int imgRes, int msgRes) {
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
        file_error.setVisibility(View.VISIBLE);
        // imgRes and msgRes are a drawable resource id and a string resource id.
        file_error_iv.setImageResource(imgRes);
        file_error_txt.setText(msgRes);
        // Background rule as in netError, applied to the file error panel instead.
        file_error.setBackgroundColor(isShowContent ? 0x00000000 : getResources().getColor(R.color.color_white));
        content.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 文件上传错误，隐藏内容
     */
    public void setFileUpLoadError() {
        loading.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        refreshBtn.setVisibility(View.GONE);
        file_error.setVisibility(View.VISIBLE);
        file_error_iv.setImageResource(R.drawable.uploade_error_bg);
        // Joins two string resources into one text, each wrapped in an HTML font tag with a fixed
        // colour. Because the text view carries the click listener, tapping any part of it
        // triggers refreshData.
        file_error_txt.setText(Html.fromHtml("<font color='#c8c7cc'>"
                + context.getResources().getString(R.string.public_load_upload)
                + "</font><font color='#2c97dd'>"
                + context.getResources().getString(R.string.public_load_back_refresh) + "</font>"));
    }

    @Override
    public void onClick(View v) {
        // Identity comparison works because each view was looked up once in findView and kept.
        if (v == refreshBtn || v == file_error_txt) {
            if (mRefreshData != null) {
                mRefreshData.refreshData();
            }
        }
    }

    /**
     * Implemented by the host screen to reload its data when the user taps retry.
     */
    public interface RefreshData {
        public void refreshData();
    }
}

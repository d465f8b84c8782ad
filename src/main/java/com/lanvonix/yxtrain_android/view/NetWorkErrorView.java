/*
 * Covers its parent with a status panel that starts hidden and can be switched into a
 * network-error, empty-result or data-error state, each setting the texts, the image and whether
 * the retry button shows. Texts and image for the empty state are stored by setTextTop,
 * setTextBottom and setImageResource and applied again whenever setResultIsEmpty runs, so they
 * survive a switch to another state. Pressing retry calls the refresh listener if one is set;
 * otherwise it dispatches the stored type through the dispatcher, both of which must then be set.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.dispatcher.Dispatcher;

/**
 * 无网络显示View
 */


public class NetWorkErrorView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout error;
    private TextView try_again;
    private ImageView net_error_flag;
    private TextView errorTxt1;
    private TextView errorTxt2;
    private Dispatcher dispatcher;
    private String type;


    /**
     * When set, this takes priority over the dispatcher and type on retry.
     */
    private onRefreshClickListener listener;

    /**
     * Empty-state texts, kept apart from the TextViews because the other states overwrite them;
     * resId stays 0 until setImageResource is called.
     */
    private String text_top="";
    private String text_bottom="";
    private int resId = 0;


    public NetWorkErrorView(Context context) {
        super(context);
        init(context);
    }

    public NetWorkErrorView(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    public NetWorkErrorView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        View view=inflater.inflate(R.layout.network_error,null);
        // Makes the inflated layout fill this view, since it is inflated without a parent and
        // brings no size of its own.
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);


        net_error_flag = (ImageView) view.findViewById(R.id.net_error_flag);
        try_again = (TextView) view.findViewById(R.id.try_again);
        errorTxt1 = (TextView)view.findViewById(R.id.error_txt);
        errorTxt2 = (TextView)view.findViewById(R.id.errorTxt2);
        error     = (RelativeLayout)view.findViewById(R.id.error);

        // The root only needs to be clickable: onClick ignores its id, but taking the click keeps
        // taps from reaching views beneath the panel.
        view.setOnClickListener(this);
        try_again.setOnClickListener(this);

        addView(view,params);
        //点击功能是默认实现的

        this.setVisibility(GONE);
    }

    public void setDispatcher(Dispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
    public void setSendType(String type){
        this.type = type;

    }
    public void setTextTop(String text)
    {
        // Shown at once and also stored, so setResultIsEmpty can put it back after another state
        // replaced the text.
        this.text_top = text;
        this.errorTxt1.setText(text);
    }
    public void setTextTop(int id)
    {

        this.text_top = getResources().getString(id);
        this.errorTxt1.setText(text_top);
    }
    public void setTextBottom(String text)
    {
        this.text_bottom = text;
        this.errorTxt2.setText(text);
    }
    public void setTextBottom(int id)
    {
        this.text_bottom = getResources().getString(id);
        this.errorTxt2.setText(text_bottom);
    }
    public void setBackgroundColor(String color)
    {

        // Color.parseColor throws for a string it cannot read, such as an unknown name or
        // malformed hex; the panel then keeps its current color and the error is only printed.
        try {
        error.setBackgroundColor(Color.parseColor(color));

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setMarginTop(int px)
    {

        // Replaces the image's layout params with a fixed 404 by 404 pixel box, so any rules from
        // the layout XML are dropped; only the top margin comes from px.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(404,404);
        params.setMargins(0,px,0,0);
        net_error_flag.setLayoutParams(params);
    }

    /**
     * 显示网络错误
     */
    public void setShowNetWorkError() {
        errorTxt1.setText(this.getResources().getString(R.string.public_loading_net_errtxt));
        errorTxt2.setText(this.getResources().getString(R.string.public_loading_net_refresh));
        errorTxt2.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
        try_again.setVisibility(VISIBLE);
        net_error_flag.setImageResource(R.mipmap.net_work_error);
    }

    /**
     * 隐藏网络错误
     */
    public void setHideNetWork() {
        // Retry is hidden too; each show method sets its visibility again.
        this.setVisibility(GONE);
        try_again.setVisibility(GONE);
    }
    /**
     * 设置结果为空提示
     */
    public void setResultIsEmpty() {
        // Restores the stored texts and image; call the setters first or the defaults of empty
        // text and resId 0 are used.
        errorTxt1.setText(text_top);
        errorTxt2.setText(text_bottom);
        errorTxt2.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
        try_again.setVisibility(GONE);
        net_error_flag.setImageResource(resId);
    }

    /**
     * 设置数据请求错误提示
     */
    public void setDataError() {
        errorTxt1.setText(R.string.source_error);
        errorTxt2.setVisibility(GONE);
        try_again.setVisibility(VISIBLE);
        net_error_flag.setImageResource(R.drawable.icon_source_error);
        this.setVisibility(VISIBLE);
    }

    /**
     * 设置数据请求错误提示
     */
    public void setDataError(String hintMessage) {
        // A null or empty hint falls back to the generic source_error string.
        String message = TextUtils.isEmpty(hintMessage) ? getResources().getString(R.string.source_error) : hintMessage;
        errorTxt1.setText(message);
        errorTxt2.setVisibility(GONE);
        try_again.setVisibility(VISIBLE);
        net_error_flag.setImageResource(R.drawable.icon_source_error);
        this.setVisibility(VISIBLE);
    }

    /**
     * 设置无网络显示
     */
    public void setVisible() {
        this.setVisibility(VISIBLE);
    }

    public void setGone() {
        this.setVisibility(GONE);
    }


    public interface onRefreshClickListener
    {
        void onNetWorkRefresh();
    }

    public void setonRefreshClickListener(NetWorkErrorView.onRefreshClickListener refreshListener)
    {
        listener = refreshListener;
    }


    public void setImageResource(int res)
    {
        resId = res;
    }


    public ImageView getNet_error_flag() {
        return net_error_flag;
    }

    public TextView getTry_again() {
        return try_again;
    }
    public TextView getErrorTxt2() {
        return errorTxt2;
    }

    public TextView getErrorTxt1() {
        return errorTxt1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.try_again:
                // Without a listener, retry re-sends the stored type; a missing dispatcher or type
                // throws IllegalArgumentException from this click handler.
                if(null==listener){
                    if(dispatcher==null){
                        throw new IllegalArgumentException("dispatcher must not be null");
                    }

                    if(type==null){
                        throw new IllegalArgumentException("type must not be null");
                    }

                    dispatcher.dispatch(type);
                }else {
                    listener.onNetWorkRefresh();
                }

                break;
        }
    }

    public void setTryAgin(boolean isShow) {
        // Only toggles retry; texts, image and the panel's own visibility are left as they are.
        if(isShow){
            try_again.setVisibility(View.VISIBLE);
        }else {
            try_again.setVisibility(View.GONE);
        }

    }

}

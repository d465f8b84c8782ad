/*
 * WebView that consumes a touch-down arriving within 300 ms of the previous one, so the second
 * press of a quick double tap never reaches WebView's own handling; all other events pass through
 * unchanged.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class DeyangWebView extends WebView{
    private long last_time = 0;
    public DeyangWebView(Context context) {
        super(context);
    }

    public DeyangWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // 两次按下间隔不足 300ms 时吞掉事件
                long current_time = System.currentTimeMillis();
                // Example: presses at 1000 and 1250 ms, so the second is consumed. last_time still
                // moves to 1250, so a third press at 1500 is consumed too.
                if(current_time - last_time < 300){
                    last_time = current_time;
                   return true;
                }
                last_time = current_time;
            // An accepted ACTION_DOWN falls through to here.
            default:
                return super.onTouchEvent(event);
        }
    }
}

package com.lanvonix.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class PopupWindowUtil {

    /**
     * Shows descripe, parsed as HTML, in a popup near anchor and dims the activity to alpha 0.5 until
     * the popup is dismissed.
     */
    public static void showPop(final Activity context, View anchor, String descripe) {
        //通过填充器，把想展示的布局填充进来
        View view = View.inflate(context, R.layout.leader_exam_pop, null);
        TextView tv= (TextView) view.findViewById(R.id.tv);

        //适应各种手机，对大小重新计算
        view.measure(0,0);
        WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final int width = wm.getDefaultDisplay().getWidth();
        final int height = wm.getDefaultDisplay().getHeight();

        //注意这里的宽高
        final PopupWindow popupWindow=new PopupWindow(view,width- ScreenUtils.dpToPxInt(context,30),ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popwindow焦点
        popupWindow.setFocusable(false);
        //设置是否允许在外点击使其消失
        popupWindow.setOutsideTouchable(true);

        //判断view在屏幕上边还是下边
        final int[] location = new int[2];
        // location[1] is anchor's top edge in screen pixels, read once before the popup is shown.
        anchor.getLocationOnScreen(location);

        final int[] popupHeight = new int[1];
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN).
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // In the lower half, the popup is shown again above anchor once its real height is
                // known: y = top − popup height − 10dp. In the upper half nothing changes and the
                // listener stays registered.
                if (location[1] > height / 2) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);// 只调用一次就删除了，防止重复回调
                    popupHeight[0] =view.getHeight();
                    //pop在弹出之前，先dismiss一下，才能按新的位置重新显示
                    popupWindow.dismiss();

                    //设置屏幕的背景透明度
                    final Window window = context.getWindow();
                    // The dismiss() above runs the OnDismissListener, which resets alpha to 1, so
                    // the dimming is applied again here.
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.alpha = 0.5f;
                    window.setAttributes(wl);//整个视图的透明度，alpha用的值为0.5

                    //popwindow在控件tev 上边弹出
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, ScreenUtils.dpToPxInt(context,15), location[1]-popupHeight[0]-ScreenUtils.dpToPxInt(context,10));
                }
            }
        });

        //设置popwindow内容
        tv.setText(Html.fromHtml(descripe));


        //设置屏幕的背景透明度
        final Window window = context.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 0.5f;
        window.setAttributes(wl);//整个视图的透明度，alpha用的值为0.5


        //popwindow在控件tev 下边弹出
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, ScreenUtils.dpToPxInt(context,15), location[1]+ScreenUtils.dpToPxInt(context,20));

        //设置 pop关闭监听，用于改变背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismiss, including the one in the relayout step.
                Window window = context.getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });
    }
}

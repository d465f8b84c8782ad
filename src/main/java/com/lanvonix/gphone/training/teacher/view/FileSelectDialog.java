/*
 * A full-width dialog offers three choice rows and a cancel row, and each tap closes it before
 * calling the matching FileCallBack method. Labels given to the five-argument constructor replace
 * the layout's text only when they are non-null. The two-argument constructor leaves all four
 * labels null, so the layout's own text shows. The views are bound in onCreate, so
 * setFileVisibility works only after the dialog has been created, for example after show().
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.DensityUtils;

/**
 * 文件选择弹出窗口
 */
public class FileSelectDialog extends Dialog {

    /**
     * Stores the context, the four label strings and the callback.
     */
    public FileSelectDialog(Context context, String first, String second, String third,
                            String cel, FileCallBack callBack) {
        // The context must be an Activity, because the cast for setOwnerActivity throws
        // ClassCastException for any other Context.
        super(context, R.style.del_dialog_style);
        setOwnerActivity((Activity) context);
        mContext = context;
        this.first = first;
        this.second = second;
        this.third = third;
        this.cel = cel;
        fileCallBack = callBack;
    }



    public FileSelectDialog(Context context, FileCallBack callBack) {
        super(context, R.style.del_dialog_style);
        setOwnerActivity((Activity) context);
        // setFileVisibility converts dp with mContext, which every constructor assigns.
        mContext = context;
        fileCallBack = callBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        // Removing the decor padding and asking for MATCH_PARENT width makes the dialog span the
        // whole window width, while its height follows its content.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        setContentView(R.layout.file_select_dialog);
        relativeLayout = (RelativeLayout)this.findViewById(R.id.file_select_layout);
        cel_view = (TextView) this.findViewById(R.id.del_dialog_cel);
        first_view = (TextView) this.findViewById(R.id.del_dialog_sure);
        second_view = (TextView) this.findViewById(R.id.del_dialog_title);
        third_view = (TextView)this.findViewById(R.id.del_dialog_other);
        // A null label keeps the text defined in file_select_dialog for that row.
        if (first != null) first_view.setText(first);
        if (second != null) second_view.setText(second);
        if (third != null) third_view.setText(third);
        if (cel != null) cel_view.setText(cel);

        first_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and a null callback only
                // closes the dialog; the other three rows follow the same pattern.
                FileSelectDialog.this.dismiss();
                if (fileCallBack != null)
                    fileCallBack.first();
            }
        });
        second_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FileSelectDialog.this.dismiss();
                if (fileCallBack != null)
                    fileCallBack.second();

            }
        });
        third_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileSelectDialog.this.dismiss();
                if (fileCallBack != null)
                    fileCallBack.third();
            }
        });

        cel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileSelectDialog.this.dismiss();
                if (fileCallBack != null)
                    fileCallBack.cancel();
            }
        });
    }
    protected TextView first_view;
    protected TextView second_view;
    protected TextView third_view;
    protected TextView cel_view;
    protected RelativeLayout relativeLayout;
    protected Context mContext;
    /**
     * One method per row: first, second and third match the three choice rows, and cancel matches
     * the cel row.
     */
    public interface FileCallBack
    {
        void first();
        void second();
        void third();
        void cancel();
    }

    protected FileCallBack fileCallBack;
    protected String first;
    protected String second;
    protected String third;
    protected String cel;

    /**
     * Shows the third row and sets the container to 170dp, or removes it with GONE and sets 126dp;
     * both heights are converted to pixels with mContext.
     */
    public void setFileVisibility(boolean isVisibility)
    {
        if(isVisibility)
        {
            third_view.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(mContext, 170);
            relativeLayout.setLayoutParams(layoutParams);
        }
        else
        {
            third_view.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(mContext, 126);
            relativeLayout.setLayoutParams(layoutParams);
        }
    }
}

/*
 * Confirmation dialog for deleting an item, with a checkbox that selects the outcome of OK:
 * onDelete when unchecked, onDeleteAndFile when checked. getInstence builds a new dialog on every
 * call and also stores it in a static field. setListener should come before setDialogShow, since
 * with no listener OK only closes the dialog. The dialog cannot be cancelled, so it closes only
 * through its two buttons.
 */
package com.lanvonix.yxtrain_android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class DeleteDialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * "1" while the checkbox is checked, "0" otherwise; it is read when a button is clicked.
     */
    private String checkbox_flag = "0";
    private Dialog dialog;
    private DeleteItemListener listener;

    public interface DeleteItemListener{
        void onDelete();
        void onDeleteAndFile();
    }

    private static DeleteDialog deleteDialog;

    private DeleteDialog(Context mContext) {
        dialog = new Dialog(mContext);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        CheckBox checkbox = (CheckBox) view.findViewById(com.facebook.stetho.R.id.checkbox);
        checkbox.setOnCheckedChangeListener(this);

        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);

        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow();
    }

    public static DeleteDialog getInstence(Context mContext) {
        deleteDialog = new DeleteDialog(mContext);
        return deleteDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkbox_flag = "1";
        } else {
            checkbox_flag = "0";
        }
    }

    public void setDialogShow() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Cancel closes the dialog in both checkbox states; OK calls the listener method chosen by the
     * checkbox and then closes the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (checkbox_flag.equals("0")) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;

            case R.id.tv_ok:
                if(checkbox_flag.equals("0")){
                    if(listener != null){
                        listener.onDelete();
                    }

                }else {
                    if(listener != null){
                        listener.onDeleteAndFile();
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

        }
    }

    public void setListener(DeleteItemListener listener) {
        this.listener = listener;
    }
}

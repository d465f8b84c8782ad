/*
 * Builds a search bar in code: a single-line field with a search key and a cancel label that
 * dismisses. Callers get a new window from getInstence, set the anchor with setShowAsView, then
 * call setPopupShow; onEditorAction handles the keyboard search key and starts the search screen
 * from the stored activity.
 */
package com.lanvonix.yxtrain_android.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvonix.yxtrain_android.activity.resources.ResourcesSearchActivity;

/**
 * Search box that drops down under the resource title bar. A search from the keyboard opens the
 * result list (ResourcesSearchActivity) with the typed keyword as extra "text".
 */
public class ResourcesSearchPopupwindow extends PopupWindow implements TextView.OnEditorActionListener {
    /**
     * Context for the search intent; setActivity can replace it.
     */
    private Activity activity;
    /**
     * Anchor for the drop-down; must be set before setPopupShow.
     */
    private View showAsView;
    private EditText editText;

    private ResourcesSearchPopupwindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setHint("搜索资源");
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(this);
        // Zero width with weight 1 lets the field fill whatever the cancel label leaves.
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(24, 24, 24, 24);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the field inside can take keyboard input.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Each call builds a new window; nothing is shared between calls.
     */
    public static ResourcesSearchPopupwindow getInstence(Activity activity) {
        return new ResourcesSearchPopupwindow(activity);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShowAsView(View showAsView) {
        this.showAsView = showAsView;
    }

    public void setPopupShow() {
        // Clears the last keyword so each opening starts empty.
        editText.setText("");
        showAsDropDown(showAsView);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String keyword = editText.getText().toString().trim();
        // Other keys, or a keyword that is empty after trimming, return false and leave the window
        // open.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && keyword.length() > 0) {
            Intent intent = new Intent(activity, ResourcesSearchActivity.class);
            intent.putExtra("text", keyword);
            activity.startActivity(intent);
            dismiss();
            return true;
        }
        return false;
    }
}

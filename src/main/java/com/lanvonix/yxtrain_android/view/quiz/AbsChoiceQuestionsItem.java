package com.lanvonix.yxtrain_android.view.quiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Base of one option row of a quiz question: inflates the row layout into itself, then lets the
 * subclass look up its views. isClick tells whether the row still takes answers.
 */
public abstract class AbsChoiceQuestionsItem extends LinearLayout implements Checkable {
    protected boolean isClick = true;

    public AbsChoiceQuestionsItem(Context context) {
        this(context, null);
    }

    public AbsChoiceQuestionsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsChoiceQuestionsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    public void setOnItemClick(boolean isClick) {
        this.isClick = isClick;
    }

    protected abstract void initView();

    protected abstract View getView();

    protected abstract int getLayoutId();

    protected abstract boolean isClick();

    protected abstract void setItemContentText(String content);
}

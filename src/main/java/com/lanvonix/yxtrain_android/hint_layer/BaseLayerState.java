/*
 * Base for the hint overlays: a subclass inflates mContentView, show attaches it to the parent and
 * makes the parent visible, and a tap on it dismisses it and asks the manager that built it for
 * the next overlay. Each constructor sets at most one manager.
 */
package com.lanvonix.yxtrain_android.hint_layer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLayerState implements LayerState, View.OnClickListener {
    Context mContext;
    ViewGroup mParent;
    View mContentView;
    HintLayerManager mManager;
    HintLayerManager_17 mManager17;

    public BaseLayerState(HintLayerManager manager) {
        mManager = manager;
        mContext = mManager.getContext();
        mParent = mManager.getParent();
    }

    public BaseLayerState(HintLayerManager_17 manager) {
        mManager17 = manager;
        mContext = mManager17.getContext();
        mParent = mManager17.getParent();
    }

    public BaseLayerState(Context context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    @Override
    public void show() {
        mParent.addView(mContentView);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first so the parent is empty before the manager attaches the next overlay.
        dismiss();
        if (mManager != null) {
            mManager.show();
        } else if (mManager17 != null) {
            mManager17.show("");
        }
    }

    @Override
    public void dismiss() {
        if (mContentView != null && mParent != null) {
            // Removes and hides only when this overlay is the parent's child, so a repeat dismiss
            // does nothing.
            if (mContentView.getParent() == mParent) {
                mParent.removeView(mContentView);
                mParent.setVisibility(View.GONE);
            }
        }
    }
}

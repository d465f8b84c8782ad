/*
 * Shows a small fixed-size popup with refresh and delete actions for a talk. Both actions close
 * the popup first, then call the TalkMoreListener. Delete is reported only while deletion is
 * allowed, and the delete text is blue when allowed and grey when not. setCanDel changes the flag
 * and the color together.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.DensityUtils;
import com.lanvonix.gphone.training.teacher.utils.PopUtils;

public class TalkDetailPopup extends PopUtils {
    private TextView refreshView;
    private TextView delView;
    private TalkMoreListener mListener;
    private boolean isCanDel;

    public TalkDetailPopup(Context mContext, TalkMoreListener mListener, boolean isCanDel) {
        super(mContext);
        this.mListener = mListener;
        this.isCanDel = isCanDel;
        // delView is used here, so initView must already have assigned it by the time the
        // superclass constructor returns.
        if (isCanDel) {
            delView.setTextColor(mContext.getResources().getColor(R.color.color_ff2c97dd));
        } else {
            delView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    protected void initView(Context mContext) {
        View morePopView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.talk_detail_pop, null);
        // A fixed size of 62 by 83 dp is converted to pixels for the current screen density.
        pop.setWidth(DensityUtils.dip2px(mContext, 62));
        pop.setHeight(DensityUtils.dip2px(mContext, 83));
        pop.setContentView(morePopView);
        refreshView = (TextView) morePopView.findViewById(R.id.talk_detail_refresh);
        delView = (TextView) morePopView.findViewById(R.id.talk_detail_del);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (mListener != null) {
                    mListener.refresh();
                }
            }
        });
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes even when deletion is not allowed. A grey delete view stays
                // clickable, but it produces no callback.
                pop.dismiss();
                if (isCanDel && mListener != null) {
                    mListener.delTalk();
                }
            }
        });
    }

    /**
     * Updates the flag that the delete click handler reads, and sets the matching color, so the
     * two stay consistent.
     */
    public void setCanDel(boolean isCanDel) {
        this.isCanDel = isCanDel;
        if (isCanDel) {
            delView.setTextColor(mContext.getResources().getColor(R.color.color_ff2c97dd));
        } else {
            delView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public boolean isShowing() {
        // Reports false instead of failing when the popup object is absent.
        if (pop != null) {
            return pop.isShowing();
        }
        return false;
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public void destoryData() {

    }


    public interface TalkMoreListener {
        void refresh();

        void delTalk();
    }
}

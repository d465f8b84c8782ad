/*
 * Shows a confirmation popup for deleting a picture, reusing the picture-selection layout with its
 * third row hidden. initView fills in the tip, delete and cancel rows and tags the two buttons
 * with 1 and 3. onClick passes that tag to the inherited listener, if one is set, and then always
 * dismisses, so the listener can tell delete from cancel only by the tag.
 */
package com.lanvonix.gphone.training.teacher.view.picsel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.ItemSelPopUtils;

public class PicDelPopup extends ItemSelPopUtils {

    public PicDelPopup(Context mContext) {
        super(mContext);
    }

    @Override
    public void createStreamList(Object data) {

    }

    @Override
    protected void initView(Context mContext) {
        View view = View.inflate(mContext, R.layout.pic_sel_pop_view, null);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setContentView(view);
        TextView firText = (TextView) view.findViewById(R.id.firText);
        firText.setText(mContext.getResources().getString(R.string.is_del_pic_tips));
        firText.setTextColor(mContext.getResources().getColor(R.color.color_ff323232));
        TextView secText = (TextView) view.findViewById(R.id.secText);
        secText.setText(mContext.getResources().getString(R.string.del_tip));
        secText.setTextColor(mContext.getResources().getColor(R.color.color_ff40c0fd));
        TextView thrText = (TextView) view.findViewById(R.id.thrText);
        thrText.setVisibility(View.GONE);
        TextView fourText = (TextView) view.findViewById(R.id.fourText);
        fourText.setText(mContext.getResources().getString(R.string.cancel_txt));
        fourText.setTextColor(mContext.getResources().getColor(R.color.color_ff40c0fd));
        // The popup handles its own clicks, and the tags set here (1 for delete, 3 for cancel)
        // become the first argument that onClick hands to onItemClick.
        secText.setOnClickListener(this);
        secText.setTag(1);
        fourText.setOnClickListener(this);
        fourText.setTag(3);
    }


    @Override
    public void onClick(View v) {
        // Only secText and fourText get this popup as their click listener, since firText has none
        // and thrText is gone. Both branches read the clicked view's tag and dismiss even when no
        // listener is set.
        switch (v.getId()) {
            case R.id.secText:// 删除
                if (listener != null) {
                    listener.onItemClick((Integer) v.getTag(), v, null);
                }
                dismiss();
                break;
            case R.id.fourText:
                if (listener != null) {
                    listener.onItemClick((Integer) v.getTag(), v, null);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void destoryData() {

    }
}

/*
 * Lists selectable levels between a header row and a footer row that holds a confirm button. Item
 * rows show each level's title, description and checked state. Tapping an unchecked level reports
 * its index to LevelChoiceListItemClick and enables confirm, and tapping confirm calls
 * ConfirmClickListener. The footer's button is captured as mTvConfirm when bound, while
 * mCanConfirm records the confirm state so that a footer holder created later starts with the
 * matching look. setConFrimFalse and resetConfirmState switch confirm off again.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.interf.LevelChoiceListItemClick;
import com.lanvonix.yxtrain_android.model.bean.LevelChoiceBean;
import com.lanvonix.yxtrain_android.view.ImageViewCheckBox;

import java.util.ArrayList;
import java.util.List;

public class LevelChoiceAdapter extends RecyclerView.Adapter<LevelChoiceAdapter.LevelChoiceHolder> {
    /**
     * Levels in display order; the level at index i is shown at adapter position i + 1. setList
     * may replace it with null.
     */
    private List<LevelChoiceBean.LevelBean> mList = new ArrayList<LevelChoiceBean.LevelBean>();
    private Context mContext;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;      //普通布局

    private static final int TYPE_FOOTER = 3;
    private LevelChoiceListItemClick mLevelChoiceListItemClick;

    private ConfirmClickListener mConfirmClickListener;

    TextView mTvConfirm;


    /**
     * View type of the holder being built; onCreateViewHolder sets it just before the holder
     * constructor reads it to choose which views to look up.
     */
    private int currentType = 0;
    /**
     * Confirm state. The footer holder applies it when it is created.
     */
    public boolean mCanConfirm = false;

    public LevelChoiceAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public LevelChoiceAdapter.LevelChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        switch (viewType) {
            case TYPE_HEADER:
                currentType = TYPE_HEADER;
                //加载头布局
                view = LayoutInflater.from(mContext).inflate(R.layout.item_level_choice_header, parent, false);
                break;
            case TYPE_ITEM:
                currentType = TYPE_ITEM;

                // 通过LayoutInflater获取item样式
                view = LayoutInflater.from(mContext).inflate(R.layout.item_level_choice_view, parent, false);

                break;
            case TYPE_FOOTER:
                currentType = TYPE_FOOTER;

                view = LayoutInflater.from(mContext).inflate(R.layout.btn_for_level_choice_layout, parent, false);

                break;

        }
        LevelChoiceAdapter.LevelChoiceHolder viewHolder = new LevelChoiceAdapter.LevelChoiceHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LevelChoiceAdapter.LevelChoiceHolder holder, final int position) {
        if (position != 0) {

            // The header at position 0 has nothing to bind; every other position is either the
            // footer or a level row.
            int type = getItemViewType(position);
            if (type == TYPE_FOOTER) {

                // Keeps the bound footer's button so that level clicks and the reset methods can
                // restyle it later.
                mTvConfirm = holder.tv_confirm;
                holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // setConfirmClickListener must have been called before the button is
                        // tapped.
                        mConfirmClickListener.ConfirmClick(view);

                    }
                });

            } else {
                // position − 1 turns the adapter position into a level index.
                holder.tv_level_choice_list_name.setText(mList.get(position - 1).getTitle());
                holder.tv_level_choice_list_content.setText(mList.get(position - 1).getDescr());
                // Both states are set explicitly because a recycled holder may still show the
                // previous level's mark.
                if (mList.get(position - 1).isChecked()) {

                    holder.iv_level_choice_list_checked.setChecked();
                } else {

                    holder.iv_level_choice_list_checked.setUnChecked();
                }


                holder.rl_level_choice_list_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A click on an already checked level does nothing. Otherwise the listener
                        // gets the level index, the flag is set, and confirm is enabled if a
                        // button exists.
                        if (!mList.get(position - 1).isChecked()) {

                            // This adapter does not set isChecked itself; the row's mark follows
                            // the bean's flag the next time the row is bound.
                            // setLevelChoiceListItemClick must have been called before a tap.
                            mLevelChoiceListItemClick.check(position - 1);

                            if (mTvConfirm != null) {
                                mCanConfirm = true;
                                mTvConfirm.setEnabled(true);
                                mTvConfirm.setBackground(mContext.getResources().getDrawable(R.drawable.selector_bt_quiz));
                                mTvConfirm.setTextColor(mContext.getResources().getColorStateList(R.color.selector_bt_quiz_color));
                            } else {

                                mCanConfirm = true;
                            }

                        }

                    }
                });

            }
        }


    }

    /**
     * Disables the captured button; if there is none, only the stored flag is cleared.
     * resetConfirmState also clears the flag and rebinds every row.
     */
    public void setConFrimFalse() {
        if (mTvConfirm != null) {
            mCanConfirm = false;
            mTvConfirm.setEnabled(false);
            mTvConfirm.setBackgroundColor(Color.parseColor("#eceef2"));
            mTvConfirm.setTextColor(mContext.getResources().getColorStateList(com.universalvideoview.R.color.color_334466));
        } else {

            mCanConfirm = false;

        }
    }

    /**
     * Unlike setConFrimFalse, this always clears the flag and rebinds every row, so the check
     * marks are redrawn from the beans.
     */
    public void resetConfirmState() {
        if (mTvConfirm != null) {
            mTvConfirm.setEnabled(false);
            mTvConfirm.setBackgroundColor(Color.parseColor("#eceef2"));
            mTvConfirm.setTextColor(mContext.getResources().getColorStateList(com.universalvideoview.R.color.color_334466));
        }

        mCanConfirm = false;
        notifyDataSetChanged();
    }

    /**
     * The raw list is read as LevelBean elements; null leaves only the header and the footer.
     */
    public void setList(List list) {

        this.mList = list;
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {

        // Header plus footer plus one row per level; for example, 3 levels give 5 rows with the
        // footer at position 4, and a null list gives 2 rows.
        return (mList == null) ? 2 : (mList.size()+2);
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else
            return TYPE_ITEM;
    }

    public class LevelChoiceHolder extends RecyclerView.ViewHolder {
        ImageViewCheckBox iv_level_choice_list_checked;

        RelativeLayout rl_level_choice_list_checked;

        TextView tv_level_choice_list_name;
        TextView tv_level_choice_list_content;
        public TextView tv_confirm;

        /**
         * The header type matches neither branch, so a header holder has no views looked up.
         */
        public LevelChoiceHolder(View itemView) {
            super(itemView);
            if (currentType == TYPE_ITEM) {
                rl_level_choice_list_checked = (RelativeLayout) itemView.findViewById(R.id.rl_level_choice_list_checked);
                iv_level_choice_list_checked = (ImageViewCheckBox) itemView.findViewById(R.id.iv_level_choice_list_checked);
                tv_level_choice_list_name = (TextView) itemView.findViewById(R.id.tv_level_choice_list_name);
                tv_level_choice_list_content = (TextView) itemView.findViewById(R.id.tv_level_choice_list_content);
            } else if (currentType == TYPE_FOOTER) {

                tv_confirm = (TextView) itemView.findViewById(R.id.tv_level_choice_confirm);

                // The confirm state is applied only when the footer holder is created; binding
                // does not restyle the button, so later changes go through mTvConfirm.
                if (!mCanConfirm) {

                    tv_confirm.setEnabled(false);
                    tv_confirm.setBackgroundColor(Color.parseColor("#eceef2"));
                    tv_confirm.setTextColor(itemView.getContext().getResources().getColorStateList(com.universalvideoview.R.color.color_334466));
                } else {

                    tv_confirm.setEnabled(true);
                    tv_confirm.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.selector_bt_quiz));
                    tv_confirm.setTextColor(itemView.getContext().getResources().getColorStateList(R.color.selector_bt_quiz_color));

                }


            }
        }
    }


    public void setLevelChoiceListItemClick(LevelChoiceListItemClick levelChoiceListItemClick) {
        this.mLevelChoiceListItemClick = levelChoiceListItemClick;
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        mConfirmClickListener = confirmClickListener;
    }

    /**
     * Called with the confirm button's view when it is tapped.
     */
    public interface ConfirmClickListener {
        void ConfirmClick(View view);
    }


}

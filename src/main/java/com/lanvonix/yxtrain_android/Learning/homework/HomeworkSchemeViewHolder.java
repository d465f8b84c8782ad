/*
 * Fills one progress row from a HomeworkListBean.SchemeBeanX: the user's finished count, a slash
 * and the scheme's finishnum, a percentage bar, and a hint sentence chosen by the scheme's toolid.
 * All the work happens in setModel, which does nothing when the bean, its scheme or its process is
 * null. For toolid 216 or 316, it also shows an icon whose click calls showHint.
 */
package com.lanvonix.yxtrain_android.Learning.homework;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.Utils;

/**
 * description: 作业完成进度
 */
public class HomeworkSchemeViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

    /**
     * Public static layout id for inflating this row; the holder itself never reads it.
     */
    public static int resId = R.layout.item_homework_scheme;
    private final View mContentView;
    private final ImageView mHint;
    private TextView mContentRequest;
    private TextView mTotalNum;
    private TextView mUserFinishNum;
    private ProgressBar mProgressBar;
    private final Context mContext;


    public HomeworkSchemeViewHolder(View itemView,Context context) {
        super(itemView);
        mContext = context;
        mContentView = itemView;
        mContentRequest = (TextView)itemView.findViewById(R.id.content_request);
        mTotalNum = (TextView)itemView.findViewById(R.id.total_length);
        mUserFinishNum = (TextView)itemView.findViewById(R.id.complete_length);
        mProgressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
        mHint = (ImageView)itemView.findViewById(R.id.hint_info);
    }

    @Override
    public void setModel(Object model, int position) {
        HomeworkListBean.SchemeBeanX bean = (HomeworkListBean.SchemeBeanX)model;
        // Nothing is reset when this check fails, so a recycled row keeps the texts and bar of its
        // previous item.
        if(bean != null && bean.getScheme() != null && bean.getProcess() != null){
            mTotalNum.setText("/"+bean.getScheme().getFinishnum());
            mUserFinishNum.setText(Integer.toString(bean.getProcess().getUserfinishnum()));
            Utils.setTextFont(mContext,mUserFinishNum,"fonts/metro_medium.otf");
            Utils.setTextFont(mContext,mTotalNum,"fonts/metro_medium.otf");

            // Percent by integer division, capped at 100: 3 of 4 gives 75, 1 of 3 gives 33, 5 of 4
            // gives 125 and then 100, and a finishnum of 0 gives 100.
            int total = bean.getScheme().getFinishnum();
            int progress = 0;
            if(total == 0){
                progress = 100;
            }else {
                progress = bean.getProcess().getUserfinishnum() * 100 / total;
            }
            if(progress > 100){
                progress = 100;
            }
            mProgressBar.setProgress(progress);

            // Hides and unhooks the icon first, so a recycled row that last showed a 216/316 item
            // does not keep it.
            mHint.setVisibility(View.GONE);
            mHint.setOnClickListener(null);

            // Tool ids come in pairs that share one string; any other toolid leaves
            // mContentRequest with its previous text.
            if(bean.getScheme().getToolid() == 219 || bean.getScheme().getToolid() == 319){
                mContentRequest.setText(mContext.getResources().getString(R.string.learning_homework_hint_219,Integer.toString(total)));
            }else if(bean.getScheme().getToolid() == 208 || bean.getScheme().getToolid() == 308){
                mContentRequest.setText(mContext.getResources().getString(R.string.learning_homework_hint_208,Integer.toString(total)));
            }else if(bean.getScheme().getToolid() == 203 || bean.getScheme().getToolid() == 303){
                mContentRequest.setText(mContext.getResources().getString(R.string.learning_homework_hint_203,Integer.toString(total)));

            }else if(bean.getScheme().getToolid() == 216 || bean.getScheme().getToolid() == 316){
                mContentRequest.setText(mContext.getResources().getString(R.string.learning_homework_hint_216,Integer.toString(total)));
                mHint.setVisibility(View.VISIBLE);
                mHint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showHint();
                    }
                });


            }else if(bean.getScheme().getToolid() == 205 || bean.getScheme().getToolid() == 305){
                mContentRequest.setText(mContext.getResources().getString(R.string.learning_homework_hint_205,Integer.toString(total)));
            }
        }
    }
    /**
     * Builds a new untitled dialog on every call, fills it with a fixed hint string and lets a
     * touch outside close it.
     */
    public void showHint(){
        View contentView = View.inflate(mContext, R.layout.pop_exame_detail_info,null);
        TextView info = (TextView)contentView.findViewById(R.id.stage_detail_info);//提示信息
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        info.setText(R.string.learning_group_homework_hint);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}

/*
 * Fills a grid of task tiles from a list of Modules, one tile per entry, each as high as a quarter
 * of the screen width. setData only stores the list reference, so it must run before the
 * RecyclerView asks for getItemCount, and the caller has to trigger any refresh. On each bind a
 * tile gets its name and an icon chosen from iconStatus. For the codes that setItemStatus lists,
 * that icon is replaced by a per-code icon and a status badge. Taps go to the listener with the
 * position and the Modules entry, and every fourth tile hides its right divider.
 */
package com.lanvonix.yxtrainMaster_android.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.customview.recyclerView.BaseRecyclerViewAdapter;
import com.lanvonix.common.utils.ScreenUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.listener.HomeFragmentRecyclerViewItemClickListener;
import com.lanvonix.yxtrainMaster_android.main.bean.HomeResponeBody;

import java.util.ArrayList;

public class HomeFragmentCounselingTasksAdapter extends BaseRecyclerViewAdapter{
    private Context mContext;
    /**
     * Null until setData is called; getItemCount and onBindViewHolder read it without a check.
     */
    private ArrayList<HomeResponeBody.Modules> mList;
    /**
     * May be null, in which case taps on tiles do nothing.
     */
    private HomeFragmentRecyclerViewItemClickListener mListener;
    public HomeFragmentCounselingTasksAdapter(Context context, HomeFragmentRecyclerViewItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setData(ArrayList<HomeResponeBody.Modules> list) {
        this.mList = list;
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the view RecyclerView.LayoutParams,
        // which calculationWidth casts and resizes in the holder constructor.
        View view = LayoutInflater.from(mContext).inflate(R.layout.homefragment_counselingtask_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomeResponeBody.Modules data = mList.get(position);
        final ViewHolder taskHolder = (ViewHolder)holder;
        // Entries whose zhanwei is Modules.TAG are blank filler tiles. They hide their icon and name
        // and get no click listener.
        if(!HomeResponeBody.Modules.TAG.equals(data.zhanwei)){
            taskHolder.counselingTask_item_img.setVisibility(View.VISIBLE);
            taskHolder.counselingTask_item_name.setVisibility(View.VISIBLE);
            taskHolder.counselingTask_item_name.setText(data.getName());
            // Base icon by iconStatus: values 1 and 2 have their own icons, and any other value
            // falls back to a third. setItemStatus runs after this and overrides the icon for
            // every code it lists, so this choice only stays for other codes.
            if(data.getIconStatus()==1){
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.icon_back_normal);
            }else if(data.getIconStatus()==2){
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.icon_back_pressed);
            }
            else{
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.icon_brower_normal);
            }
            setItemStatus(data, taskHolder);

            // position and data are captured at bind time. The listener is set again on each bind,
            // so a recycled view reports its current entry.
            taskHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null){
                        mListener.onCounselingTasksItemClick(view,position,data);
                    }
                }
            });
        }else{
            taskHolder.counselingTask_item_img.setVisibility(View.GONE);
            taskHolder.counselingTask_item_name.setVisibility(View.GONE);
            // Clearing the listener and clickability keeps a recycled tile that was bound to a
            // real entry from still reacting as that entry.
            taskHolder.itemView.setOnClickListener(null);
            taskHolder.itemView.setClickable(false);
        }
        // Positions 3, 7, 11 and so on give (position + 1) % 4 == 0; they are the fourth tile in
        // each run of four and drop the right divider, while all other tiles show it.
        if((position+1)%4==0){
            taskHolder.counselingTask_item_Rightline.setVisibility(View.GONE);
        }else{
            taskHolder.counselingTask_item_Rightline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private View counselingTask_item_Rightline;
        private ImageView counselingTask_item_img;
        private TextView counselingTask_item_name;
        private ImageView counselingTask_item_status;
        public ViewHolder(View itemView) {
            super(itemView);
            counselingTask_item_img = (ImageView) itemView.findViewById(R.id.counselingTask_item_img);
            counselingTask_item_name = (TextView) itemView.findViewById(R.id.counselingTask_item_name);
            counselingTask_item_status = (ImageView) itemView.findViewById(R.id.counselingTask_item_status);
            counselingTask_item_Rightline = itemView.findViewById(R.id.counselingTask_item_Rightline);
            // Sizing happens once per holder, not once per bind, so each tile keeps the height
            // computed when its view was created.
            calculationWidth(itemView);
        }
    }
    /***
     * 计算高度
     * @param view
     */
    private void calculationWidth(View view) {
        // Sets the height, not the width, to a quarter of the screen width, read through the
        // application context. On a 1080 px wide screen each tile is 270 px high.
        int sreenWidth = ScreenUtils.getScreenWidth(LstApplication.getInstance().getApplicationContext());
        int width = sreenWidth / 4;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.height = width;
        view.setLayoutParams(lp);
    }

    /**
     * 根据状态设置状态显示
     *
     * @param data
     * @param taskHolder
     */
    private void setItemStatus(HomeResponeBody.Modules data, ViewHolder taskHolder) {
        // Each listed code sets its own icon, shows the status image when iconStatus is 2 and
        // hides it otherwise. A code that is not listed, such as 7, keeps the icon the caller
        // chose and leaves the status image's visibility as the last bind of this view set it.
        switch (data.getCode()) {
            case 0:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.yure_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }
                break;
            case 1:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.zuoyeguanli_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }

                break;
            case 2:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.tongzhi_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }

                break;
            case 3:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.jianbao_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }

                break;
            case 4:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.xueqingtongji_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }

                break;
            case 5:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.zuopinjiguanli_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }

                break;
            case 6:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.xianshanghuodong_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }

                break;
            case 8:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.xianxiahuodong_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }

                break;
            case 30:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.qukanke_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }
                break;
            case 31:
                taskHolder.counselingTask_item_img.setImageResource(R.drawable.zonghepingding_icon);
                if (data.getIconStatus() == 2) {
                    taskHolder.counselingTask_item_status.setVisibility(View.VISIBLE);
                } else {
                    taskHolder.counselingTask_item_status.setVisibility(View.GONE);
                }
                break;
        }
    }
}

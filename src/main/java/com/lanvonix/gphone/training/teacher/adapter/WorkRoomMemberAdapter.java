/*
 * Shows contacts in a list view as a grid with four per row. Each cell is an avatar loaded through
 * Volley's ImageLoader plus a name, and tapping a cell opens a user detail screen. setList stores
 * the members and works out the row count. For each recycled view, getView builds the row's four
 * cells once through createItemLinear, then fills or hides them from the part of the list that row
 * covers. Each visible cell carries a LocationBean tag whose column is the member's index in the
 * whole list, and the shared click listener reads it back to pick the member.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.activity.UserDetailActivity;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;

import java.util.List;

public class WorkRoomMemberAdapter extends BaseAdapter {

    /**
     * Number of members in the list; getView uses it to tell which cells of the last row are
     * empty.
     */
    private int                     totalSize;
    /**
     * Rows shown, which is the member count divided by four and rounded up; getCount returns it.
     */
    private int                     totalRow;
    private List<ContractsBean> list;
    private final int  columNum = 4;
    /**
     * Screen width in pixels, read once at construction; createItemLinear derives cell widths from
     * it.
     */
    private int screentWidth;
    private Context mContext;

    private static final String TAG = WorkRoomMemberAdapter.class.getSimpleName();

    private ImageLoader mImageLoader;

    public WorkRoomMemberAdapter(Context context) {
        mContext = context;
        screentWidth = Util.getScreenWidth();
        mImageLoader = LanvonixApplication.getInstance().getImageLoader();
    }

    /**
     * A null list is ignored and leaves the previous members and counts in place. No observer is
     * notified here, so an attached list view shows the new rows only when it is next told the
     * data changed.
     */
    public void setList(List list){
        if (list!=null){
            totalSize = list.size();
            this.list = list;
            // Ceiling division by four: 9 members give 9/4+1 = 3 rows, while 8 give exactly 2.
            totalRow  = list.size()%4 == 0 ? list.size()/4:(list.size()/4+1);
        }
    }

    @Override
    public int getCount() {
        return totalRow;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself rather than a member, since one row holds up to four
        // members.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Every cell shares this listener; it finds the member from the tag set in getView, not from
     * the view's position.
     */
    private View.OnClickListener childItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LocationBean bean = (LocationBean)v.getTag();
            int row = bean.getRow();
            int column = bean.getColumn();
            LogInfo.log(TAG, "Row: "+row+"Column: "+column);
            try {
                // The column field holds the absolute list index (row times four plus cell), so it
                // indexes the list directly. Any exception here, including a context that is not
                // an Activity, ends the click without opening anything.
                ContractsBean mBean = list.get(column);
                UserDetailActivity.gotoUserDetialActivity((Activity) mContext,mBean);
            } catch (Exception e) {
                return ;
            }


        }
    };
    /**
     数据格式，一行 四个 竖向排列好
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The row layout is inflated and its four cells built only when no recycled view is passed
        // in; a recycled view already has its cells and reuses its holder.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.work_member_adapter,null);
            holder.mRootLinear = (LinearLayout) convertView.findViewById(R.id.rootLinear);
            createItemLinear(holder);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Index of the first member in this row: row 2 starts at member 8 and covers members 8 to
        // 11.
        int beginPos = position*columNum;
        // Every row gets top padding, and only the last row also gets bottom padding, which leaves
        // space after the grid.
        if (position == (totalRow -1)){
            holder.mRootLinear.setPadding(0, (int)mContext.getResources().getDimension(R.dimen.dimen_20), 0, (int)mContext.getResources().getDimension(R.dimen.dimen_20));
        }else{
            holder.mRootLinear.setPadding(0, (int)mContext.getResources().getDimension(R.dimen.dimen_20), 0, 0);
        }



        for (int i = 0;i<columNum;i++){
            // Cells past the end of the list can occur only in the last row and are hidden; with 9
            // members, row 2 shows cell 0 and hides cells 1 to 3.
            if (beginPos+i < totalSize){
                LocationBean bean = new LocationBean();
                bean.setRow(position);
                bean.setColumn(beginPos+i);

                ContractsBean workRoomMemberBean = list.get(beginPos+i);
                // The tag is replaced on each bind, so a recycled row never reports the member it
                // showed before.
                holder.mRootLinear.getChildAt(i).setTag(bean);
                holder.mRootLinear.getChildAt(i).setVisibility(View.VISIBLE);
                // Child 0 is the image and child 1 the name, in the order createItemLinear adds
                // them.
                LinearLayout childLayout = (LinearLayout) (holder.mRootLinear.getChildAt(i));
				((NetworkImageView)childLayout.getChildAt(0)).setImageUrl(workRoomMemberBean.getHead(),mImageLoader);
                ((TextView)childLayout.getChildAt(1)).setText(TextUtils.isEmpty(workRoomMemberBean.getName())?mContext.getResources().getString(R.string.no_data_show):workRoomMemberBean.getName());
            }else{
                // INVISIBLE rather than GONE keeps the hidden cell's width, so the cells left
                // visible stay aligned with the rows above.
                holder.mRootLinear.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private void createItemLinear(ViewHolder holder) {
        // The gap serves as each cell's left margin and is also subtracted once from the image
        // size.
        int Gap = (int)mContext.getResources().getDimension(R.dimen.dimen_15);
        // Four cells and five gaps share the screen width; with a 1080-pixel screen and a 30-pixel
        // gap this gives (1080 - 150) / 4 = 232, as integer division drops the half.
        int itemlayoutWith = (screentWidth - Gap*(columNum+1))/columNum;
        for (int i = 0;i<columNum;i++){
            LinearLayout cell = new LinearLayout(mContext);
            cell.setBackgroundResource(R.drawable.white_blue_bg_selecter);
            LinearLayout.LayoutParams cellLayouts = new LinearLayout.LayoutParams(itemlayoutWith, ViewGroup.LayoutParams.WRAP_CONTENT);
            cell.setOrientation(LinearLayout.VERTICAL);
            cellLayouts.leftMargin = Gap;
            cell.setLayoutParams(cellLayouts);

            NetworkImageView v = new NetworkImageView(mContext);
            // The image is a square one gap narrower than the cell, 202 pixels in that example.
            LinearLayout.LayoutParams imageLayouts = new LinearLayout.LayoutParams(itemlayoutWith - Gap, itemlayoutWith - Gap);
            imageLayouts.gravity = Gravity.CENTER;
            v.setLayoutParams(imageLayouts);

            TextView txt = new TextView(mContext);
            txt.setTextColor(mContext.getResources().getColor(R.color.color_000000));
            txt.setGravity(Gravity.CENTER_HORIZONTAL);
            txt.setEllipsize(TextUtils.TruncateAt.END);
            txt.setSingleLine();
            LinearLayout.LayoutParams textLayouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLayouts.topMargin = (int)mContext.getResources().getDimension(R.dimen.dimen_8);
            txt.setLayoutParams(textLayouts);

            cell.addView(v);
            cell.addView(txt);
            cell.setOnClickListener(childItemClick);
            holder.mRootLinear.addView(cell);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Cells start hidden until getView binds a member to them.
            cell.setVisibility(View.INVISIBLE);
        }
    }

    class ViewHolder{
        LinearLayout mRootLinear;
    }

    class LocationBean{
        private int row;
        private int column;
        public int getRow() {
            return row;
        }
        public void setRow(int row) {
            this.row = row;
        }
        public int getColumn() {
            return column;
        }
        public void setColumn(int column) {
            this.column = column;
        }
    }
}

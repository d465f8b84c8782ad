/*
 * Shows an assessment summary in a RecyclerView: one header row with the total score, then one row
 * per scoring detail, grouped by power. setlist flattens the types of a MyExamine into mList in
 * arrival order. It records in listposition the offset where each group starts, and in listtitle
 * that group's power. onBindViewHolder shifts adapter positions down by one for the header and
 * shows a group title on rows whose offset starts a group. onCreateViewHolder stores the view type
 * in currentType just before building the holder, because the holder constructor reads that field
 * to decide which views to find.
 */
package com.lanvonix.yxtrainMaster_android.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.common.utils.StringUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.main.bean.HomeResponeBody;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessFragmentAdapter extends RecyclerView.Adapter<AssessFragmentAdapter.AssessFragmentHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private Activity context;
    private List<HomeResponeBody.MyExamine.Types.Details> mList = new ArrayList<>();
    /**
     * Written by onCreateViewHolder and read in the AssessFragmentHolder constructor to choose
     * between header and item views; it only has meaning during that call.
     */
    private int currentType = 0;
    /**
     * Details per power, for powers 1 to 6. setlist fills this map and never clears it, so entries
     * from an earlier call stay, but each lookup uses a power from the current call, whose entry
     * that call has just overwritten.
     */
    Map<Integer, List<HomeResponeBody.MyExamine.Types.Details>> mapposition = new HashMap<Integer, List<HomeResponeBody.MyExamine.Types.Details>>();

    public AssessFragmentAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public AssessFragmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                currentType = TYPE_HEADER;
                view = LayoutInflater.from(context).inflate(R.layout.leaderheader, parent, false);
                break;
            case TYPE_ITEM:
                currentType = TYPE_ITEM;
                view = LayoutInflater.from(context).inflate(R.layout.leaderexam_item, parent, false);
                break;
        }
        return new AssessFragmentHolder(view);
    }


    @Override
    public void onBindViewHolder(AssessFragmentHolder holder, final int position) {
        // Position 0 is always the header, matching getItemViewType, and shows mytotal, which
        // stays null until setlist runs.
        if (position == 0) {
            Utils.setTextFont(context, holder.tv_myscore, "fonts/metro_medium.otf");
            holder.tv_myscore.setText(mytotal);


        } else {
            // Detail rows are offset by one for the header, so adapter position 3 reads mList
            // index 2.
            int pos = position - 1;
            holder.tv_category.setText(StringUtil.getTypeCodeString(mList.get(pos).getTypecode()));
            holder.tv_category_score.setText("(" + mList.get(pos).getScore() + "分)");
            Utils.setTextFont(context, holder.tv_category_getscore, "fonts/metro_medium.otf");
            holder.tv_category_getscore.setText("" + mList.get(pos).getUserscore());
            // The info icon appears only when the detail has a description; its click handler
            // shows that text in a popup.
            if (!TextUtils.isEmpty(mList.get(pos).getDescripe())) {
                holder.iv_point.setVisibility(View.VISIBLE);
            } else {
                holder.iv_point.setVisibility(View.GONE);
            }

            // listposition holds each group's start offset plus a final entry equal to mList's
            // size, which never matches a row index, so the loop skips that entry. Example: types
            // with powers 1 and 3 holding 2 and 3 details give listposition [0, 2, 5] and
            // listtitle [1, 3]. Then pos 0 gets the power 1 title, pos 2 gets the power 3 title,
            // and pos 1, 3 and 4 hide ll_title. A match returns at once, so the else branch for
            // later indices cannot hide the title again.
            for (int i = 0; i < listposition.size() - 1; i++) {
                if (pos == listposition.get(i)) {
                    holder.ll_title.setVisibility(View.VISIBLE);
                    setTitle(listtitle.get(i), holder.tv_leder_title, holder.iv_title_name);
                    holder.tv_leder_title.setText(StringUtil.getPowerString(listtitle.get(i)));
                    return;
                } else {
                    holder.ll_title.setVisibility(View.GONE);
                }
            }


        }


    }



    /**
     * 根据power设置不同的标题
     *
     * @param power
     * @param tv_leder_title
     */
    private void setTitle(Integer power, TextView tv_leder_title, ImageView iv_title_name) {
        // Powers 1 to 3 get their own icons and powers 4 to 6 share the learning icon. Any other
        // power leaves the icon as it was and sets the text to null.
        String name = null;
        switch (power) {
            case 1:
                name = "研修组织力";
                iv_title_name.setBackgroundResource(R.drawable.organization);
                break;
            case 2:
                name = "研修指导力";
                iv_title_name.setBackgroundResource(R.drawable.guide);
                break;
            case 3:
                name = "学习力";
                iv_title_name.setBackgroundResource(R.drawable.learning);
                break;
            case 4:
                name = "在线考试";
                iv_title_name.setBackgroundResource(R.drawable.learning);
                break;
            case 5:
                name = "研修策划力";
                iv_title_name.setBackgroundResource(R.drawable.learning);
                break;
            case 6:
                name = "研修培训力";
                iv_title_name.setBackgroundResource(R.drawable.learning);
                break;
            default:
                break;

        }
        tv_leder_title.setText(name);
    }


    @Override
    public int getItemCount() {
        Log.e("mmm", "getItemCount: " + mList.size() + "ccc");
        // One row for the header plus one per detail, so an empty list still shows the header row.
        int count = 1;
        if (mList == null) {
            count = 1;
        } else {
            Log.e("mmm", "getItemCount: " + mList.size() + "ccc");
            count = mList.size() + 1;
        }
        return count;
    }

    class AssessFragmentHolder extends RecyclerView.ViewHolder {
        TextView tv_leder_title, tv_category, tv_category_score, tv_category_getscore, tv_myscore;
        LinearLayout ll_title;
        ImageView iv_title_name, iv_point;
        View projectStatus_layout;

        public AssessFragmentHolder(View itemView) {
            super(itemView);
            // currentType was set by onCreateViewHolder right before this constructor ran, so it
            // tells which layout itemView came from. Header rows also hide projectStatus_layout.
            if (currentType == TYPE_HEADER) {
                tv_myscore = (TextView) itemView.findViewById(R.id.tv_myscore);
                projectStatus_layout = itemView.findViewById(R.id.projectStatus_layout);
                projectStatus_layout.setVisibility(View.GONE);

            } else {
                ll_title = (LinearLayout) itemView.findViewById(R.id.ll_title);
                tv_leder_title = (TextView) itemView.findViewById(R.id.tv_leder_title);
                tv_category = (TextView) itemView.findViewById(R.id.tv_category);
                tv_category_score = (TextView) itemView.findViewById(R.id.tv_category_score);
                tv_category_getscore = (TextView) itemView.findViewById(R.id.tv_category_getscore);
                iv_title_name = (ImageView) itemView.findViewById(R.id.iv_title_name);
                iv_point = (ImageView) itemView.findViewById(R.id.iv_point);
                iv_point.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time and reduced by one for the header, so
                        // the popup shows the description of the row as it stands now.
                        PopupWindowUtil.showPop(context, iv_point, mList.get(getPosition() - 1).getDescripe());
                    }
                });
            }


        }
    }

    String mytotal;
    /**
     * listposition starts with 0 and gets each group's end offset appended, so every entry except
     * the last is a group start. listtitle holds the power of each group in the same order.
     */
    private List<Integer> listposition = new ArrayList<Integer>();
    private List<Integer> listtitle = new ArrayList<Integer>();

    public void setlist(HomeResponeBody.MyExamine myExamine) {
        mytotal = myExamine.getTotal();
        List<HomeResponeBody.MyExamine.Types> typesList = myExamine.getTypes();
        // A null or empty type list returns after mytotal is updated but before mList is cleared
        // or any refresh is sent, so the rows from the previous call stay.
        if (typesList == null || typesList.isEmpty()) {
            return;
        }

        mList.clear();

        HomeResponeBody.MyExamine.Types typesBean = typesList.get(0);
        List<HomeResponeBody.MyExamine.Types.Details> detailsBeanList = typesBean.getDetails();

        //把traintype1到traintype6加入到map中
        int start = 0;
        for (int i = 0; i < typesList.size(); i++) {
            // Only powers 1 to 6 are stored. A type with any other power finds no list in the loop
            // below and adds no rows and no title.
            if (typesList.get(i).getPower() >= 1 && typesList.get(i).getPower() <= 6) {
                mapposition.put(typesList.get(i).getPower(), typesList.get(i).getDetails());
            }
        }
        //拼接顺序，得到对应的index
        listposition.clear();
        listposition.add(0);
        listtitle.clear();
        for (int j = 0; j < typesList.size(); j++) {
            // Groups are appended in the order the types arrive. A type whose power is not in the
            // map is skipped. A repeated power appends the same list twice.
            List<HomeResponeBody.MyExamine.Types.Details> details = mapposition.get(typesList.get(j).getPower());
            if (details == null) {
                continue;
            }
            mList.addAll(details);
            start = start + details.size();
            listposition.add(start);
            listtitle.add(typesList.get(j).getPower());
        }
        if (!mList.isEmpty()) {
            Log.e("mmm", "setList: " + mList.get(0).getUserscore());
        }


        // Rebinds every row, including the header, because mytotal may have changed too.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }
}

/*
 * Shows the tools of one activity step as a RecyclerView list, which can start with a header view
 * at row 0. addHeaderView stores the header and builds type-to-icon and type-to-name lookups from
 * two string-array resources and the icon table. update swaps in the tool list. Binding reads each
 * tool's type and uses those lookups to fill the row's icon, name and name color. Row clicks go to
 * the inherited click listener with the tool's list index.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.StepToolsViewHolder;
import com.lanvonix.yxtrain_android.network.active.GetActiveDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepToolsRecyclerViewAdapter extends BaseRecyclerViewAdapter<StepToolsViewHolder> {

    Context mContext;
    /**
     * Text colors of a freshly inflated row, kept so binding can reset the name color on a
     * recycled row that an earlier bind turned grey.
     */
    private ColorStateList mDefaultNameColor;
    private List<GetActiveDetailBean.ActiveBean.StepsBean.ToolsBean> mTools = new ArrayList<>();

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

     View mHeaderView;
    String[] mToolsName;
    String[] mToolsType;
    /**
     * Icons in the same order as R.array.toolsType: entry i becomes the icon for the type at index
     * i when addHeaderView fills toolsIcon.
     */
    int[] mToolsImage = {R.drawable.ic_discuss_pressed, R.drawable.ic_question_answer_normal
                       , R.drawable.ic_resource_download_pressed, R.drawable.ic_source_share_pressed
                       , R.drawable.ic_argue_normal, R.drawable.ic_collaborative_document_normal
                       , R.drawable.ic_video_pressed, R.drawable.ic_evaluate_normal
                       ,R.drawable.ic_vote_normal, R.drawable.ic_homework_normal
                       ,R.drawable.ic_courseware_normal,R.drawable.ic_questionnaire_normal};

    /**
     * Filled only by addHeaderView, so setToolsIcon finds entries only after a header has been
     * added; toolsIcon maps a type to a drawable id, toolsMap maps it to a display name.
     */
    Map<String,Integer> toolsIcon = new HashMap<>();
    Map<String, String> toolsMap = new HashMap<>();

    public StepToolsRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * The loop runs to the length of toolsName, so toolsType and mToolsImage need at least that
     * many entries or an ArrayIndexOutOfBoundsException is thrown. Calling it again overwrites the
     * same keys.
     */
    public void addHeaderView(View headerView){
        mHeaderView = headerView;
        mToolsName = mContext.getResources().getStringArray(R.array.toolsName);
        mToolsType = mContext.getResources().getStringArray(R.array.toolsType);
        for(int i = 0; i< mToolsName.length;i++){
            toolsIcon.put(mToolsType[i], mToolsImage[i]);
            toolsMap.put(mToolsType[i], mToolsName[i]);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference and makes no notify call, so the caller refreshes the
     * view. A null list counts as empty in getItemCount.
     */
    public void update(List<GetActiveDetailBean.ActiveBean.StepsBean.ToolsBean> list) {
        mToolsName = mContext.getResources().getStringArray(R.array.toolsName);
        mTools = list;
    }

    @Override
    public int getItemViewType(int position) {
        //第0号是头部
        if (mHeaderView == null) return TYPE_NORMAL;
        // Only row 0 is the header; every other row is TYPE_NORMAL.
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public StepToolsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StepToolsViewHolder holder;
        // The header holder wraps the one mHeaderView instance instead of inflating a view.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new StepToolsViewHolder(mHeaderView);
            return holder;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workshop_member_list_rv, parent, false);
        holder = new StepToolsViewHolder(v);
        mDefaultNameColor = holder.tv_tool_name.getTextColors();
        return holder;
    }

    @Override
    public void onBindViewHolder(final StepToolsViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if(type == TYPE_HEADER){
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports position - 1, the index into mTools, because row 0 is the header: a
                // click on row 3 reports tool 2.
                onRecyclerViewItemClickListener.onRecyclerViewItemClick(v, position - 1);
            }
        });

            // Only some types recolor the name; the remaining types keep the layout's default
            // text color.
            holder.tv_tool_name.setTextColor(mDefaultNameColor);
            // Row position - 1 is the tool index, so row 1 binds mTools.get(0). A type not listed
            // here leaves the icon and name from any earlier bind; only the color has been reset.
            switch (mTools.get(position - 1).getToolType()) {
                case "discuss":
                    setToolsIcon(holder, "discuss");
                    break;
                case "topics":
                    setToolsIcon(holder, "topics");
                    holder.tv_tool_name.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
                    break;
                case "resdisc":
                    setToolsIcon(holder, "resdisc");
                    break;
                case "resources":
                    setToolsIcon(holder, "resources");
                    break;
                case "debate":
                    setToolsIcon(holder, "debate");
                    holder.tv_tool_name.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
                    break;
                case "collab":
                    setToolsIcon(holder, "collab");
                    holder.tv_tool_name.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
                    break;
                case "video":
                    setToolsIcon(holder, "video");
                    break;
                case "comments":
                    setToolsIcon(holder, "comments");
                    holder.tv_tool_name.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
                    break;
                case "vote":
                    setToolsIcon(holder, "vote");
                    holder.tv_tool_name.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
                    break;
                case "homework":
                    setToolsIcon(holder, "homework");
                    holder.tv_tool_name.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
                    break;
                case "course":
                    setToolsIcon(holder, "course");
                    holder.tv_tool_name.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
                    break;
                case "wenjuan":
                    setToolsIcon(holder, "wenjuan");
                    holder.tv_tool_name.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
                    break;

                default:
                    break;
            }


    }

    /**
     * toolType must be a key from R.array.toolsType. A missing key yields a null icon, which cannot be
     * unboxed for setImageResource.
     */
    private void setToolsIcon(StepToolsViewHolder holder, String toolType){
            holder.iv_tool_head.setImageResource(toolsIcon.get(toolType));
            holder.tv_tool_name.setText(toolsMap.get(toolType));

    }

    @Override
    public int getItemCount() {
        // The header counts as one extra row: five tools give 6 rows with a header and 5 without.
        // A null list gives 1 or 0.
        if (mHeaderView != null) {
            if (mTools == null) {
                return 1;
            } else {
                return mTools.size() + 1;
            }
        } else {
            if (mTools == null) {
                return 0;
            } else {
                return mTools.size();
            }
        }
    }
    /**
     * Checks only the position, so row 0 counts as the header even when none was added.
     */
    public boolean isHeader(int position) {
        return position == 0 ;
    }
}

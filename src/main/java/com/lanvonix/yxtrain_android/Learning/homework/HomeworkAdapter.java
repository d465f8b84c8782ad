/*
 * Turns a HomeworkListBean into a flat list of typed rows for a RecyclerView and binds each row to
 * a holder chosen by its type. setContent rebuilds mShowDatas, and getItemViewType reports each
 * row's Type ordinal. onCreateViewHolder maps that ordinal back to an inflated holder, and
 * onBindViewHolder hands the row's payload to the holder through MultiModelSupport.setModel. Two
 * holders are defined here: one for homework rows with a positive id, which shows title, time, a
 * group icon and a strip of score and comment tags, and one for the other homework rows, which is
 * clickable only for two template ids.
 */
package com.lanvonix.yxtrain_android.Learning.homework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.bean.HomeworkLabelItem;
import com.lanvonix.common.customview.HomeWorkTagView;
import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;
import com.lanvonix.yxtrain_android.course_17.EmptyViewHolder_17;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each row pairs a Type, which selects the holder, with mData, the object later passed to
     * setModel; setContent is the only method here that fills the list.
     */
    protected List<HomeworkListItem> mShowDatas = new ArrayList<>();
    /**
     * Static, so one LearningAction instance serves every adapter and holder; both holder classes
     * below use it to forward item clicks.
     */
    private static LearningAction mAction = LearningAction.getInstance();
    private final Context mContext;

    public HomeworkAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so this lookup relies on Type's
        // declaration order being the same for both calls.
        return createHolderForType(mContext, parent, HomeworkListItem.Type.values()[viewType]);
    }

    /**
     * Each case inflates the holder's static resId layout without attaching it to parent, because
     * RecyclerView attaches the returned view itself.
     */
    private RecyclerView.ViewHolder createHolderForType(Context context, ViewGroup parent, HomeworkListItem.Type type) {
        RecyclerView.ViewHolder vh = null;
        View view;
        switch (type) {
            case EMPTY:
                view = LayoutInflater.from(context).inflate(EmptyViewHolder_17.resId, parent, false);
                vh = new EmptyViewHolder_17(view,context);
                break;
            case CONTENT:
                view = LayoutInflater.from(context).inflate(HomeworkListViewHolder.resId, parent, false);
                vh = new HomeworkListViewHolder(view, context);
                break;
            case CONTENT_UMCOMPLETE:
                view = LayoutInflater.from(context).inflate(HomeworkUnCompleteListViewHolder.resId, parent, false);
                vh = new HomeworkUnCompleteListViewHolder(view, context);
                break;
            case TITLE:
                view = LayoutInflater.from(context).inflate(HomeworkTitleViewHolder.resId, parent, false);
                vh = new HomeworkTitleViewHolder(view, context);
                break;
            case SCHEME:
                view = LayoutInflater.from(context).inflate(HomeworkSchemeViewHolder.resId, parent, false);
                vh = new HomeworkSchemeViewHolder(view, context);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast requires every holder built by createHolderForType to implement
        // MultiModelSupport; mData is passed untyped, and each holder casts it to the model it
        // expects.
        HomeworkListItem data = mShowDatas.get(position);
        ((MultiModelSupport)holder).setModel(data.mData, position);
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mShowDatas.get(position).mType.ordinal();
    }

    /**
     * Rows are rebuilt from scratch: an optional scheme section, then an optional homework
     * section, each led by a TITLE row. For example, two schemes with finish numbers 0 and 3 plus
     * one homework with id 5 yield four rows: TITLE, SCHEME, TITLE, CONTENT.
     */
    public void setContent(HomeworkListBean ret) {

        mShowDatas.clear();

        List<HomeworkListBean.SchemeBeanX> schemeList = ret.getScheme();
        // A null or empty scheme list skips the whole section. The TITLE row is added before the
        // schemes are filtered, so it appears even if no scheme passes the finish-number check.
        if (schemeList != null && schemeList.size() > 0) {
            HomeworkListItem item = new HomeworkListItem();
            item.mType = HomeworkListItem.Type.TITLE;
            item.mData = mContext.getResources().getString(R.string.learning_quiz_request);
            mShowDatas.add(item);

            for (int i = 0; i < schemeList.size(); i++) {
                int total = schemeList.get(i).getScheme().getFinishnum();
                // Schemes whose finish number is 0 get no row.
                if (total != 0) {
                    HomeworkListItem item1 = new HomeworkListItem();
                    item1.mType = HomeworkListItem.Type.SCHEME;
                    item1.mData = schemeList.get(i);
                    mShowDatas.add(item1);
                }
            }
        }

        List<HomeworkListBean.HomeworksBean> homeworkList = ret.getHomeworks();
        if (homeworkList != null && homeworkList.size() > 0) {
            HomeworkListItem item = new HomeworkListItem();
            item.mType = HomeworkListItem.Type.TITLE;
            item.mData = mContext.getResources().getString(R.string.homework);
            mShowDatas.add(item);

            for (int i = 0; i < homeworkList.size(); i++) {
                HomeworkListItem item1 = new HomeworkListItem();
                HomeworkListBean.HomeworksBean bean = homeworkList.get(i);
                // A positive homework id makes a CONTENT row; an id of 0 or below makes a
                // CONTENT_UMCOMPLETE row, whose holder shows only the title and group icon.
                if (bean.getHomeworkid() > 0) {
                    item1.mType = HomeworkListItem.Type.CONTENT;
                } else {
                    item1.mType = HomeworkListItem.Type.CONTENT_UMCOMPLETE;
                }
                item1.mData = homeworkList.get(i);
                mShowDatas.add(item1);
            }
        }

        // A full data-set change is signalled because rows of any type may have been added or
        // removed.
        notifyDataSetChanged();
    }

    /**
     * Binds a HomeworksBean. Holders are recycled, so setModel sets the group icon's visibility,
     * the click listener and the whole tag list on every bind rather than relying on state from an
     * earlier row.
     */
    public static class HomeworkListViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
        public static int resId = R.layout.item_homework_list_17;
        private final View mContentView;
        private final TextView mHomeworkTitle;
        private final TextView mHomeworkDesc;
        private final TextView mCreateTime;
        private final HomeWorkTagView mHomeworkDetail;
        private final Context mContext;
        private final ImageView mIndicator;
        private final ImageView mGroupHomeWork;

        public HomeworkListViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;
            mHomeworkTitle = (TextView) mContentView.findViewById(R.id.homework_title);
            mGroupHomeWork = (ImageView) mContentView.findViewById(R.id.group_homework_img);
            mHomeworkDesc = (TextView) mContentView.findViewById(R.id.homework_description);
            mCreateTime = (TextView) mContentView.findViewById(R.id.submit_time);
            mHomeworkDetail = (HomeWorkTagView) mContentView.findViewById(R.id.homework_detail);
            mIndicator = (ImageView) mContentView.findViewById(R.id.iv_indicator);
        }

        @Override
        public void setModel(Object model, int position) {
            final HomeworkListBean.HomeworksBean bean = (HomeworkListBean.HomeworksBean) model;
            // A type of 1 shows the group-homework icon; any other value hides it.
            if(bean.getType() == 1){
                mGroupHomeWork.setVisibility(View.VISIBLE);
            }else{
                mGroupHomeWork.setVisibility(View.GONE);
            }
            mHomeworkDesc.setText(bean.getTitle());
            mHomeworkTitle.setText(bean.getHomeworktitle());
            // The create time is passed as the format argument of the submit-time string resource.
            mCreateTime.setText(mContext.getString(R.string.learning_homework_submit_time, bean.getCreatetime()));
            mIndicator.setVisibility(View.VISIBLE);
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAction.sendHomeWorkItemClick("learning_type_homework_item_click", bean);
                }
            });

            // Tags go in a fixed order: the score first, then one tag for each flag equal to 1.
            // HomeWorkTagView receives the full rebuilt list on each bind.
            List<HomeworkLabelItem> list = new ArrayList<HomeworkLabelItem>();
            HomeworkLabelItem item = new HomeworkLabelItem();

                // Only a non-empty score produces a tag. For example, "0.0" is trimmed to "0",
                // parses to 0 and shows the fixed label. "85.5" is not trimmed, parses to 85.5 and
                // shows as "85.5" with the suffix. The shown text comes from getScore() rather
                // than the trimmed value, so "85.0" shows as "85.0" with the suffix. A non-numeric
                // score makes parseDouble throw NumberFormatException.
                if(!TextUtils.isEmpty(bean.getScore())) {
                    String score = bean.getScore();
                    // a trailing ".0" is dropped before the score is parsed
                    if (bean.getScore().endsWith(".0")){
                        score = score.substring(0,score.length()-2);
                    }
                    if ( Double.parseDouble(score)==0){
                        item.content = "未批改";
                    }else{
                        item.content = bean.getScore() + "分";
                    }
                   // The score tag has no background, a wider right margin and larger text than
                   // the flag tags that follow.
                   item.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_18dp);
                   item.textSize =  11;
                   item.textColor = mContext.getResources().getColor(R.color.color_e5581a);
                   list.add(item);
            }

            // Every flag tag uses white 8-size text. The backgrounds fall into three groups: one
            // drawable for this first flag, one shared by the next three comment flags, and one
            // shared by the last three recommend flags.
            if(bean.getIsmyrec() == 1){
                HomeworkLabelItem item_wodetuijie = new HomeworkLabelItem();
                item_wodetuijie.content = "自荐";
                item_wodetuijie.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
                item_wodetuijie.textSize =  8;
                item_wodetuijie.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
                item_wodetuijie.backGroundId = R.drawable.selector_choice_99a1b2_layout;
                list.add(item_wodetuijie);
            }
            if(bean.getIsExpertComment() == 1){
                HomeworkLabelItem item_zjdp = new HomeworkLabelItem();
                item_zjdp.content = "专家点评";
                item_zjdp.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
                item_zjdp.textSize =  8;
                item_zjdp.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
                item_zjdp.backGroundId = R.drawable.selector_choice_f3b69b_layout;
                list.add(item_zjdp);
            }
            if(bean.getIsMasterComment() == 1){
                HomeworkLabelItem item_zzdp = new HomeworkLabelItem();
                item_zzdp.content = "坊主点评";
                item_zzdp.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
                item_zzdp.textSize =  8;
                item_zzdp.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
                item_zzdp.backGroundId = R.drawable.selector_choice_f3b69b_layout;
                list.add(item_zzdp);
            }
            if(bean.getIsGrouperComment() == 1){
                HomeworkLabelItem item_zzdp = new HomeworkLabelItem();
                item_zzdp.content = "组长点评";
                item_zzdp.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
                item_zzdp.textSize =  8;
                item_zzdp.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
                item_zzdp.backGroundId = R.drawable.selector_choice_f3b69b_layout;
                list.add(item_zzdp);
            }
            if(bean.getIsExpertRecommend() == 1){
                HomeworkLabelItem item_zjtj = new HomeworkLabelItem();
                item_zjtj.content = "专家推优";
                item_zjtj.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
                item_zjtj.textSize =  8;
                item_zjtj.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
                item_zjtj.backGroundId = R.drawable.selector_choice_7fb7e4_layout;
                list.add(item_zjtj);
            }
            if(bean.getIsMasterRecommend() == 1){
                HomeworkLabelItem item_zzdp = new HomeworkLabelItem();
                item_zzdp.content = "坊主推优";
                item_zzdp.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
                item_zzdp.textSize =  8;
                item_zzdp.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
                item_zzdp.backGroundId = R.drawable.selector_choice_7fb7e4_layout;
                list.add(item_zzdp);
            }
            if(bean.getIsGrouperRecommend() == 1){
                HomeworkLabelItem item_zzdp = new HomeworkLabelItem();
                item_zzdp.content = "组长推优";
                item_zzdp.marginRight = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_5dp);
                item_zzdp.textSize =  8;
                item_zzdp.textColor = mContext.getResources().getColor(R.color.color_ffffffff);
                item_zzdp.backGroundId = R.drawable.selector_choice_7fb7e4_layout;
                list.add(item_zzdp);
            }
            mHomeworkDetail.setData(list);
        }
    }

    /**
     * Binds a homework row whose id is not positive: only the title, the group icon and, for some
     * templates, the indicator and a click are shown.
     */
    public static class HomeworkUnCompleteListViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
        public static int resId = R.layout.item_homework_list_uncomplete;
        private final View mContentView;
        private final TextView mHomeworkDesc;
        private final Context mContext;
        private final ImageView mIndicator;
        private final ImageView mGroupHomeWork;


        public HomeworkUnCompleteListViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;
            mHomeworkDesc = (TextView) mContentView.findViewById(R.id.title);
            mIndicator = (ImageView) mContentView.findViewById(R.id.iv_indicator);
            mGroupHomeWork = (ImageView) mContentView.findViewById(R.id.group_homework_img);

        }

        @Override
        public void setModel(Object model, int position) {
            final HomeworkListBean.HomeworksBean bean = (HomeworkListBean.HomeworksBean) model;
            mHomeworkDesc.setText(bean.getTitle());
            if(bean.getType() == 1){
                mGroupHomeWork.setVisibility(View.VISIBLE);
            }else{
                mGroupHomeWork.setVisibility(View.GONE);
            }

            // Only template ids "324" and "379" get the indicator and a click that sends the item
            // to LearningAction. TextUtils.equals treats a null template id as unequal to both, so
            // such a row is not clickable.
            if (TextUtils.equals(bean.getTemplateid(), "324") || TextUtils.equals(bean.getTemplateid(), "379")) {
                mIndicator.setVisibility(View.VISIBLE);
                mContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAction.sendHomeWorkItemClick("learning_type_homework_item_click", bean);
                    }
                });
            } else {
                mIndicator.setVisibility(View.GONE);
                // Clearing the listener is needed because a recycled holder may still carry the
                // listener set for a clickable row.
                mContentView.setOnClickListener(null);
            }

        }
    }
}

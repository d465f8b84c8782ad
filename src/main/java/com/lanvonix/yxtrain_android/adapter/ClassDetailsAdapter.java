/*
 * Flattens a course's chapters and their fragments into one RecyclerView list: each chapter
 * becomes a title row followed by one row per fragment. Fragment rows show a type icon, and their
 * divider is hidden on the last fragment of a chapter. Fragments found among the cached
 * UserInterestsCacheBean rows for this course id are drawn in a highlight color. After
 * setNetWorkError, the list shows a single network-error row until setList runs again. A fragment
 * click, gated by doubleKill.getFlag(), remembers its position and sends the row through
 * ClassDetailsAction; setCurrentTime later writes record and duration into that remembered row,
 * and the getters sum or look up those values.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.db.DbUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ClassDetailsAction;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NetWorkViewHolder;
import com.lanvonix.yxtrain_android.model.mockData.ClassDetailsAdapterBean;
import com.lanvonix.yxtrain_android.model.mockData.UserInterestsCacheBean;
import com.lanvonix.yxtrain_android.network.course.CourseClassDetailsBean;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TITLE_VIEW must stay 0, because getItemViewType compares getTager() with the literal 0.
     */
    private static final int TITLE_VIEW = 0;
    private static final int DEFAULT_VIEW = 1;
    private static final int NetWorkView = 2;
    private Context context;

    private final PreDoubleKillUtils doubleKill;
    private final PreDoubleKillUtils killUtils;
    private List<ClassDetailsAdapterBean> mDatas = new ArrayList<ClassDetailsAdapterBean>();
    private List<UserInterestsCacheBean> cacheBeen;
    /**
     * Index into mDatas of the last clicked fragment row, used by setCurrentTime. Before any click
     * it is 0, which is the first title row.
     */
    private int position = 0;
    /**
     * When true, rows come from mDatas; when false, the adapter shows exactly one network-error
     * row.
     */
    private boolean default_or_error = true;
    private final ClassDetailsAction action;

    public ClassDetailsAdapter(Context context,String courses_id) {
        this.context = context;
        this.courses_id=courses_id;
        action = ClassDetailsAction.getInstense();
        doubleKill = new PreDoubleKillUtils();
        killUtils = new PreDoubleKillUtils();
        killUtils.setTime(2000);
    }
   private String  courses_id;
    public void SetCacheChanged(){
        // Reloads from the database every cached row whose groupPos equals this course id, then
        // rebinds; getInOrOutFromDB reads this list.
        cacheBeen = DbUtils.getInstense().FindAll(UserInterestsCacheBean.class, "groupPos=?", courses_id);
        notifyDataSetChanged();
    }

    public void setList(List<CourseClassDetailsBean.Mbody.Mchapters> list) {
        if (list != null) {
            // A non-null empty list keeps the old rows but still resets default_or_error and
            // refreshes, so an error row is replaced by the previous data.
            if (list.size() > 0)
                mDatas.clear();
            default_or_error = true;
            // Chapters A with 2 fragments and B with 1 give mDatas [A title, A1, A2, B title, B1],
            // which is 5 rows.
            for (int i = 0; i < list.size(); i++) {
                CourseClassDetailsBean.Mbody.Mchapters mchapters = list.get(i);
                ClassDetailsAdapterBean beang = new ClassDetailsAdapterBean();
                beang.setChapter_name_group(mchapters.chapter_name);
                beang.setTager(TITLE_VIEW);
                mDatas.add(beang);
                List<CourseClassDetailsBean.Mbody.Mchapters.Mfragments> mfragmentses = mchapters.fragments;
                // Each chapter's fragments list must not be null, or this loop throws.
                for (int j = 0; j < mfragmentses.size(); j++) {
                    CourseClassDetailsBean.Mbody.Mchapters.Mfragments mfragments = mfragmentses.get(j);

                    ClassDetailsAdapterBean bean = new ClassDetailsAdapterBean();
                    bean.setChapter_name_child(mfragments.chapter_name);
                    bean.setChapter_name_group(mchapters.chapter_name);
                    bean.setDuration(mfragments.duration);
                    bean.setLurl(mfragments.lurl);
                    bean.setMurl(mfragments.murl);
                    bean.setRecord(mfragments.record);
                    bean.setSurl(mfragments.surl);
                    bean.setType(mfragments.type);
                    bean.setUrl(mfragments.url);
                    bean.setTager(DEFAULT_VIEW);
                    bean.setSgqz(mfragments.sgqz);
                    // Status "1" marks the last fragment of its chapter, A2 and B1 in the example,
                    // and onBindViewHolder hides its divider.
                    if (j == mfragmentses.size() - 1)
                        bean.setStatus("1");
                    else bean.setStatus("0");
                    mDatas.add(bean);
                }
            }

            SetCacheChanged();

        }
    }

    public void setCurrentTime(String currentTime, String duration) {
        // A time of "0" is ignored and keeps the stored record. Nothing here notifies the adapter,
        // so rows on screen are not redrawn.
        if (!currentTime.equals("0")) {
            mDatas.get(position).setRecord(currentTime);
            mDatas.get(position).setDuration(duration);
        }
    }

    public void setNetWorkError() {
        default_or_error = false;
        notifyDataSetChanged();
    }

    /**
     * Null and empty records are skipped, so title rows add nothing; a non-numeric record throws
     * NumberFormatException.
     */
    public String getTotalRecord() {
        int time = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            ClassDetailsAdapterBean bean = mDatas.get(i);
            String record = bean.getRecord();
            if (!TextUtils.isEmpty(record))
                time += Integer.parseInt(record);
        }
        return "" + time;
    }

    /**
     * Finds the first row carrying group_name, then scans forward from the next row for
     * child_name. The inner scan runs to the end of the list rather than stopping at the next
     * title, so a later chapter's child can match. Types "0" and "3" return the stored record and
     * any other type returns "0", e.g. a type "1" row gives "0". If nothing matches, the result is
     * "".
     */
    public String getRecord(String group_name, String child_name) {
        for (int i = 0; i < mDatas.size(); i++) {
            ClassDetailsAdapterBean bean = mDatas.get(i);
            if (bean.getChapter_name_group() != null && bean.getChapter_name_group().equals(group_name))
                for (int j = i + 1; j < mDatas.size(); j++) {
                    ClassDetailsAdapterBean adapterBean = mDatas.get(j);
                    if (adapterBean.getChapter_name_child() != null && adapterBean.getChapter_name_child().equals(child_name))
                        return !adapterBean.getType().equals("0") && !adapterBean.getType().equals("3") ? "0" : adapterBean.getRecord();
                }
        }
        return "";
    }

    /**
     * Uses the same search as getRecord but returns the duration: the stored value for types "0"
     * and "3", "0" for other types, and "" when nothing matches.
     */
    public String getDuration(String group_name, String child_name) {
        for (int i = 0; i < mDatas.size(); i++) {
            ClassDetailsAdapterBean bean = mDatas.get(i);
            if (bean.getChapter_name_group() != null && bean.getChapter_name_group().equals(group_name))
                for (int j = i + 1; j < mDatas.size(); j++) {
                    ClassDetailsAdapterBean adapterBean = mDatas.get(j);
                    if (adapterBean.getChapter_name_child() != null && adapterBean.getChapter_name_child().equals(child_name))
                        return !adapterBean.getType().equals("0") && !adapterBean.getType().equals("3") ? "0" : adapterBean.getDuration();
                }
        }
        return "";
    }

    /**
     * Unlike getTotalRecord, only null records are skipped here, so an empty-string record throws
     * NumberFormatException.
     */
    public String getAllCurrentTimes() {
        int time = 0;
        for (ClassDetailsAdapterBean bean : mDatas) {
            if (bean.getRecord() != null)
                time += Integer.parseInt(bean.getRecord());
        }
        return "" + time;
    }

    @Override
    public int getItemViewType(int position) {
        // In error mode every position maps to NetWorkView; getItemCount then reports 1.
        if (default_or_error)
            return mDatas.get(position).getTager() == 0 ? TITLE_VIEW : DEFAULT_VIEW;
        else return NetWorkView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TITLE_VIEW) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_titleview, parent, false);
            holder = new TitleViewHolder(view);
        } else if (viewType == DEFAULT_VIEW) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_defaultview, parent, false);
            holder = new DefaultViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.network_error, parent, false);
            holder = new NetWorkViewHolder(view, "classdetai_type_network_restart",killUtils);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, and the network-error holder gets no binding here.
        if (holder instanceof TitleViewHolder) {
            ClassDetailsAdapterBean bean = mDatas.get(position);
            ((TitleViewHolder) holder).nt_details_expand_parent_title.setText(bean.getChapter_name_group());
        } else if (holder instanceof DefaultViewHolder) {
            ClassDetailsAdapterBean bean = mDatas.get(position);
            String child_name = bean.getChapter_name_child();
            String group_name = bean.getChapter_name_group();
            String type = bean.getType();
            ((DefaultViewHolder) holder).details_fragments_title.setText(child_name);
            // Fragments present in the cached list for this course get the highlight color; the
            // else branch resets recycled rows.
            if (getInOrOutFromDB(group_name, child_name))
                ((DefaultViewHolder) holder).details_fragments_title.setTextColor(ContextCompat.getColor(context,R.color.color_0067be));
            else
                ((DefaultViewHolder) holder).details_fragments_title.setTextColor(ContextCompat.getColor(context,com.universalvideoview.R.color.color_334466));
            setViewColor(type, ((DefaultViewHolder) holder).details_fragments_left_img);
            if (bean.getStatus().equals("1"))
                ((DefaultViewHolder) holder).view_line.setVisibility(View.GONE);
            else ((DefaultViewHolder) holder).view_line.setVisibility(View.VISIBLE);
        }
    }

    private void setViewColor(String type, ImageView imageView) {
        // Types "0" to "4" map to the mp4, pdf, html, mp3 and unknown icons. Any other value
        // leaves whatever background the recycled view already had, and a null type throws.
        switch (type) {
            case "0":
                imageView.setBackgroundResource(R.drawable.mp4);
                break;
            case "1":
                imageView.setBackgroundResource(R.drawable.pdf);
                break;
            case "2":
                imageView.setBackgroundResource(R.drawable.html);
                break;
            case "3":
                imageView.setBackgroundResource(R.drawable.mp3);
                break;
            case "4":
                imageView.setBackgroundResource(R.drawable.icon_unknown);
                break;
        }
    }

    private boolean getInOrOutFromDB(String group_name, String child_name) {
        if (cacheBeen != null)
            for (UserInterestsCacheBean bean : cacheBeen) {
                // Cached rows must have non-null group and child names, or this comparison throws.
                if (bean.getChapter_name_group().equals(group_name) && bean.getChapter_name_child().equals(child_name)) {
                    return true;
                }
            }
        return false;
    }

    @Override
    public int getItemCount() {
        // In error mode the count is 1; otherwise it is the number of flattened rows.
        return default_or_error ? mDatas == null ? 0 : mDatas.size() : 1;
    }


    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView details_fragments_left_img;
        TextView details_fragments_title;
        View view_line;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            details_fragments_left_img = (ImageView) itemView.findViewById(R.id.details_fragments_left_img);
            details_fragments_title = (TextView) itemView.findViewById(R.id.details_fragments_title);
            view_line = itemView.findViewById(R.id.view_line);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is recorded and the row sent only when doubleKill.getFlag()
                    // returns true. getLayoutPosition is used directly as the index into mDatas.
                    if (doubleKill.getFlag()) {
                        position = getLayoutPosition();
                        action.SendItemClick("classdetail_type_item_onclick", mDatas.get(position));
                    }
                }
            });
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView nt_details_expand_parent_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            nt_details_expand_parent_title = (TextView) itemView.findViewById(R.id.chapter_group_title);
        }
    }

}

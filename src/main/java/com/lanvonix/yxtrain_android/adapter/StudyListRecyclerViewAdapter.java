/*
 * Lists learners for a leader screen. Row 0 is a summary header with head count and three
 * percentages, rows 1 to count show one learner each from learningInfoList, and a footer row can
 * follow. Each learner row is a SlidingButtonView whose menu holds a notify action. The adapter
 * listens to these views and keeps at most one open menu in mMenu, closing it on taps elsewhere.
 * When mData.isShow is true, rows show a check box and taps toggle selection in checkMap;
 * otherwise a tap opens the learner's score screen.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.common.customview.SlidingButtonView;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.leader.StudentScoreActivity;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.StudyListRecyclerViewViewHolder;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.StudyTitleViewHolder;
import com.lanvonix.yxtrain_android.interf.CheckLearningListItemClick;
import com.lanvonix.yxtrain_android.interf.NotifyLearningListItemClick;
import com.lanvonix.yxtrain_android.model.bean.StudyStudentBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class StudyListRecyclerViewAdapter extends BaseRecyclerViewAdapter<StudyListRecyclerViewViewHolder> implements SlidingButtonView.IonSlidingButtonListener{
    private Context mContext;
    private NotifyLearningListItemClick mNotifyLearningListItemClick;
    private CheckLearningListItemClick mCheckLearningListItemClick;
    private StudyStudentBean mData;
    private static final int DEFAULT = 3;
    private static final int TATLE = 4;
    private static final int FOOTER = 5;
    private static final String IS_JOIN = "1";
    public static final String SOURCE_TYPE_JIAOYAN = "zgjiaoyan";
    public static final int SOURCE_TYPE_YIGUANBI = -1;
    /**
     * Selection for each learner, keyed by learningInfoList index (adapter position - 1).
     */
    private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
    /**
     * The sliding view that reported its menu open, or null; menuIsOpen depends only on this
     * field.
     */
    private SlidingButtonView mMenu = null;

    public StudyListRecyclerViewAdapter(Context context) {
        mContext = context;
    }


    /**
     * Adds false for indices with no entry and keeps existing choices, so new data keeps
     * selections. A list growing from 3 to 5 keeps entries 0 to 2 and adds 3 and 4 as false. mData
     * must already be set.
     */
    public void initMap() {
        for (int i = 0; i < mData.learningInfoList.size(); i++) {
            if (checkMap.get(i) == null) {
                checkMap.put(i, false);
            }
        }
    }

    /**
     * Writes false for every current index. Entries beyond the list size stay in place.
     */
    public void initValue() {
        for (int i = 0; i < mData.learningInfoList.size(); i++) {
            checkMap.put(i, false);
        }
    }

    /**
     * mData and its learningInfoList must be non-null, because initMap iterates the list.
     */
    public void updateData(StudyStudentBean mData) {
        this.mData = mData;
        initMap();
        notifyDataSetChanged();
    }

    @Override
    public StudyListRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        StudyListRecyclerViewViewHolder viewHolder = null;
        // Learner rows have a SlidingButtonView as layout root, and the adapter registers as its
        // listener so open and move events reach onMenuIsOpen and onMove.
        if (viewType == DEFAULT) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_list_recylcer_view, parent, false);
            ((SlidingButtonView) v).setSlidingButtonListener(this);
            viewHolder = new StudyListRecyclerViewViewHolder(v);
        } else if (viewType == TATLE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_leader_list_header, parent, false);
            viewHolder = new StudyTitleViewHolder(v);
        } else {
            // The footer uses its own layout with the header holder type, which is assignable to
            // the row holder type.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.linearlayout_view, parent, false);
            viewHolder = new StudyTitleViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final StudyListRecyclerViewViewHolder holder, final int position) {
        // With no data nothing is bound, and getItemCount reports only the header row.
        if (mData != null) {
            if (position == 0) {
                ((StudyTitleViewHolder) holder).tv_study_list_header_student_count.setText(mData.count + "人");
                ((StudyTitleViewHolder) holder).tv_study_list_header_cxl.setText(mData.cxl + "%");
                ((StudyTitleViewHolder) holder).tv_study_list_header_xxl.setText(mData.xxl + "%");
                ((StudyTitleViewHolder) holder).tv_study_list_header_hgl.setText(mData.hgl + "%");
                ((StudyTitleViewHolder) holder).ll_study_list_header_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuIsOpen()) {
                            closeMenu();
                        }
                    }
                });
                if(mData.isShow){
                    ((StudyTitleViewHolder) holder).setVisibility(false);
                }else {
                    ((StudyTitleViewHolder) holder).setVisibility(true);
                }
            } else if (position < Integer.parseInt(mData.count) + 1) {
                // Toggles selection for index position - 1 and then calls the check listener,
                // which must be set first. The Boolean is unboxed, so the entry must exist; the
                // bind below adds it if missing.
                holder.iv_study_list_checked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkMap.get(position - 1)) {
                            holder.iv_study_list_checked.setUnChecked();
                            checkMap.put(position - 1, false);
                        } else {
                            holder.iv_study_list_checked.setChecked();
                            checkMap.put(position - 1, true);
                        }
                        mCheckLearningListItemClick.check();
                    }
                });
                // An existing entry sets the check box to match, so a recycled holder shows this
                // learner's state.
                if (checkMap.get(position - 1) == null) {
                    checkMap.put(position - 1, false);
                } else {
                    if (checkMap.get(position - 1)) {
                        holder.iv_study_list_checked.setChecked();
                    } else {
                        holder.iv_study_list_checked.setUnChecked();
                    }
                }
                holder.layout_content.getLayoutParams().width = Utils.getScreenWidth();
                holder.layout_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while any menu is open only closes it. Otherwise the check box
                        // decides: when it is hidden the tap opens StudentScoreActivity with the
                        // learner's real name and user id, and when it is shown the tap toggles
                        // selection like the check box.
                        if (menuIsOpen()) {
                            closeMenu();
                        } else {
                            if (holder.iv_study_list_checked.getVisibility() == View.GONE) {
                                Intent scoreIntent = new Intent();
                                scoreIntent.setClass(mContext, StudentScoreActivity.class);
                                scoreIntent.putExtra("score_title",mData.learningInfoList.get(position - 1).realname);
                                scoreIntent.putExtra("user_id",mData.learningInfoList.get(position - 1).userid);
                                mContext.startActivity(scoreIntent);
                            } else {
                                if (checkMap.get(position - 1)) {
                                    holder.iv_study_list_checked.setUnChecked();
                                    checkMap.put(position - 1, false);
                                } else {
                                    holder.iv_study_list_checked.setChecked();
                                    checkMap.put(position - 1, true);
                                }
                                mCheckLearningListItemClick.check();
                            }
                        }
                    }
                });
                // isShow switches selection mode: the check box is shown with setProtect(true), or
                // hidden with setProtect(false).
                if (mData.isShow) {
                    holder.iv_study_list_checked.setVisibility(View.VISIBLE);
                    holder.mSlidingButtonView.setProtect(true);
                } else {
                    holder.iv_study_list_checked.setVisibility(View.GONE);
                    holder.mSlidingButtonView.setProtect(false);
                }
                holder.tv_study_list_username.setText(mData.learningInfoList.get(position - 1).realname);
                holder.tv_study_list_subject.setText(mData.learningInfoList.get(position - 1).studyname);
                holder.tv_study_list_unitname.setText(mData.learningInfoList.get(position - 1).unit);
                holder.tv_study_list_total_score.setText(mData.learningInfoList.get(position - 1).totalscore);
                holder.tv_study_list_study_score.setText(mData.learningInfoList.get(position - 1).leadscore);
                holder.tv_study_list_expand_score.setText(mData.learningInfoList.get(position - 1).expandscore);
            // Closes the open menu before passing the learner's user id to the notify listener.
            holder.tv_study_notify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    mNotifyLearningListItemClick.notify(mData.learningInfoList.get(position - 1).userid);
                }
            });
            // When the stored preference flag is set, the first learner row opens its sliding view
            // on bind.
            if (position == 1 && PreferencesManager.getInstance().getFristStudy()) {
                holder.mSlidingButtonView.openView();
            }
            }
        }
    }

    public void setNotifyLearningListItemClick(NotifyLearningListItemClick notifyLearningListItemClick) {
        mNotifyLearningListItemClick = notifyLearningListItemClick;
    }

    public void setCheckLearningListItemClick(CheckLearningListItemClick checkLearningListItemClick) {
        mCheckLearningListItemClick = checkLearningListItemClick;
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 1;
        }
        // Header plus one row per learner, plus a footer once every learner is loaded and
        // selection mode is off. With count "10", 10 learners and isShow false give 12 rows with
        // the footer at position 11, and 8 learners give 9 rows. count must parse as an integer.
        return mData.learningInfoList.size() >= Integer.parseInt(mData.count) && !mData.isShow ? mData.learningInfoList.size() + 2 : mData.learningInfoList.size() + 1;
    }

    public int getTrueItemCount() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header and row count + 1 is the footer. With mData null there is one row,
        // so only position 0 is asked and count is never read.
        return position == 0 ? TATLE : position == Integer.parseInt(mData.count) + 1 ? FOOTER : DEFAULT;
    }


    /**
     * Remembers the view whose menu opened so closeMenu can close it later.
     */
    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDown(int position) {

    }

    /**
     * When a different view starts moving while a menu is open, that menu is closed, which keeps
     * at most one open.
     */
    @Override
    public void onMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * Does nothing when no menu is open. Afterwards menuIsOpen returns false.
     */
    public void closeMenu() {
        if (mMenu != null) {
            mMenu.closeMenu();
            mMenu = null;
        }
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the live map, so the caller's changes affect what rows show.
     */
    public Map<Integer, Boolean> getCheckMap() {
        return checkMap;
    }
}

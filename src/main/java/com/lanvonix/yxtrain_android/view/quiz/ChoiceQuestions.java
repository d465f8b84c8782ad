/*
 * Lays out one ChoiceQuestionsItem per answer of a quiz question in a vertical column and tracks
 * which answers the user has picked. setAllDataSources rebuilds the children and clears that
 * state. Each tapped item calls back into choicesItemClickListener, which updates the selection
 * for single or multiple choice mode and tells the OnAnswerListener whether anything is selected.
 * Two lists run in parallel: mPositionList holds child indexes as strings and mSelectList holds
 * answer values. setTureOrfalse later appends a result label to one selected item.
 */
package com.lanvonix.yxtrain_android.view.quiz;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.network.course.QuizBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * desc：选择题
 */

public class ChoiceQuestions extends LinearLayout implements ChoiceQuestionsItem.OnChoicesItemClickListener{

    /**
     * Picks the branch taken in choicesItemClickListener. It is not derived from the question, so
     * callers set it before the user taps.
     */
    private boolean isSingleChoice;
    private Context mContext;
    private boolean isClick = true;
    private QuizBean.QuizContentBean.Question mQuestion;
    /**
     * These values are returned by getSelectList. They hold answer numbers, except for
     * single-choice type 4, which stores "1" or "0".
     */
    private List<String> mSelectList = new ArrayList<>();
    private ArrayList<String> mPositionList = new ArrayList<>();

    /**
     * 单项选择或是多项选择
     * @return
     */
    public boolean isSingleChoice() {
        return isSingleChoice;
    }

    public void setSingleChoice(boolean singleChoice) {
        isSingleChoice = singleChoice;
    }

    private int mItemCount;

    public ChoiceQuestions(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ChoiceQuestions(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ChoiceQuestions(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * 获得position集合
     * @return
     */
    public ArrayList getmPositionList() {
        return mPositionList;
    }

    /**
     * 设置position集合
     * @param mPositionList
     */
    public void setmPositionList(ArrayList mPositionList) {
        this.mPositionList = mPositionList;
    }
    public void initView(){
        setOrientation(VERTICAL);
    }

    /**
     * 获得Item_count
     * @return
     */
    public int getItemCount() {
        return mItemCount;
    }

    /**
     * 设置Item数量
     * @param itemCount
     */
    public void setItemCount(int itemCount) {
        this.mItemCount = itemCount;
    }

    /**
     * 设置初始数据源
     * @param question
     */
    public void setAllDataSources(QuizBean.QuizContentBean.Question question){

        // A null question or answer list leaves the current children and selections as they are.
        if(question == null || question.getAnswerJson() ==null){
            return;
        }
        mPositionList.clear();
        mSelectList.clear();
        this.mQuestion=question;
        List<QuizBean.QuizContentBean.Answerjson> dataSources =question.getAnswerJson();

        // Each child's index equals its answer's index, which choicesItemClickListener relies on
        // when it calls getAnswerJson().get(i).
        mItemCount=dataSources.size();
        removeAllViews();
        for(int i=0;i<mItemCount;i++){
            ChoiceQuestionsItem choiceQuestionsItem=new ChoiceQuestionsItem(mContext);
            choiceQuestionsItem.setChoicesItemClickListener(this);
            choiceQuestionsItem.setOnItemClick(true);
            choiceQuestionsItem.setItemId(dataSources.get(i).getNo());
            choiceQuestionsItem.setItemContentText(dataSources.get(i).getContent());

            addView(choiceQuestionsItem);
        }
    }

    /**
     * 返回是否可以点击
     * @return
     */
    public boolean isClick() {
        return isClick;
    }

    /**
     * Pushes the flag to every existing child. Items built later by setAllDataSources are enabled
     * for clicks whatever this flag holds.
     */
    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
        int childCount=getChildCount();
        for(int i=0;i<childCount;i++){
            View view=getChildAt(i);
            ((ChoiceQuestionsItem)view).setOnItemClick(isClick);
        }
    }

    @Override
    public void choicesItemClickListener(ChoiceQuestionsItem choiceQuestionsItem) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // In single choice, tapping an unchecked item clears both lists and records only that
            // item, and every other item is unchecked. Tapping the item that is already checked
            // changes nothing. For example, on a type 1 question, tapping index 2 whose answer
            // number is 3 leaves positions ["2"] and selections ["3"].
            if (view != null && view instanceof ChoiceQuestionsItem&&isSingleChoice) {
                if (!((ChoiceQuestionsItem) view).isChecked()&&view == choiceQuestionsItem) {
                    mPositionList.clear();
                    mSelectList.clear();
                    ((ChoiceQuestionsItem) view).setSelected();
                    //记录选中的position
                    mPositionList.add(String.valueOf(i));
                    // 根据题目来判断是判断题还是单选题
                    if (mQuestion.getTypes()== 1) {
                        mSelectList.add(String.valueOf(mQuestion.getAnswerJson().get(i).getNo()));
                    } else if (mQuestion.getTypes()== 4) {
                        // Type 4 becomes "1" when the answer number is 1 and "0" otherwise. Any
                        // type other than 1 or 4 records the position but no selection.
                        if (mQuestion.getAnswerJson().get(i).getNo() == 1) {
                            mSelectList.add("1");
                        } else {
                            mSelectList.add("0");
                        }
                    }
                } else if (view != choiceQuestionsItem) {
                    ((ChoiceQuestionsItem) view).setUnSelected();
                }
            }
            // Multiple choice toggles the tapped item and adds or removes its answer number and
            // index by value. Tapping index 0 (number 1) and then index 2 (number 3) gives
            // selections ["1","3"] and positions ["0","2"]; tapping index 0 again leaves ["3"] and
            // ["2"].
            if (view != null && view instanceof ChoiceQuestionsItem && !isSingleChoice) {
                if (!((ChoiceQuestionsItem) view).isChecked() && view == choiceQuestionsItem) {
                    ((ChoiceQuestionsItem) view).setSelected();
                    mSelectList.add(String.valueOf(mQuestion.getAnswerJson().get(i).getNo()));
                    mPositionList.add(String.valueOf(i));
                } else if (((ChoiceQuestionsItem) view).isChecked() && view == choiceQuestionsItem) {
                    ((ChoiceQuestionsItem) view).setUnSelected();
                    mSelectList.remove(String.valueOf(mQuestion.getAnswerJson().get(i).getNo()));
                    mPositionList.remove(String.valueOf(i));
                }
            }

            // This runs inside the loop, so the listener is called once per child, each time with
            // whether at least one answer is selected.
            if(onAnswerListener!=null){
                if(mSelectList.size()>0){
                    onAnswerListener.confirmAnswer(true);
                }else{
                    onAnswerListener.confirmAnswer(false);
                }
            }
        }
    }

    /**
     * 对外提供的接口，返回当前所选答案
     * @return
     */
    public List getSelectList() {
        return mSelectList;
    }

    private void setEnable(boolean b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.setClickable(b);
        }
    }

    private OnAnswerListener onAnswerListener;

    public void setAnswerListener(OnAnswerListener listener){
        this.onAnswerListener = listener;
    }


    public interface OnAnswerListener{
        /**
         * 每次答题的提示
         * @param flag
         */
        void confirmAnswer(boolean flag);
    }

    /**
     * 答案选择完之后，展示结果
     * @param result  true 正确 false 错误
     */
    public void setTureOrfalse(boolean result){
        // Sorts the position strings and takes the first. That child's text is rewritten as its
        // content plus two spaces and the true or false label, parsed as HTML, and
        // setQuestionContent also marks the child selected. At least one position must be
        // recorded.
        Collections.sort(mPositionList);
        int position = Integer.parseInt(mPositionList.get(0).toString());
        View view = getChildAt(position);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(((ChoiceQuestionsItem) view).getQuestionContent());
        if(result){
            stringBuffer.append("  "+getResources().getString(R.string.tv_quiz_choice_true));
        }else {
            stringBuffer.append("  "+getResources().getString(R.string.tv_quiz_choice_false));
        }
        ((ChoiceQuestionsItem) view).setQuestionContent(Html.fromHtml(stringBuffer.toString()));
    }

    /**
     * Marks the child at position as selected without changing mPositionList or mSelectList.
     */
    public void updateSelectedItem(int position) {
        View view = getChildAt(position);
        ((ChoiceQuestionsItem) view).setSelected();
    }
}

/*
 * Presents the quiz as one flat RecyclerView list of typed rows held in mShowDatas, where each
 * row's view type is its enum ordinal. setContent lays out a head, one row per question and a
 * submit row. Each selection change in a question updates its QuestionItem and the count of
 * answered questions, and that count switches the submit row's Boolean model on or off. A submit
 * tap serialises every answer and posts it through LearningAction for the activity to verify. The
 * activity then calls setRightResult to replace the list, or setWrongResult to grade it in place.
 * The answered counter is static, so it is shared by all instances and reset by setContent.
 */
package com.lanvonix.yxtrain_android.course_17.quiz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;
import com.lanvonix.yxtrain_android.network.course.QuizBean;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.quiz.ChoiceQuestions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CourseQuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After setContent the rows are HEAD at 0, the questions at 1..n and SUBMIT at n+1.
     * setWrongResult depends on this offset.
     */
    protected List<QuizListItem> mShowDatas = new ArrayList<>();
    private final Context mContext;
    /**
     * Counts questions that currently have at least one option selected. It changes only when a
     * question moves between empty and non-empty.
     */
    private static int mSubmitQuestionSize = 0;
    /**
     * Question count from the last setContent. The submit button is enabled once
     * mSubmitQuestionSize reaches it.
     */
    private int mQuestionSize;
    /**
     * Mirrors the submit row's model and is checked inside the click handler. A disabled rebind
     * leaves any earlier listener attached, so this field decides whether a tap acts.
     */
    private boolean mEnableSubmitButton;
    /**
     * Set when a selection is made and cleared on submit. It lets isHasAnswered skip the row scan
     * in the common case.
     */
    private boolean mHasAnsweredNotSubmitted;
    private boolean mIsDeyang2018;

    public CourseQuizAdapter(Context context,boolean isDeyang2018) {
        mContext = context;
        mIsDeyang2018 = isDeyang2018;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal from getItemViewType, mapped back to the enum here. A type
        // without a case yields a null holder.
        return createHolderForType(mContext, parent, QuizListItem.Type.values()[viewType]);
    }

    public boolean isHasAnswered(){
        // This returns true only when something was chosen since the last submit and at least one
        // question still has a selection.
        if(!mHasAnsweredNotSubmitted){
            return false;
        }else{
            for (int i = 0; i < mShowDatas.size(); i++) {
                if (mShowDatas.get(i).mType == QuizListItem.Type.QUESTION) {
                    QuestionItem questionItem = (QuestionItem) mShowDatas.get(i).mData;
                    if(questionItem.hasSubmitAnswer){
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private RecyclerView.ViewHolder createHolderForType(Context context, ViewGroup parent, QuizListItem.Type type) {
        View view = null;
        RecyclerView.ViewHolder vh = null;
        switch (type) {
            case QUESTION:
                view = LayoutInflater.from(context).inflate(R.layout.item_quiz_question, parent, false);
                vh = new QuizQuestionViewHolder(view, context);
                break;
            case HEAD://答题头部
                view = LayoutInflater.from(context).inflate(QuizHeadViewHoler.resId, parent, false);
                vh = new QuizHeadViewHoler(view, context);
                break;
            case SUBMIT://答题提交
                view = LayoutInflater.from(context).inflate(R.layout.quiz_submit, parent, false);
                vh = new QuizSubmitViewHoler(view, context);
                break;
            case CONTINUE://答题结果页面继续学习
                view = LayoutInflater.from(context).inflate(R.layout.activity_quiz_result_continue, parent, false);
                vh = new QuizContinueViewHoler(view, context);
                break;
            case WRONG_RESULT_HEAD://答题错误结果页面头部
                view = LayoutInflater.from(context).inflate(QuizResultWrongViewHolder.resId, parent, false);
                vh = new QuizResultWrongViewHolder(view, context);
                break;
            case RIGHT_RESULT_HEAD://答题正确结果页面头部 adapter内部使用
                view = LayoutInflater.from(context).inflate(QuizResultRightViewHolder.resId, parent, false);
                vh = new QuizResultRightViewHolder(view, context);
                break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The deyang2018 flag is pushed only onto head holders, and only when it is set.
        if(mIsDeyang2018 && holder instanceof QuizHeadViewHoler){
            ((QuizHeadViewHoler)holder).setIsDeyang2018(mIsDeyang2018);
        }
        QuizListItem data = mShowDatas.get(position);
        // Every holder created above implements MultiModelSupport and receives the row's mData
        // together with its adapter position.
        MultiModelSupport multiSupportView = (MultiModelSupport) holder;
        multiSupportView.setModel(data.mData, position);
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the ordinal ties view types to the enum declaration order, so reordering
        // QuizListItem.Type also changes these ids.
        return mShowDatas.get(position).mType.ordinal();
    }

    /**
     * This appends rows to whatever mShowDatas already holds. The head row's model is the whole
     * QuizBean.
     */
    public void setContent(QuizBean bean) {//答题界面添加数据
        mSubmitQuestionSize = 0;
        if (null != bean) {
            {
                //head
                QuizListItem item = new QuizListItem();
                item.mType = QuizListItem.Type.HEAD;
                item.mData = bean;
                mShowDatas.add(item);
            }
            {
                //question list
                List<QuizBean.QuizContentBean.Questions> questionList = bean.result.getQuestions();
                // A null question list adds no question rows and leaves mQuestionSize as it was.
                if (null != questionList) {
                    mQuestionSize = questionList.size();
                    for (QuizBean.QuizContentBean.Questions question : questionList) {
                        QuizListItem item = new QuizListItem();
                        QuestionItem questionItem = new QuestionItem();
                        questionItem.question = question;
                        questionItem.isClickable = true;
                        questionItem.hasSubmitAnswer = false;
                        // BASE_TRUE_OR_FALSE means ungraded, so setModel marks the question
                        // neither right nor wrong.
                        questionItem.trueOrFalse = QuizQuestionViewHolder.BASE_TRUE_OR_FALSE;
                        item.mType = QuizListItem.Type.QUESTION;
                        item.mData = questionItem;
                        mShowDatas.add(item);
                    }
                }
            }
            {
                //submit
                QuizListItem item = new QuizListItem();
                item.mType = QuizListItem.Type.SUBMIT;
                // The submit row starts disabled. Its Boolean model is flipped by
                // setSubmitButtonClickable.
                item.mData = false;
                mShowDatas.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void setRightResult(){//答题结果
        // All rows are replaced by a right-result head and a continue row. Neither has mData, and
        // neither holder reads one.
        mShowDatas.clear();
        {
            //head
            QuizListItem item = new QuizListItem();
            item.mType = QuizListItem.Type.RIGHT_RESULT_HEAD;
            mShowDatas.add(item);
        }
        {
            //continue
            QuizListItem item = new QuizListItem();
            item.mType = QuizListItem.Type.CONTINUE;
            mShowDatas.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Grades in place: the head becomes a wrong-result head with ret as its model, each question
     * is marked and locked, and the submit row becomes a continue row.
     */
    public void setWrongResult(QuizAnswerBean ret){
        for (int i = 0; i < mShowDatas.size(); i++) {
            if(mShowDatas.get(i).mType == QuizListItem.Type.HEAD){
                mShowDatas.get(i).mType = QuizListItem.Type.WRONG_RESULT_HEAD;
                mShowDatas.get(i).mData = ret;
            }
            if(mShowDatas.get(i).mType == QuizListItem.Type.QUESTION) {
                QuestionItem questionItem = (QuestionItem) mShowDatas.get(i).mData;
                // The head occupies row 0, so row i maps to answer entry i-1. For example, row 3
                // reads ret.getData().get(2), which assumes the server returns entries in question
                // order.
                if (ret.getData().get(i-1).isIsCorrect()) { // head占了一个位置
                    questionItem.trueOrFalse = QuizQuestionViewHolder.TRUE;
                } else {
                    questionItem.trueOrFalse = QuizQuestionViewHolder.FALSE;
                }
                questionItem.isClickable = false;
            }
            if(mShowDatas.get(i).mType == QuizListItem.Type.SUBMIT){
                // Only the type changes here. The stale Boolean model is ignored by
                // QuizContinueViewHoler.
                mShowDatas.get(i).mType = QuizListItem.Type.CONTINUE;
            }
        }
        notifyDataSetChanged();
    }

    //锁定答题列表，不允许重新选择
    public void forbidRechoice(){
        // Locks every question row and rebinds the whole list so the option views pick up the
        // change.
        for (int i = 0; i < mShowDatas.size(); i++) {
            if(mShowDatas.get(i).mType == QuizListItem.Type.QUESTION) {
                QuestionItem questionItem = (QuestionItem) mShowDatas.get(i).mData;
                questionItem.isClickable = false;
            }
        }
        notifyDataSetChanged();
    }

    public void setSubmitButtonClickable(boolean canClick){

        // Each SUBMIT row gets the new Boolean and is rebound alone, so the rest of the list keeps
        // its state.
        mEnableSubmitButton = canClick;
        for (int i = 0; i < mShowDatas.size(); i++) {
            if(mShowDatas.get(i).mType == QuizListItem.Type.SUBMIT){
                mShowDatas.get(i).mData = canClick;
                notifyItemChanged(i);
            }
        }
    }


    /**
     * Joins each question's answer JSON into "[a1,a2]", then URL-encodes it as UTF-8. If that
     * encoding throws, the unencoded text is returned instead.
     */
    private String getAnswerString(){
        StringBuffer answer = new StringBuffer();
        answer.append("[");
        for (int i = 0; i < mShowDatas.size(); i++) {
            if (mShowDatas.get(i).mType == QuizListItem.Type.QUESTION) {
                QuestionItem questionItem = (QuestionItem) mShowDatas.get(i).mData;
                // A question that was never answered has a null answer, which StringBuffer appends
                // as the text "null".
                answer.append(questionItem.answer);
                answer.append(",");
            }
        }
        // This drops the comma after the last answer. With two answers A and B, "[A,B," becomes
        // "[A,B" before the closing bracket is added.
        answer = answer.deleteCharAt(answer.length() - 1);
        answer.append("]");
        String encoded = answer.toString();
        try {
            encoded = URLEncoder.encode(encoded, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }


    public class QuizQuestionViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public int resId = R.layout.item_quiz_question;
        private final Context mContext;
        private final View mContentView;
        private TextView mQuizType;
        private TextView mQuizNum;
        private TextView mQuizeContent;
        private ChoiceQuestions mChoiceQuestions;

        /**
         * Grading states stored in QuestionItem.trueOrFalse: 2 is ungraded, 1 is correct and 0 is
         * wrong.
         */
        final static int BASE_TRUE_OR_FALSE = 2;
        final static int TRUE = 1;
        final static int FALSE = 0;

        /**
         * Filled in setModel and read by generateAj to tag the answer with the question's type and
         * id.
         */
        int mQuestionId, mQuestionType;


        public QuizQuestionViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;

            mQuizType = (TextView) mContentView.findViewById(R.id.tv_quiz_type);
            mQuizNum = (TextView) mContentView.findViewById(R.id.tv_quiz_num);
            mQuizeContent = (TextView) mContentView.findViewById(R.id.tv_quiz_content);
            mChoiceQuestions = (ChoiceQuestions) mContentView.findViewById(R.id.cq_item);

        }


        @Override
        public void setModel(final Object model, int position) {
            final QuestionItem item = (QuestionItem) model;
            QuizBean.QuizContentBean.Questions question = item.question;
            mChoiceQuestions.setAllDataSources(question.getQuestion());
            mChoiceQuestions.setIsClick(item.isClickable);

            mQuizeContent.setText(question.getQuestion().getTitle());
            // The adapter position doubles as the question number, and the head row at 0 makes the
            // first question "1.".
            mQuizNum.setText(position + ".");

            mQuestionType = question.getQuestion().getTypes();
            mQuestionId = question.getQuestion().getqId();
            // Types 1 and 4 are single-choice and type 2 is multi-choice. Any other type leaves
            // the label and mode from the holder's previous binding.
            switch (mQuestionType) {
                case 1:
                    mChoiceQuestions.setSingleChoice(true);
                    mQuizType.setText("单选题");
                    break;
                case 2:
                    mChoiceQuestions.setSingleChoice(false);
                    mQuizType.setText("多选题");
                    break;
                case 4:
                    mChoiceQuestions.setSingleChoice(true);
                    mQuizType.setText("判断题");
                    break;
            }

            // Runs on each selection change. It stores the answer JSON, copies the selected
            // positions into the item so they survive rebinding, and updates the answered count.
            mChoiceQuestions.setAnswerListener(new ChoiceQuestions.OnAnswerListener() {
                @Override
                public void confirmAnswer(boolean isClick) {
                    item.answer = generateAj();
                    if (mChoiceQuestions.getmPositionList().size() > 0) {
                        mHasAnsweredNotSubmitted = true;

                    }
                    item.positionList.clear();
                    for (int i = 0; i < mChoiceQuestions.getmPositionList().size(); i++) {
                        String s = (String) mChoiceQuestions.getmPositionList().get(i);
                        item.positionList.add(s);
                    }
                    // The count moves only on an empty-to-selected or selected-to-empty change.
                    // Changing the selection twice on one question adds 1 once, and clearing it
                    // takes 1 away.
                    if (!item.hasSubmitAnswer && mChoiceQuestions.getmPositionList().size() > 0) {
                        mSubmitQuestionSize++;
                        item.hasSubmitAnswer = true;

                    } else if (item.hasSubmitAnswer && mChoiceQuestions.getmPositionList().size() == 0) {
                        mSubmitQuestionSize--;
                        item.hasSubmitAnswer = false;
                    }
                    // With 3 questions, the third answered question brings the count to 3 and
                    // enables submit. Clearing any one drops it to 2 and disables submit again.
                    if (mSubmitQuestionSize >= mQuestionSize) {
                        setSubmitButtonClickable(true);
                    } else {
                        setSubmitButtonClickable(false);
                    }
                }
            });
            // A recycled holder is rebound from the item's saved positions. On the first bind the
            // list is still null and gets created here.
            if (item.positionList != null) {
                for(int i = 0; i < item.positionList.size(); i++) {
                    mChoiceQuestions.updateSelectedItem(Integer.parseInt(item.positionList.get(i)));
                }
            }else{
                item.positionList = new ArrayList<>();
            }
            // Graded items hand the view a clone of the saved positions, so the view and the item
            // never share one list, and the view shows them as right or wrong.
            if (item.trueOrFalse == TRUE) {
                mChoiceQuestions.setmPositionList((ArrayList<String>) item.positionList.clone());
                mChoiceQuestions.setTureOrfalse(true);
            } else if (item.trueOrFalse == FALSE) {
                mChoiceQuestions.setmPositionList((ArrayList<String>) item.positionList.clone());
                mChoiceQuestions.setTureOrfalse(false);
            }

        }

        private String generateAj() {
            // Sorting in place keeps the answer independent of click order. The result is wrapped
            // as a JSON object with the keys answer, type and id.
            Collections.sort(mChoiceQuestions.getSelectList());
            String answer = Utils.listToJson(mChoiceQuestions.getSelectList());
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("answer", answer);
            hashMap.put("type", mQuestionType);
            hashMap.put("id", mQuestionId);
            return Utils.hashMapToJson(hashMap);
        }
    }

    public class QuizSubmitViewHoler extends RecyclerView.ViewHolder implements MultiModelSupport {

        public int resId = R.layout.quiz_submit;
        private final Context mContext;
        private final View mContentView;
        private final TextView mSubmit;

        public QuizSubmitViewHoler(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;

            mSubmit = (TextView) mContentView.findViewById(R.id.submit_button);
        }

        @Override
        public void setModel(Object model, int position) {
            // The model is the SUBMIT row's Boolean, set by setContent or
            // setSubmitButtonClickable.
            boolean enable = (Boolean) model;
            if (enable) {
                mSubmit.setBackground(mContext.getResources().getDrawable(R.drawable.selector_bt_quiz));
                mSubmit.setTextColor(mContext.getResources().getColorStateList(R.color.selector_bt_quiz_color));
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event reaches CourseQuizActivity as a LearningStore change, which
                        // then verifies the answers with the server.
                        if (mEnableSubmitButton) { // 发送提交答案的事件
                            String answerString = getAnswerString();
                            LearningAction.getInstance().sendSubmitAnswer("learning_type_submit_answer", answerString);
                            // Clearing this flag means leaving after a submit no longer asks for
                            // confirmation.
                            mHasAnsweredNotSubmitted = false;
                        }
                    }
                });
            } else {
                mSubmit.setBackgroundColor(mContext.getResources().getColor(R.color.color_f3f7fa));
                mSubmit.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
            }
        }
    }

    public class QuizContinueViewHoler extends RecyclerView.ViewHolder implements MultiModelSupport {

        public int resId = R.layout.activity_quiz_result_continue;
        private final Context mContext;
        private final View mContentView;
        private final TextView mContinue;

        public QuizContinueViewHoler(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;
            mContinue = (TextView) mContentView.findViewById(R.id.continue_course);
        }

        @Override
        public void setModel(Object model, int position) {
            mContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 发送结果页面点击继续学习事件
                    // The activity handles this event by returning the current status and
                    // finishing.
                    LearningAction.getInstance().sendQuizResultClick("learning_type_course_continue");
                }
            });
        }
    }

    /**
     * Per-question row state that outlives view recycling. hasSubmitAnswer is set while the
     * question has at least one selection, and answer holds the JSON from generateAj.
     */
    class QuestionItem {
        QuizBean.QuizContentBean.Questions question;

        ArrayList<String> positionList;
        boolean hasSubmitAnswer;
        boolean isClickable;

        int trueOrFalse;
        String answer;
    }
}

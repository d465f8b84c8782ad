/*
 * Implements one answer row of a choice question: a choice icon, the answer text, and true and
 * false labels. Only a tap on the icon is wired up, and it reaches the OnChoicesItemClickListener
 * only when isClick() is true; the parent decides what selection changes follow. Checked state
 * lives in a plain field, which setSelected and setUnSelected keep in step with the icon
 * background.
 */
package com.lanvonix.yxtrain_android.view.quiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

/**
 *  desc: 单选，多选题，判断题
 */

public class ChoiceQuestionsItem extends AbsChoiceQuestionsItem implements View.OnClickListener {

    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private String correctAnswer;

    /**
     * 获得答案id
     * @return
     */
    public String getCorrectAnswer() {
        return correctAnswer;
    }

    /**
     * 设置答案id
     * @param correctAnswer
     */
    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    private ImageView iv_quiz_choice;
    private TextView tv_quiz_choice_content,tv_quiz_choice_true,tv_quiz_choice_false;
    private int itemId;
    private boolean isChecked;
    private OnChoicesItemClickListener choicesItemClickListener;

    public ChoiceQuestionsItem(Context context) {
        super(context);
    }

    public ChoiceQuestionsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceQuestionsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // A click is dropped while isClick() is false, and also when no listener has been set.
        if (isClick()) {
            if(choicesItemClickListener!=null){
                choicesItemClickListener.choicesItemClickListener(this);
            }
        }
    }

    @Override
    protected void initView() {
        iv_quiz_choice = (ImageView) findViewById(R.id.iv_quiz_choice);
        tv_quiz_choice_content = (TextView) findViewById(R.id.tv_quiz_choice_content);
        tv_quiz_choice_true = (TextView) findViewById(R.id.tv_quiz_choice_true);
        tv_quiz_choice_false = (TextView) findViewById(R.id.tv_quiz_choice_false);
        iv_quiz_choice.setOnClickListener(this);
    }

    @Override
    protected View getView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choice_question_item;
    }

    @Override
    protected boolean isClick() {
        return isClick;
    }

    @Override
    protected void setItemContentText(String content) {
        // Resets the item to unchecked with the unselect icon before showing the text, so each
        // newly filled item starts unselected.
        setUnSelected();
        tv_quiz_choice_content.setText(content);
    }

    @Override
    public void toggle() {

    }

    /**
     * <p>Changes the checked state of this view.</p>
     *
     * @param checked true to check the view, false to uncheck it
     */
    @Override
    public void setChecked(boolean checked) {
        // Only sets the flag; the icon changes only through setSelected and setUnSelected.
        isChecked = checked;
    }

    /**
     * <p>Indicates the state of the Checkable.</p>
     *
     * @return true if the widget is checked, false otherwise
     */
    @Override
    public boolean isChecked() {
        return isChecked;
    }

    public void setItemId(int id) {
        this.itemId = id;
    }

    /**
     * Returns the number set by setItemId as a string; an item never given an id returns "0".
     */
    public String getItemId() {
        return String.valueOf(itemId);
    }

    /**
     * 设置为选中状态
     */
    public void setSelected(){
        setChecked(true);
        iv_quiz_choice.setBackgroundResource(R.drawable.icon_quiz_choice_select);
    }

    /**
     * 设置为未选中状态
     */
    public void setUnSelected(){
        setChecked(false);
        iv_quiz_choice.setBackgroundResource(R.drawable.icon_quiz_choice_unselect);
    }
    public void setTrueVisiable(){
        tv_quiz_choice_true.setVisibility(View.VISIBLE);
    }
    public void setFalseVisiable(){
        tv_quiz_choice_false.setVisibility(View.VISIBLE);
    }
    /**
     * 设置Item点击监听
     *
     * @param choicesItemClickListener
     */
    public void setChoicesItemClickListener(OnChoicesItemClickListener choicesItemClickListener) {
        this.choicesItemClickListener = choicesItemClickListener;
    }

    public CharSequence getQuestionContent(){
        // Returns plain text, so any styling on the shown text is lost when it is read back.
        return tv_quiz_choice_content.getText().toString();
    }
    public void setQuestionContent(CharSequence content){
        // Also marks the item selected, so result text set here always shows the item as chosen.
        setSelected();
        tv_quiz_choice_content.setText(content);
    }

    /**
     * Item点击监听
     */
    public interface OnChoicesItemClickListener{
        void choicesItemClickListener(ChoiceQuestionsItem choiceQuestionsItem);
    }

}

/*
 * A non-cancelable Android dialog that shows an image, a title, an optional second title line, and
 * either a left/right button pair or a single acknowledge row. Each constructor only stores the
 * image resource id and the texts, looking up int string ids through the Context at once, and sets
 * type to pick the button mode. No view exists until onCreate runs initView, which inflates
 * dialog_level_layout, copies the stored values into the views and applies the mode. Taps come
 * back through onClick, which forwards them to whichever listener the caller registered through
 * the two setters. Touch listeners on the two buttons swap their background and text color while
 * pressed, without consuming the event.
 */
package com.lanvonix.yxtrain_android.view.dailog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.R;

/*******************************************************************************
 * <p>Notes :
 *
 *  选择成绩dialog
 ******************************************************************************/

public class LevelChoiceDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept for inflating the layout in initView and for looking up colors in the touch listeners;
     * the superclass receives the same Context.
     */
    private Context context;

    private TextView mDialogTitle;

    private TextView mDialogTitleTwo;

    private ImageView mDialogView;

    private TextView mLeftButton;

    private TextView mRightButton;

    /**
     * Drawable resource id passed to setImageResource in initView, so it has to name a real
     * drawable.
     */
    private int DialogView;

    /**
     * 默认是选择结果的Dialog的类型
     */
    private int type = 0;

    /**
     * The String fields hold constructor values until initView copies them into the views; any
     * field the chosen constructor does not set stays null.
     */
    private String DialogTitle;

    /**
     * Text for the acknowledge row; it is applied only in type 1 and only when non-empty.
     */
    private String ClickItem;

    private String LeftButton;

    private String RightButton;

    private String DialogTitleTwo;

    /**
     * Click target of the single-button mode; onClick matches this container's id, not the inner
     * text view's.
     */
    private LinearLayout mLlIKnow;

    private LinearLayout mLlLeft;

    private LinearLayout mLlRight;

    private TextView mClickItem;

    /**
     * 构造方法
     * @param context   上下文
     * @param themeResId    资源文件
     * @param DialogView    个体图片
     * @param dialogTitleId   中间的提示文字
     */
    public LevelChoiceDialog(Context context, int themeResId, int DialogView, int dialogTitleId) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        this.DialogTitle = context.getString(dialogTitleId);

        // Type 1 selects the acknowledge row, so the left and right texts stay null here and their
        // rows are hidden in initView.
        type = 1;
    }

    /**
     * 构造方法
     * @param context   上下文
     * @param themeResId    资源文件
     * @param DialogView    个体图片
     * @param dialogTitleId   中间的提示文字
     * @param ClickItem         点击提示文字
     */
    public LevelChoiceDialog(Context context, int themeResId, int DialogView, int dialogTitleId, int ClickItem) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        this.DialogTitle = context.getString(dialogTitleId);
        // The int parameter shadows the String field of the same name, so this.ClickItem is needed
        // to store the looked-up string.
        this.ClickItem = context.getString(ClickItem);


        type = 1;
    }

    /**
     * 构造方法
     * @param context   上下文
     * @param themeResId    资源文件
     * @param DialogView    个体图片
     * @param DialogTitleId   中间的提示文字
     * @param LeftButtonId       左边的文字
     * @param RightButtonId     右边的文字
     */
    public LevelChoiceDialog(Context context, int themeResId, int DialogView, int DialogTitleId, int LeftButtonId, int RightButtonId) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        this.DialogTitle = context.getString(DialogTitleId);
        this.LeftButton = context.getString(LeftButtonId);
        this.RightButton = context.getString(RightButtonId);

        // Type 0 keeps the left/right buttons; initView's switch has no case for it, so the rows
        // keep the visibility the layout gives them.
        type = 0;
    }

    /**
     * 构造方法
     * @param context   上下文
     * @param themeResId    资源文件
     * @param DialogView    个体图片
     * @param DialogTitleId   中间的提示文字
     *
     * @param DialogTitleTwoId   中间的第二行的提示文字
     * @param LeftButtonId       左边的文字
     * @param RightButtonId     右边的文字
     */
    public LevelChoiceDialog(Context context, int themeResId, int DialogView, int DialogTitleId, int DialogTitleTwoId, int LeftButtonId, int RightButtonId) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        this.DialogTitle = context.getString(DialogTitleId);
        this.LeftButton = context.getString(LeftButtonId);
        this.RightButton = context.getString(RightButtonId);

        // The second line is looked up here but shown only if initView finds it non-empty.
        this.DialogTitleTwo = context.getString(DialogTitleTwoId);


        type = 0;
    }

    /**
     * 构造方法
     *
     * @param context       上下文
     * @param themeResId    资源文件
     * @param DialogView    个体图片
     * @param dialogTitle   中间的提示文字
     *
     */
    public LevelChoiceDialog(Context context, int themeResId, int DialogView, String dialogTitle) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        // String constructors store the text as given, with no resource lookup, so null reaches
        // setText in initView unchanged.
        this.DialogTitle = dialogTitle;

        type = 1;
    }


    /**
     * 构造方法
     * @param context       上下文
     * @param themeResId    资源文件
     * @param mDialogView    个体图片
     * @param mDialogTitle  中间提示文字
     * @param mLeftButton   左边的按钮
     * @param mRightButton  右边的按钮
     */
    public LevelChoiceDialog(Context context, int themeResId, int mDialogView, String mDialogTitle, String mLeftButton, String mRightButton) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = mDialogView;
        this.DialogTitle = mDialogTitle;
        this.LeftButton = mLeftButton;
        this.RightButton = mRightButton;

        type = 0;
    }

    /**
     * 构造方法
     * @param context       上下文
     * @param themeResId    资源文件
     * @param mDialogView    个体图片
     * @param mDialogTitle  中间提示文字
     * @param mLeftButton   左边的按钮
     * @param mRightButton  右边的按钮
     */
    public LevelChoiceDialog(Context context, int themeResId, int mDialogView,
                                   String mDialogTitle,
                                   String DialogTitleTwo,
                                   String mLeftButton,
                                   String mRightButton) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = mDialogView;
        this.DialogTitle = mDialogTitle;
        this.LeftButton = mLeftButton;
        this.RightButton = mRightButton;

        // A null or empty second line leaves that view as the layout defines it.
        this.DialogTitleTwo = DialogTitleTwo;

        type = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built only here from the stored fields, and the class has no setters for the
        // texts, so they are fixed once the dialog is created.
        initView();
        // With cancelable off, the back key and outside taps do not close the dialog; nothing in
        // this class calls dismiss, so closing is up to the listener code.
        setCancelable(false);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflated with no parent; setContentView then puts it in the dialog's window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_level_layout, null);
        setContentView(view);

        mDialogView = (ImageView) view.findViewById(R.id.img_dialog);
        mLeftButton = (TextView) view.findViewById(R.id.tv_left);
        mRightButton = (TextView) view.findViewById(R.id.tv_right);
        mDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        mLlIKnow = (LinearLayout) view.findViewById(R.id.ll_i_konw);
        mLlLeft = (LinearLayout) view.findViewById(R.id.ll_left);
        mLlRight = (LinearLayout) view.findViewById(R.id.ll_right);
        mClickItem = (TextView) view.findViewById(R.id.tv_i_know);

        mDialogTitleTwo = (TextView) view.findViewById(R.id.tv_dialog_title_two);

        // Fields left null by the constructor give setText(null), which shows empty text rather
        // than failing.
        mDialogTitle.setText(DialogTitle);
        mRightButton.setText(RightButton);
        mLeftButton.setText(LeftButton);
        mDialogView.setImageResource(DialogView);

        // The second line is made visible only when StringUtils reports text for it.
        if (!StringUtils.isEmpty(DialogTitleTwo)){
            mDialogTitleTwo.setText(DialogTitleTwo);
            mDialogTitleTwo.setVisibility(View.VISIBLE);
        }

        // All three click targets route to this class's onClick, which tells them apart by view
        // id.
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mLlIKnow.setOnClickListener(this);

        //左下角按钮的点击事件
        mLeftButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // DOWN and MOVE show the pressed shape with white text, UP restores the normal
                // shape and grey text; a press, a slide and a release give pressed, pressed,
                // normal.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mLeftButton.setBackgroundResource(R.drawable.shap_dialog_left_pressed);
                        mLeftButton.setTextColor(context.getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_UP:
                        mLeftButton.setBackgroundResource(R.drawable.shap_dialog_left);
                        mLeftButton.setTextColor(context.getResources().getColor(R.color.color_a1a7ae));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mLeftButton.setBackgroundResource(R.drawable.shap_dialog_left_pressed);
                        mLeftButton.setTextColor(context.getResources().getColor(R.color.color_white));
                        break;

                }
                // Returning false leaves the event unconsumed, so the view's click handling still
                // runs and onClick fires on release.
                return false;
            }
        });

        //右下角按钮的点击事件
        mRightButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Same pressed/normal swap as the left button, using the right-hand shapes.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mRightButton.setBackgroundResource(R.drawable.shap_dialog_right_pressed);
                        mRightButton.setTextColor(context.getResources().getColor(R.color.color_white));
                        break;
                    case MotionEvent.ACTION_UP:
                        mRightButton.setBackgroundResource(R.drawable.shap_dialog_right);
                        mRightButton.setTextColor(context.getResources().getColor(
                                R.color.color_a1a7ae));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRightButton.setBackgroundResource(R.drawable.shap_dialog_right_pressed);
                        mRightButton.setTextColor(context.getResources().getColor(R.color.color_white));
                        break;

                }
                // Not consuming the touch lets the tap reach onClick as clickRight.
                return false;
            }
        });

        switch (type){
            case 1:
                // Single-button mode: the acknowledge row is shown and both side rows are set to
                // GONE, so they take no space.
                mLlIKnow.setVisibility(View.VISIBLE);
                mLlRight.setVisibility(View.GONE);
                mLlLeft.setVisibility(View.GONE);

                // With no ClickItem, as with the constructors that do not take one, the row keeps
                // the text from the layout.
                if (!StringUtils.isEmpty(ClickItem)){
                    mClickItem.setText(ClickItem);
                }
                break;
        }
    }


    /**
     * 需要在按钮上注册监听的接口
     *
     */
    public interface ClickListenerInterface {

        /**
         * Called from onClick when the left text view is tapped.
         */
        public void clickLeft();

        public void clickRight();

    }

    /**
     * 基础选项，IKNow按钮监听事件的接口
     */
    public interface IKnowListenerInterface {
        /**
         * Called from onClick when the acknowledge row is tapped.
         */
        public void iKnowClick();
    }

    /**
     * Listeners are read only when a tap arrives, so they may be set before or after show.
     */
    private ClickListenerInterface clickListenerInterface;
    private IKnowListenerInterface iknowlistener;

    /**
     * 设置普遍意义的dialog的按钮的监听事件
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * 设置基础选项，IKnow按钮的监听事件
     */
    public void setIKnowClickListener(IKnowListenerInterface iKnowListenerInterface) {
        this.iknowlistener = iKnowListenerInterface;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Ids map as tv_right to clickRight, ll_i_konw to iKnowClick and tv_left to clickLeft; any
        // other id is ignored. The listener for the shown mode has to be registered before the
        // user can tap, because the call goes straight through the field.
        switch (v.getId()) {
            case R.id.tv_right:
                clickListenerInterface.clickRight();
                break;
            case R.id.ll_i_konw:
                iknowlistener.iKnowClick();
                break;
            case R.id.tv_left:
                clickListenerInterface.clickLeft();
                break;
        }
    }
}

/*
 * Builds a modal Android dialog around dialog_video_layout: an image, a title, an optional second
 * line, and either two side buttons (type 0) or one acknowledge row (type 1). Constructors store
 * resource ids and texts and choose the type; int string ids are turned into strings at
 * construction through the Context. When the dialog is first created, initView inflates the
 * layout, fills the views, wires the touch feedback and click routing, and hides the rows the mode
 * does not use. Caller code registers a ClickListenerInterface or an IKnowListenerInterface, and
 * onClick forwards each tap to it by view id.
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

public class RecordVideoDialog extends Dialog implements View.OnClickListener{

    /**
     * Used in initView to inflate the layout and inside both touch listeners to read colors.
     */
    private Context context;

    private TextView mDialogTitle;

    private TextView mDialogTitleTwo;

    private ImageView mDialogView;

    private TextView mLeftButton;

    private TextView mRightButton;

    /**
     * Drawable resource id for the image view; it is only read in initView.
     */
    private int DialogView;

    /**
     * 默认是选择结果的Dialog的类型
     */
    private int type = 0;

    /**
     * Holds the title until initView sets it; every constructor fills it, either from a string id
     * or as given.
     */
    private String DialogTitle;

    /**
     * Only the five-argument int constructor sets this; elsewhere it stays null and the
     * acknowledge row keeps its layout text.
     */
    private String ClickItem;

    private String LeftButton;

    private String RightButton;

    private String DialogTitleTwo;

    /**
     * Clicks on this container, not on the text inside it, are what onClick recognizes for the
     * acknowledge action.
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
    public RecordVideoDialog(Context context, int themeResId, int DialogView, int dialogTitleId) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        this.DialogTitle = context.getString(dialogTitleId);

        // Type 1 hides the left/right rows in initView; LeftButton and RightButton remain null
        // here.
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
    public RecordVideoDialog(Context context, int themeResId, int DialogView, int dialogTitleId, int ClickItem) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        this.DialogTitle = context.getString(dialogTitleId);
        // this.ClickItem is required because the int parameter hides the field of the same name.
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
    public RecordVideoDialog(Context context, int themeResId, int DialogView, int DialogTitleId, int LeftButtonId, int RightButtonId) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        this.DialogTitle = context.getString(DialogTitleId);
        this.LeftButton = context.getString(LeftButtonId);
        this.RightButton = context.getString(RightButtonId);

        // Type 0 has no branch in initView's switch, so the side rows stay as the layout defines
        // them.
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
    public RecordVideoDialog(Context context, int themeResId, int DialogView, int DialogTitleId, int DialogTitleTwoId, int LeftButtonId, int RightButtonId) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        this.DialogTitle = context.getString(DialogTitleId);
        this.LeftButton = context.getString(LeftButtonId);
        this.RightButton = context.getString(RightButtonId);

        // The second line is resolved now and shown later only if non-empty.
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
    public RecordVideoDialog(Context context, int themeResId, int DialogView, String dialogTitle) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = DialogView;
        // No lookup here: the string is kept as passed, null included.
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
    public RecordVideoDialog(Context context, int themeResId, int mDialogView, String mDialogTitle,
                             String mLeftButton, String mRightButton) {
        super(context, themeResId);
        this.context = context;
        this.DialogView = mDialogView;
        this.DialogTitle = mDialogTitle;
        this.LeftButton = mLeftButton;
        this.RightButton = mRightButton;

        // Two-button mode from plain strings; the second title line stays null and stays as the
        // layout has it.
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
    public RecordVideoDialog(Context context, int themeResId, int mDialogView,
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

        // Stored as given; initView shows it only when StringUtils finds text in it.
        this.DialogTitleTwo = DialogTitleTwo;

        type = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs once per creation, so the views always reflect the constructor values.
        initView();
        // Back presses and outside taps cannot close this dialog; the registered listeners decide
        // when it goes away, as this class never dismisses it.
        setCancelable(false);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // No parent is given to the inflater; setContentView attaches the view to the dialog's
        // window.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_video_layout, null);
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

        // Texts the constructor left null give setText(null), which leaves those views empty.
        mDialogTitle.setText(DialogTitle);
        mRightButton.setText(RightButton);
        mLeftButton.setText(LeftButton);
        mDialogView.setImageResource(DialogView);

        // Visibility of the second line changes only when there is text to show.
        if (!StringUtils.isEmpty(DialogTitleTwo)){
            mDialogTitleTwo.setText(DialogTitleTwo);
            mDialogTitleTwo.setVisibility(View.VISIBLE);
        }

        // Left, right and the acknowledge row share one OnClickListener, this dialog itself.
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mLlIKnow.setOnClickListener(this);

        //左下角按钮的点击事件
        mLeftButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Pressed shape and white text on DOWN and MOVE, normal shape and grey text on UP;
                // a press followed by a drag and a lift goes pressed, pressed, normal.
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
                // Returning false keeps the event flowing to the view's click handling, so onClick
                // still fires.
                return false;
            }
        });

        //右下角按钮的点击事件
        mRightButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Mirrors the left button's feedback with the right-hand shape drawables.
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
                // The touch is not consumed, so the tap still reaches onClick and clickRight.
                return false;
            }
        });

        // Only type 1 is handled; type 0 falls through with no change.
        switch (type){
            case 1:
                // Acknowledge mode shows only the single row; GONE removes both side rows from the
                // layout.
                mLlIKnow.setVisibility(View.VISIBLE);
                mLlRight.setVisibility(View.GONE);
                mLlLeft.setVisibility(View.GONE);

                // The acknowledge text is overwritten only when one was supplied.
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
         * onClick calls this when tv_left is tapped.
         */
        public void clickLeft();

        public void clickRight();

    }

    /**
     * 基础选项，IKNow按钮监听事件的接口
     */
    public interface IKnowListenerInterface {
        /**
         * onClick calls this when the ll_i_konw row is tapped.
         */
        public void iKnowClick();
    }

    /**
     * These fields are read at tap time in onClick, so a listener can be registered either before
     * or after the dialog is shown.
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
        // Dispatch by id: tv_right to clickRight, ll_i_konw to iKnowClick, tv_left to clickLeft,
        // anything else ignored. The listener for the visible mode must be set first, since it is
        // called directly through its field.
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

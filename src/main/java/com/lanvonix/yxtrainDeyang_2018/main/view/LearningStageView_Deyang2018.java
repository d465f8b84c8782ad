/*
 * Shows a list of learning tools as up to two rows of four cells, filled into a fixed inflated
 * layout. The constructors inflate the layout and collect each row's cells, icons, titles and
 * dividers into parallel lists indexed by slot. setStageList then fills the slots from the tool
 * list and attaches click handlers. A tap on a cell posts a LearningStageViewMsg on the default
 * EventBus carrying the current stage id and the tapped tool. The stage id is read when the tap
 * happens, so setStageId may be called before or after setStageList.
 */
package com.lanvonix.yxtrainDeyang_2018.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.common.eventbusMsg.LearningStageViewMsg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.main.net.LearningResponse_Deyang2018;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LearningStageView_Deyang2018 extends LinearLayout {

    private LinearLayout mViewRoot;
    private LayoutInflater mInflater;

    private LinearLayout mChildView2;
    private ImageView mNextStep;

    /**
     * Number of filled slots in each row, from 0 to 4; initListener wires click handlers on only
     * this many cells per row.
     */
    private int mChildView1_ChildCount;
    private int mChildView2_ChildCount;

    /**
     * Per-slot lists kept in parallel: index i of the cell, icon and title lists all belong to the
     * same slot, in layout order.
     */
    private List<LinearLayout> mChildView1_SubView = new ArrayList<LinearLayout>(4);
    private List<LinearLayout> mChildView2_SubView = new ArrayList<LinearLayout>(4);

    private List<ImageView> mChildView1_ImgView = new ArrayList<ImageView>(4);
    private List<ImageView> mChildView2_ImgView = new ArrayList<ImageView>(4);

    private List<TextView> mChildView1_TextView = new ArrayList<TextView>(4);
    private List<TextView> mChildView2_TextView = new ArrayList<TextView>(4);

    /**
     * Divider lists hold three entries per row, because the first cell has none; divider i sits
     * before cell i + 1, which is why initData reads it with i - 1.
     */
    private List<ImageView> mChildView1_Divider = new ArrayList<ImageView>(4);
    private List<ImageView> mChildView2_Divider = new ArrayList<ImageView>(4);

    private List<LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean> mToolList;
    private String mStageId;

    public LearningStageView_Deyang2018(Context context) {
        super(context);
        init(context);
    }

    public LearningStageView_Deyang2018(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public LearningStageView_Deyang2018(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated into this view before the two lookup methods run, since they
     * find every cell by id among this view's children.
     */
    private void init(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(VERTICAL);
        // Inflating with a root attaches the layout to this view and returns that root, so
        // mViewRoot ends up being this view itself.
        mViewRoot = (LinearLayout) mInflater.inflate(R.layout.learning_stage_view, this);
        initChildView1();
        initChildView2();
    }

    /**
     * A null or empty list does nothing and leaves the slots as the layout declares them. Each
     * later call refills every slot and sets fresh click handlers, replacing the earlier ones.
     */
    public void setStageList(List<LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean> stageList) {
        mToolList = stageList;
        if (null != mToolList && mToolList.size() > 0) {
            initData();
            initListener();
        }
    }

    /**
     * Example with six tools: the first row gets min(6, 4) = 4 filled cells; the second row gets 6
     * - 4 = 2, so cells five and six show with the divider between them, while cells seven and
     * eight and their dividers are hidden.
     */
    private void initData() {
        // The first row holds up to four tools, the second row the next four
        mChildView1_ChildCount = mToolList.size() > 4 ? 4 : mToolList.size();
        for (int i = 0; i < mChildView1_ChildCount; i++) {
            LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean bean = mToolList.get(i);
            mChildView1_SubView.get(i).setVisibility(VISIBLE);
            if (i > 0) {
                mChildView1_Divider.get(i - 1).setVisibility(VISIBLE);
            }
            mChildView1_TextView.get(i).setText(bean.getName());
            mChildView1_ImgView.get(i).setImageResource(R.drawable.learning_tool_processing);
        }
        // Unused first-row slots become INVISIBLE rather than GONE, so the filled cells keep their
        // positions. The loop starts at a count of at least 1, so i - 1 never drops below zero.
        for (int i = mChildView1_ChildCount; i < 4; i++) {
            mChildView1_SubView.get(i).setVisibility(INVISIBLE);
            mChildView1_Divider.get(i - 1).setVisibility(INVISIBLE);
        }

        // Example with eleven tools: the second row gets min(11 - 4, 4) = 4 cells; tools past the
        // eighth are not shown anywhere.
        if (mToolList.size() > 4) {
            mChildView2_ChildCount = mToolList.size() - 4 > 4 ? 4 : mToolList.size() - 4;
            mChildView2.setVisibility(VISIBLE);

            for (int i = 0; i < mChildView2_ChildCount; i++) {
                mNextStep.setVisibility(VISIBLE);
                LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean bean = mToolList.get(i + 4);
                mChildView2_SubView.get(i).setVisibility(VISIBLE);
                if (i > 0) {
                    mChildView2_Divider.get(i - 1).setVisibility(VISIBLE);
                }
                mChildView2_TextView.get(i).setText(bean.getName());
                mChildView2_ImgView.get(i).setImageResource(R.drawable.learning_tool_processing);
            }
            // Empties the second-row slots past the count and hides their dividers too, so no
            // divider shows beside an empty cell.
            for (int i = mChildView2_ChildCount; i < 4; i++) {
                mChildView2_SubView.get(i).setVisibility(INVISIBLE);
                if (i > 0) {
                    mChildView2_Divider.get(i - 1).setVisibility(INVISIBLE);
                }
            }
        } else {
            // With four or fewer tools, the second row and the image before it are removed from
            // layout entirely. The count of 0 keeps initListener from wiring any second-row cell.
            mChildView2_ChildCount = 0;
            mNextStep.setVisibility(GONE);
            mChildView2.setVisibility(GONE);
        }
    }

    /**
     * Collects the first row's four slots in order; only slots two to four add a divider.
     */
    private void initChildView1() {

        LinearLayout subView = (LinearLayout) findViewById(R.id.learning_tool_cell_01);
        ImageView imageView = (ImageView) findViewById(R.id.learning_tool_img_01);
        TextView textView = (TextView) findViewById(R.id.learning_tool_title_01);
        mChildView1_SubView.add(subView);
        mChildView1_ImgView.add(imageView);
        mChildView1_TextView.add(textView);

        subView = (LinearLayout)findViewById(R.id.learning_tool_cell_02);
        imageView = (ImageView) findViewById(R.id.learning_tool_img_02);
        textView = (TextView) findViewById(R.id.learning_tool_title_02);
        ImageView divider = (ImageView) findViewById(R.id.learning_next_02);
        mChildView1_SubView.add(subView);
        mChildView1_ImgView.add(imageView);
        mChildView1_TextView.add(textView);
        mChildView1_Divider.add(divider);

        subView = (LinearLayout)findViewById(R.id.learning_tool_cell_03);
        imageView = (ImageView) findViewById(R.id.learning_tool_img_03);
        textView = (TextView) findViewById(R.id.learning_tool_title_03);
        divider = (ImageView) findViewById(R.id.learning_next_03);
        mChildView1_SubView.add(subView);
        mChildView1_ImgView.add(imageView);
        mChildView1_TextView.add(textView);
        mChildView1_Divider.add(divider);

        subView = (LinearLayout)findViewById(R.id.learning_tool_cell_04);
        imageView = (ImageView) findViewById(R.id.learning_tool_img_04);
        textView = (TextView) findViewById(R.id.learning_tool_title_04);
        divider = (ImageView) findViewById(R.id.learning_next_04);
        mChildView1_SubView.add(subView);
        mChildView1_ImgView.add(imageView);
        mChildView1_TextView.add(textView);
        mChildView1_Divider.add(divider);

    }

    /**
     * Each handler captures its own slot index. The tool is looked up in mToolList only when the
     * cell is tapped, so it comes from whichever list was set last.
     */
    private void initListener() {
        for (int i = 0; i < mChildView1_ChildCount; i++) {
            final int position = i;
            mChildView1_SubView.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new LearningStageViewMsg(mStageId, mToolList.get(position)));
                }
            });
        }

        for (int i = 0; i < mChildView2_ChildCount; i++) {
            final int position = i;
            mChildView2_SubView.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearningResponse_Deyang2018.ExamineBean.ProcessBean.ToolExamineVoListBean bean = mToolList.get(position);
                    // Second-row slot i maps to tool i + 4, the same offset initData used to fill
                    // the title.
                    EventBus.getDefault().post(new LearningStageViewMsg(mStageId, mToolList.get(position + 4)));
                }
            });
        }
    }

    /**
     * Does the same for the second row, and also keeps the row container and the image before it
     * so initData can show or hide the whole row at once.
     */
    private void initChildView2() {

        mNextStep = (ImageView) findViewById(R.id.learning_next_05);
        mChildView2 = (LinearLayout) findViewById(R.id.childview2);
        // The row starts visible; initData hides it when there are four or fewer tools.
        mChildView2.setVisibility(VISIBLE);
        LinearLayout subView = (LinearLayout) findViewById(R.id.learning_tool_cell_05);
        ImageView imageView = (ImageView) findViewById(R.id.learning_tool_img_05);
        TextView textView = (TextView) findViewById(R.id.learning_tool_title_05);
        mChildView2_SubView.add(subView);
        mChildView2_ImgView.add(imageView);
        mChildView2_TextView.add(textView);

        subView = (LinearLayout)findViewById(R.id.learning_tool_cell_06);
        imageView = (ImageView) findViewById(R.id.learning_tool_img_06);
        textView = (TextView) findViewById(R.id.learning_tool_title_06);
        ImageView divider = (ImageView) findViewById(R.id.learning_next_06);
        mChildView2_SubView.add(subView);
        mChildView2_ImgView.add(imageView);
        mChildView2_TextView.add(textView);
        mChildView2_Divider.add(divider);

        subView = (LinearLayout)findViewById(R.id.learning_tool_cell_07);
        imageView = (ImageView) findViewById(R.id.learning_tool_img_07);
        textView = (TextView) findViewById(R.id.learning_tool_title_07);
        divider = (ImageView) findViewById(R.id.learning_next_07);
        mChildView2_SubView.add(subView);
        mChildView2_ImgView.add(imageView);
        mChildView2_TextView.add(textView);
        mChildView2_Divider.add(divider);

        subView = (LinearLayout)findViewById(R.id.learning_tool_cell_08);
        imageView = (ImageView) findViewById(R.id.learning_tool_img_08);
        textView = (TextView) findViewById(R.id.learning_tool_title_08);
        divider = (ImageView) findViewById(R.id.learning_next_08);
        mChildView2_SubView.add(subView);
        mChildView2_ImgView.add(imageView);
        mChildView2_TextView.add(textView);
        mChildView2_Divider.add(divider);
    }

    /**
     * The id is stored in a field rather than copied into the handlers, so every later tap posts
     * this value.
     */
    public void setStageId(String stageid) {
        mStageId = stageid;
    }
}

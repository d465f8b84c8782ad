/*
 * Vertical LinearLayout that inflates learning_stage_view into itself and shows a stage's tools in
 * two rows of up to four cells, each cell made of a container, an icon and a title. The init*
 * methods collect the cells by id into index-aligned lists. setStageList then fills the first four
 * tools into row one and the next four into row two, hides the unused cells, and binds click
 * listeners. A click sends the stage id and the tool to the LearningAction singleton. Tools past
 * the eighth are not shown, and setStageId may be called before or after setStageList because the
 * id is read at click time.
 */
package com.lanvonix.yxtrain_android.newMainPage.learning;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;
import com.lanvonix.yxtrain_android.newMainPage.PersonalCenterBean;

import java.util.ArrayList;
import java.util.List;

public class LearningStageView extends LinearLayout{
    private Context 							mContext;
    private LayoutInflater 						mInflater;

    /**
     * The sub-view, icon and title lists are indexed by cell 0 to 3 within their row, in the order
     * the init methods add them.
     */
    private List<LinearLayout> 					mChildView1_SubView = new ArrayList<>(4);
    private List<LinearLayout> 					mChildView2_SubView = new ArrayList<>(4);
    private List<ImageView>						mChildView1_ImgView = new ArrayList<>(4);
    private List<ImageView>						mChildView2_ImgView = new ArrayList<>(4);
    private List<TextView>                      mChildView1_TextView = new ArrayList<>(4);
    private List<TextView>                      mChildView2_TextView = new ArrayList<>(4);
    /**
     * The arrow between the two rows, shown only when row two has tools.
     */
    private ImageView mNextStep;
    private		LinearLayout						mViewRoot;
    private		int									mChildView1_ChildCount;	//childview1中要显示的子item个数0-4
    private		int									mChildView2_ChildCount;
    private		List<PersonalCenterBean.StagesBean.ToolsBean> mToolList;
    private LinearLayout mChildView2;
    private String mStageId;
    /**
     * The divider lists hold three entries each: the divider at index i - 1 sits before cell i,
     * and cell 0 has none.
     */
    private List<ImageView>                     mChildView1_Divider = new ArrayList<>(4);
    private List<ImageView>                     mChildView2_Divider = new ArrayList<>(4);


    public LearningStageView(Context context) {
        super(context);
        init(context);
    }

    public LearningStageView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public LearningStageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with this as root attaches the layout and returns this, so the findViewById
        // calls in the init methods below can find the cells.
        mViewRoot = (LinearLayout)mInflater.inflate(R.layout.learning_stage_view, this);
        initChildView1();
        initChildView2();
    }


    /**
     * Singleton fetched once per view at construction; every tool click is reported through it.
     */
    LearningAction mAction = LearningAction.getInstance();

    public void setStageList(List<PersonalCenterBean.StagesBean.ToolsBean> stageList){
        mToolList = stageList;
        // A null or empty list returns early without touching the cells or binding listeners, so
        // the view stays as inflated or as last filled.
        if (mToolList == null || mToolList.size() <= 0) {
            return;
        }
        initData();
        initListener();
    }

    private void initData(){
        //设置图标
        mChildView1_ChildCount = mToolList.size() > 4 ? 4 : mToolList.size();
        for (int i = 0; i < mChildView1_ChildCount; i++) {
            PersonalCenterBean.StagesBean.ToolsBean bean = mToolList.get(i);
            mChildView1_SubView.get(i).setVisibility(VISIBLE);
            if (i > 0) {
                mChildView1_Divider.get(i - 1).setVisibility(VISIBLE);
            }
            mChildView1_TextView.get(i).setText(bean.getName());
            // Status 0 gets the "to be opened" icon when the previous tool has status 1 and the
            // unlock icon otherwise; status 1 shows processing, status 2 shows complete, and any
            // other value leaves the icon as it was.
            if (bean.getStatus() == 0 ) {
                if (i > 0 && mToolList.get(i - 1).getStatus() == 1) {
                    mChildView1_ImgView.get(i).setImageResource(R.drawable.learning_tool_tobeopened);
                } else {
                    mChildView1_ImgView.get(i).setImageResource(R.drawable.learning_tool_unlock);
                }
            } else if (bean.getStatus() == 1) {
                mChildView1_ImgView.get(i).setImageResource(R.drawable.learning_tool_processing);
            } else if (bean.getStatus() == 2) {
                mChildView1_ImgView.get(i).setImageResource(R.drawable.learning_complete);
            }
        }
        // The early return in setStageList keeps mChildView1_ChildCount at least 1, so i - 1 never
        // drops below 0 here. Hiding the divider before each unused cell keeps arrows from
        // pointing at empty slots.
        for (int i = mChildView1_ChildCount; i < 4; i++) {
            mChildView1_SubView.get(i).setVisibility(View.INVISIBLE);
            mChildView1_Divider.get(i -1).setVisibility(INVISIBLE);
        }
        if(mToolList.size() > 4) {
            // Example: 10 tools leave 6 for row two, which is capped at 4, so tools 8 and 9 are
            // never shown.
            mChildView2_ChildCount = mToolList.size() - 4 > 4 ? 4 : mToolList.size() - 4;
            mChildView2.setVisibility(VISIBLE);
            for (int i = 0; i < mChildView2_ChildCount; i++) {
                mNextStep.setVisibility(VISIBLE);
                PersonalCenterBean.StagesBean.ToolsBean bean = mToolList.get(i + 4);
                mChildView2_SubView.get(i).setVisibility(VISIBLE);
                if (i > 0) {
                    mChildView2_Divider.get(i - 1).setVisibility(VISIBLE);
                }
                mChildView2_TextView.get(i).setText(bean.getName());
                // In row two, status 0 always uses the unlock icon and does not look at the
                // previous tool.
                if (bean.getStatus() == 0) {
                    mChildView2_ImgView.get(i).setImageResource(R.drawable.learning_tool_unlock);
                } else if (bean.getStatus() == 1) {
                    mChildView2_ImgView.get(i).setImageResource(R.drawable.learning_tool_processing);
                } else if (bean.getStatus() == 2) {
                    mChildView2_ImgView.get(i).setImageResource(R.drawable.learning_complete);
                }
            }
            for (int i = mChildView2_ChildCount; i < 4; i++) {
                mChildView2_SubView.get(i).setVisibility(INVISIBLE);
                if (i > 0) {
                    mChildView2_Divider.get(i - 1).setVisibility(INVISIBLE);
                }
            }
        }else {
            // With a zero count, initListener binds no row-two clicks.
            mChildView2_ChildCount = 0;
            mNextStep.setVisibility(GONE);
            mChildView2.setVisibility(GONE);
        }
    }

    private void initChildView1(){
        /************ 0 - 1 ***************/
        LinearLayout subView = (LinearLayout) findViewById(R.id.learning_tool_cell_01);
        ImageView imageView = (ImageView) findViewById(R.id.learning_tool_img_01);
        TextView textView = (TextView)findViewById(R.id.learning_tool_title_01);
        mChildView1_SubView.add(subView);
        mChildView1_ImgView.add(imageView);
        mChildView1_TextView.add(textView);
        //*********** 1 - 2 ***************/
        LinearLayout subView1 = (LinearLayout) findViewById(R.id.learning_tool_cell_02);
        ImageView imageView1= (ImageView) findViewById(R.id.learning_tool_img_02);
        TextView textView1 = (TextView)findViewById(R.id.learning_tool_title_02);
        ImageView divider = (ImageView) findViewById(R.id.learning_next_02);
        mChildView1_SubView.add(subView1);
        mChildView1_ImgView.add(imageView1);
        mChildView1_TextView.add(textView1);
        mChildView1_Divider.add(divider);
        //*********** 2 - 3 ***************/
        LinearLayout subView2 = (LinearLayout) findViewById(R.id.learning_tool_cell_03);
        ImageView imageView2= (ImageView) findViewById(R.id.learning_tool_img_03);
        TextView textView2 = (TextView)findViewById(R.id.learning_tool_title_03);
        ImageView divider1 = (ImageView) findViewById(R.id.learning_next_03);
        mChildView1_SubView.add(subView2);
        mChildView1_ImgView.add(imageView2);
        mChildView1_TextView.add(textView2);
        mChildView1_Divider.add(divider1);
        //*********** 3 - 4 ***************/
        LinearLayout subView3 = (LinearLayout) findViewById(R.id.learning_tool_cell_04);
        ImageView imageView3= (ImageView) findViewById(R.id.learning_tool_img_04);
        TextView textView3 = (TextView)findViewById(R.id.learning_tool_title_04);
        ImageView divider2 = (ImageView) findViewById(R.id.learning_next_04);
        mChildView1_SubView.add(subView3);
        mChildView1_ImgView.add(imageView3);
        mChildView1_TextView.add(textView3);
        mChildView1_Divider.add(divider2);
    }

    private void initChildView2(){
        // learning_next_05 is the arrow between rows and is kept apart from the row-two divider
        // list, which uses ids 06 to 08.
        mNextStep = (ImageView) findViewById(R.id.learning_next_05);
        mChildView2 = (LinearLayout) findViewById(R.id.childview2);
        // Shown at first; initData hides it when there are four or fewer tools.
        mChildView2.setVisibility(VISIBLE);

        LinearLayout subView = (LinearLayout) findViewById(R.id.learning_tool_cell_05);
        ImageView imageView = (ImageView) findViewById(R.id.learning_tool_img_05);
        TextView textView = (TextView) findViewById(R.id.learning_tool_title_05);
        mChildView2_SubView.add(subView);
        mChildView2_ImgView.add(imageView);
        mChildView2_TextView.add(textView);
        // 5 - 6
        LinearLayout subView1 = (LinearLayout) findViewById(R.id.learning_tool_cell_06);
        ImageView imageView1= (ImageView) findViewById(R.id.learning_tool_img_06);
        TextView textView1 = (TextView)findViewById(R.id.learning_tool_title_06);
        ImageView divider = (ImageView) findViewById(R.id.learning_next_06);
        mChildView2_SubView.add(subView1);
        mChildView2_ImgView.add(imageView1);
        mChildView2_TextView.add(textView1);
        mChildView2_Divider.add(divider);
        // 6 - 7
        LinearLayout subView2 = (LinearLayout) findViewById(R.id.learning_tool_cell_07);
        ImageView imageView2= (ImageView) findViewById(R.id.learning_tool_img_07);
        TextView textView2 = (TextView)findViewById(R.id.learning_tool_title_07);
        ImageView divider1 = (ImageView) findViewById(R.id.learning_next_07);
        mChildView2_SubView.add(subView2);
        mChildView2_ImgView.add(imageView2);
        mChildView2_TextView.add(textView2);
        mChildView2_Divider.add(divider1);
        // 7 - 8
        LinearLayout subView3 = (LinearLayout) findViewById(R.id.learning_tool_cell_08);
        ImageView imageView3= (ImageView) findViewById(R.id.learning_tool_img_08);
        TextView textView3 = (TextView)findViewById(R.id.learning_tool_title_08);
        ImageView divider2 = (ImageView) findViewById(R.id.learning_next_08);
        mChildView2_SubView.add(subView3);
        mChildView2_ImgView.add(imageView3);
        mChildView2_TextView.add(textView3);
        mChildView2_Divider.add(divider2);
    }

    private void initListener(){
        // Listeners go only on cells that hold a tool. Each captures its own final index, and the
        // tool and stage id are read from the fields at click time.
        for(int i = 0; i < mChildView1_ChildCount; i++){
            final int position = i;
            mChildView1_SubView.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAction.sendToolItemClick("learning_type_tool_stage",mStageId,mToolList.get(position));
                }
            });
        }
        for(int i = 0; i < mChildView2_ChildCount; i++){
            final int position = i;
            mChildView2_SubView.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalCenterBean.StagesBean.ToolsBean bean = mToolList.get(position);
                    // Row-two cell i stands for tool i + 4 in the full list.
                    mAction.sendToolItemClick("learning_type_tool_stage",mStageId,mToolList.get(position + 4));
                }
            });
        }
    }

    /**
     * Kept only for the click events sent from the tool cells.
     */
    public void setStageId(String stageid){
        mStageId = stageid;
    }
}

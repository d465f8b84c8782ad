/*
 * Shows one step of an activity, received as a serializable StepsBean inside the "bundle" extra,
 * with no store behind it. The step's title and HTML description sit in a header row above a
 * four-column grid of the step's tools. After the first layout, a description at least 300dp tall
 * gets a "look all" toggle and a mask, and the toggle expands or collapses the text. Tapping a
 * tool picks a screen by tool type and opens it with an intent built by the private getIntent
 * overload. That intent carries ids from the tool, status and stage id from the incoming bundle,
 * and "w" from the stored training details.
 */
package com.lanvonix.yxtrain_android.activity.task.Event;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.YxBaseActivity;
import com.lanvonix.yxtrain_android.activity.comment.CommentActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.Active_VideoActivity;
import com.lanvonix.yxtrain_android.activity.resources.ResourceShareActivity;
import com.lanvonix.yxtrain_android.activity.task.EventResourceDownloadActivity;
import com.lanvonix.yxtrain_android.adapter.StepToolsRecyclerViewAdapter;
import com.lanvonix.yxtrain_android.interf.OnRecyclerViewItemClickListener;
import com.lanvonix.yxtrain_android.network.active.GetActiveDetailBean;
import com.lanvonix.yxtrain_android.store.YxStore;
import com.lanvonix.yxtrain_android.utils.HtmlParser.EventDetailImageGetter;
import com.lanvonix.yxtrain_android.utils.HtmlParser.MyHtml;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动步骤
 */

public class EventStepsActivity extends YxBaseActivity implements View.OnClickListener{

    /**
     * Tool type strings matched in the item click listener; each picks the screen opened for that
     * tool.
     */
    private static final String DISCUSS = "discuss";
    private static final String RESOURCES_SHARE = "resources";
    private static final String RESOURCES_DOWNLOAD = "resdisc";
    private static final String VIDEO = "video";

    private Context mContext;
    private TextView tv_title;
    private ImageView img_left;
    private RecyclerView recycler_view_step_tools;
    private StepToolsRecyclerViewAdapter mStepToolsRecyclerViewAdapter;
    /**
     * Replaced in initData by the step's own tool list; the click listener indexes it by the
     * position the adapter reports.
     */
    private List<GetActiveDetailBean.ActiveBean.StepsBean.ToolsBean> mTools = new ArrayList<>();
    View mHeardView;
    private TextView tv_step_title;
    private TextView tv_look_all;
    private TextView tv_step_desc;
    private View masking;
    private String mStepDesc;
    GetActiveDetailBean.ActiveBean.StepsBean mSteps;

    @Override
    protected void doBeforeSetContentView() {

    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_event_steps;
    }

    @Override
    protected YxStore getStore() {
        // No store: everything shown comes from the launching intent.
        return null;
    }

    @Override
    protected void initView() {
        mContext = this;
        // Inflated without a parent because it becomes the grid's header in initData; the step
        // title, description, toggle and mask are looked up inside it, not in the activity layout.
        mHeardView = LayoutInflater.from(mContext).inflate(R.layout.heard_steps_recycler_view,null);
        tv_title = (TextView)findViewById(R.id.tv_title);
        img_left = (ImageView)findViewById(R.id.img_left);
        recycler_view_step_tools = (RecyclerView)findViewById(R.id.recycler_view_step_tools);
        tv_step_title = (TextView)mHeardView.findViewById(R.id.tv_step_title);
        tv_look_all = (TextView)mHeardView.findViewById(R.id.tv_look_all);
        tv_step_desc = (TextView)mHeardView.findViewById(R.id.tv_step_desc);
        masking = mHeardView.findViewById(R.id.masking);
    }

    @Override
    protected void initData() {
        // Precondition: the launch must carry the "bundle" extra with a "StepsBean" entry, as
        // EventDetailActivity puts it.
        mSteps = (GetActiveDetailBean.ActiveBean.StepsBean) getIntent().getBundleExtra("bundle").get("StepsBean");
        tv_step_title.setText(mSteps.getTitle());
        mTools = mSteps.getTools();
        mStepDesc = mSteps.getDesc();
        tv_title.setText(mSteps.getTitle());

        EventDetailImageGetter imageGetter = new EventDetailImageGetter(mContext,tv_step_desc);
        // The description is HTML; the image getter loads embedded images into tv_step_desc, and
        // the LinkMovementMethod set next makes its links clickable.
        tv_step_desc.setText(MyHtml.fromHtml(mContext, mStepDesc, imageGetter, null, null, null));

        //开始点击字体超链接
        tv_step_desc.setMovementMethod(LinkMovementMethod.getInstance());
        mStepToolsRecyclerViewAdapter = new StepToolsRecyclerViewAdapter(mContext);

        final GridLayoutManager layoutManager = new GridLayoutManager(mContext,4);
        recycler_view_step_tools.setLayoutManager(layoutManager);
        recycler_view_step_tools.setAdapter(mStepToolsRecyclerViewAdapter);
        mStepToolsRecyclerViewAdapter.addHeaderView(mHeardView);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
               // The header takes every span so it fills a whole row; each tool takes one, so four
               // tools fill a row.
               return mStepToolsRecyclerViewAdapter.isHeader(position)? layoutManager.getSpanCount():1;
            }
        });
        // Data is passed only after the header and span lookup are in place.
        mStepToolsRecyclerViewAdapter.update(mTools);
        // Measures the description after it has been laid out, since getHeight returns 0 before
        // layout.
        tv_step_desc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //获取View的最大高度
                int maxH = Utils.convertDpToPx(mContext,300);
                //获取View本来具有的高度
                int trueH = tv_step_desc.getHeight();
                // If maxH comes to 600 and the text is 650 high, the toggle and mask show; at 400
                // both are hidden.
                if (trueH >= maxH) {
                    tv_look_all.setVisibility(View.VISIBLE);
                    masking.setVisibility(View.VISIBLE);
                }else {
                    tv_look_all.setVisibility(View.GONE);
                    masking.setVisibility(View.GONE);
                }

                // Removed after the first pass so later layouts from expanding or collapsing don't
                // rerun the check and hide the toggle.
                tv_step_desc.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });


    }

    @Override
    protected void setViewListener() {
        img_left.setOnClickListener(this);
        tv_look_all.setOnClickListener(this);
        mStepToolsRecyclerViewAdapter.setOnRecyclerViewItemClickListener(onRecyclerViewItemClickListener);

    }

    OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void onRecyclerViewItemClick(View view, int position) {
            // Tool types other than the four constants only get a toast.
            switch (mTools.get(position).getToolType()){
                case DISCUSS:
                    startActivity(getIntent(position,CommentActivity.class));
                    break;
                case RESOURCES_SHARE:
                    startActivity(getIntent(position,ResourceShareActivity.class));
                    break;
                case RESOURCES_DOWNLOAD:
                    startActivity(getIntent(position,EventResourceDownloadActivity.class));
                    break;
                case VIDEO:
                    startActivity(getIntent(position,Active_VideoActivity.class));
                    break;
                    default:
                        ToastMaster.showToast(mContext,getString(R.string.do_not_support_this_tool));
                        break;
            }
        }
    };

    /**
     * Overloads Activity.getIntent; the no-argument getIntent() calls inside still return the
     * intent that started this screen.
     */
    private Intent getIntent(int position, Class clazz) {
        Intent intent = new Intent(this,clazz);
        // aid and toolid are turned into strings by concatenation, so the target screens read them
        // with getStringExtra.
        intent.putExtra("aid",""+mTools.get(position).getAid());
        // Carries the status from the bundle's "statue" key forward under "status".
        intent.putExtra("status",getIntent().getBundleExtra("bundle").getString("statue"));
        intent.putExtra("toolid",""+mTools.get(position).getToolid());
        intent.putExtra("w", UserInfoMrg.getInstance().getTrainDetail().getW());
        intent.putExtra("tooltype",mTools.get(position).getToolType());
        intent.putExtra("stageId",getIntent().getBundleExtra("bundle").getInt("stageId"));

        return intent;
    }

    /**
     * True while the description is expanded; it starts collapsed, matching the 300dp cut-off
     * checked on first layout.
     */
    private boolean isPackUp = false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_all:
                if (!isPackUp) {
                    isPackUp = true;
                    tv_look_all.setText(R.string.pack_up);
                    // Expanding lifts the line limit and drops the mask; requestLayout makes the
                    // view measure its full text again.
                    tv_step_desc.setMaxLines(Integer.MAX_VALUE);
                    masking.setVisibility(View.GONE);
                    tv_step_desc.requestLayout();
                }else {
                    isPackUp = false;
                    tv_look_all.setText(R.string.look_all);
                    // Collapsing pins the height back to the same 300dp value used as the
                    // threshold and shows the mask again.
                    tv_step_desc.setHeight(Utils.convertDpToPx(mContext,300));
                    masking.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
    }
}

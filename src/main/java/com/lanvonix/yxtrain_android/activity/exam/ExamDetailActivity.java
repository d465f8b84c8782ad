/*
 * Displays a score breakdown for one exam entry passed in through the launching Intent as a
 * serialized ExamBean, with an optional title string and encoded image bytes. onCreate runs
 * initView, initData and initListener in that order. Each step depends on the one before: initData
 * writes into views that initView found, and initListener reads the adapters that initData
 * installs. initData fills the score panels through setScore, then refactData merges bonus items
 * into the leading list and builds a fixed three-group extra list. Both lists feed
 * ExamDetailAdapter instances in two expandable lists, which initListener fully expands and locks
 * open.
 */
package com.lanvonix.yxtrain_android.activity.exam;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ExamDetailAdapter;
import com.lanvonix.yxtrain_android.network.fragment.exam.DefaultExamBean;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.StickyScrollView;
import com.lanvonix.yxtrain_android.view.XExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailActivity extends Activity {
    /**
     * Deserialized from the "data" extra; when null, the score panels keep their layout defaults
     * and both lists stay empty.
     */
    private DefaultExamBean.ExamBean examBean;
    private StickyScrollView scrollView;
    /**
     * Groups for the upper list. It starts empty and is replaced by the bean's leading list when
     * data is present. refactData then extends it with one group per bonus item.
     */
    private List<DefaultExamBean.ExamBean.LeadingVoListBean> leadingVoListBeanList = new ArrayList<>();
    /**
     * Groups for the lower list. Only refactData adds to it, and always exactly three groups, so
     * it stays empty when examBean is null.
     */
    private List<DefaultExamBean.ExamBean.LeadingVoListBean> extraVoListBeanList = new ArrayList<>();
    /**
     * Bonus items read from the bean; refactData copies each one into a leading-list group instead
     * of this list being shown directly.
     */
    private List<DefaultExamBean.ExamBean.BounsVoListBean> bounsVoListBeanList = new ArrayList<>();
    private View rootView;
    private XExpandableListView expandableListViewLead;
    private XExpandableListView expandableListViewExtra;
    private Context mContext;

    private TextView tv_total;
    private TextView tv_bring;
    private TextView tv_extra;
    private TextView tv_extra_score;
    private ImageView iv_back;
    private TextView tv_title;
    private String mScoreTitle;
    private TextView tv_total_score;
    private TextView tv_total_score_font;
    private LinearLayout ll_total_score;
    private LinearLayout ll_has_no_total_score;
    private TextView tv_binger_score;
    private LinearLayout ll_has_no_bring_score;
    private LinearLayout ll_has_no_extra_score;
    ImageView iv_wave;

    /**
     * Obtained in initData and recycled in onDestroy; after recycle it must not be used again.
     */
    private VelocityTracker velocityTracker;
    private float lastY;
    private View layout_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because findViewById returns null until a
        // layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);
        mContext = this;
        initView();

        initData();
        initListener();
    }


    /**
     * Looks up every view by id and applies one-time styling. Group indicators are set to null so
     * the expandable lists draw no default expand arrows.
     */
    public void initView() {
        rootView = findViewById(R.id.ll_root);
        layout_title = findViewById(R.id.layout_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        scrollView = (StickyScrollView) findViewById(R.id.scrollView);
        expandableListViewLead = (XExpandableListView) findViewById(R.id.expandableListView_lead);
        expandableListViewExtra = (XExpandableListView) findViewById(R.id.expandableListView_extra);
        expandableListViewLead.setGroupIndicator(null);
        expandableListViewExtra.setGroupIndicator(null);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_bring = (TextView) findViewById(R.id.tv_binger);
        tv_extra = (TextView) findViewById(R.id.tv_extra);
        tv_extra = (TextView) findViewById(R.id.tv_extra);
        iv_back = (ImageView) findViewById(R.id.img_left);
        tv_total_score = (TextView) findViewById(R.id.tv_total_score);
        tv_total_score_font = (TextView) findViewById(R.id.tv_total_score_font);
        ll_total_score = (LinearLayout) findViewById(R.id.ll_total_score);
        ll_has_no_total_score = (LinearLayout) findViewById(R.id.ll_has_no_total_score);
        ll_has_no_bring_score = (LinearLayout) findViewById(R.id.ll_has_no_binger_score);
        ll_has_no_extra_score = (LinearLayout) findViewById(R.id.ll_has_no_extra_score);
        tv_binger_score = (TextView) findViewById(R.id.tv_binger_score);
        tv_extra_score = (TextView) findViewById(R.id.tv_extra_score);
        iv_wave = (ImageView) findViewById(R.id.iv_wave);

        // Gives the root view focus at startup so no child view in the layout takes it first.
        rootView.requestFocus();
        // Default header text; initData overwrites it when a non-empty title extra is present.
        tv_title.setText("成绩详情");
        // The same font file is applied only to the three numeric score views; labels keep the
        // default typeface.
        Utils.setTextFont(mContext,tv_total_score,"fonts/metro_medium.otf");
        Utils.setTextFont(mContext,tv_binger_score,"fonts/metro_medium.otf");
        Utils.setTextFont(mContext,tv_extra_score,"fonts/metro_medium.otf");
    }

    /**
     * Reads the three Intent extras, fills the score panels, builds both group lists and attaches
     * one adapter to each expandable list.
     */
    public void initData() {
        mScoreTitle = getIntent().getStringExtra("score_title");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing extra keeps the default
        // title.
        if (!TextUtils.isEmpty(mScoreTitle)) {
            tv_title.setText(mScoreTitle);
        }
        examBean = (DefaultExamBean.ExamBean) getIntent().getSerializableExtra("data");
        byte[] bis = getIntent().getByteArrayExtra("bitmap");
        // decodeByteArray returns null when the bytes are not a decodable image, and
        // setImageBitmap(null) then leaves the view without an image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
        iv_wave.setImageBitmap(bitmap);
        // Without a bean, both adapters receive empty lists, which gives zero groups in each
        // expandable list.
        if (examBean != null) {
            setScore();
            leadingVoListBeanList = examBean.getLeadingVoList();
            bounsVoListBeanList = examBean.getBounsVoList();
            // Must run after both lists are taken from the bean, because it appends to
            // leadingVoListBeanList and reads bounsVoListBeanList. Example: 2 leading items and 3
            // bonus items become 5 groups in the upper list, plus 3 fixed groups in the lower
            // list.
            refactData();
        }
        // Adapters are created after refactData so that each receives its list already complete.
        expandableListViewLead.setAdapter(new ExamDetailAdapter(ExamDetailActivity.this, leadingVoListBeanList));
        expandableListViewExtra.setAdapter(new ExamDetailAdapter(ExamDetailActivity.this, extraVoListBeanList));

        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * Expands every group of both lists and consumes group clicks so no group can collapse. This
     * needs the adapters already set, since getExpandableListAdapter is read here.
     */
    protected void initListener() {
        // The loop bound comes from the adapter, so an empty list expands nothing.
        for (int i = 0; i < expandableListViewLead.getExpandableListAdapter().getGroupCount(); i++) {
            expandableListViewLead.expandGroup(i);
        }
        // groups stay expanded: swallow clicks on group headers
        expandableListViewLead.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        for (int i = 0; i < expandableListViewExtra.getExpandableListAdapter().getGroupCount(); i++) {
            expandableListViewExtra.expandGroup(i);
        }
        // Same click handling as the upper list, applied to the fixed extra groups.
        expandableListViewExtra.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the activity and returns to whichever screen launched it.
                finish();
            }
        });

    }

    /**
     * Writes the three full-mark labels. For each of total, leading and extra score, it shows
     * either the value or its "no score" layout. Example: totalscore "85" shows 85 and hides
     * ll_has_no_total_score; totalscore null or "" hides ll_total_score and shows the placeholder.
     */
    private void setScore() {
        tv_total.setText("总成绩（满分" + examBean.getTotalfficial() + "）");
        tv_bring.setText("引领学习（满分" + examBean.getPofficial() + "）");
        tv_extra.setText("拓展学习（满分" + examBean.getPunofficial() + "）");
        if (!TextUtils.isEmpty(examBean.getTotalscore())) {
            tv_total_score.setText(examBean.getTotalscore());
            ll_total_score.setVisibility(View.VISIBLE);
            ll_has_no_total_score.setVisibility(View.GONE);
        } else {
            ll_total_score.setVisibility(View.GONE);
            ll_has_no_total_score.setVisibility(View.VISIBLE);
        }

        // Here the value TextView itself toggles visibility, whereas for the total score a
        // wrapping layout toggles.
        if (!TextUtils.isEmpty(examBean.getUserGetScore())) {
            tv_binger_score.setText(examBean.getUserGetScore());
            tv_binger_score.setVisibility(View.VISIBLE);
            ll_has_no_bring_score.setVisibility(View.GONE);
        } else {
            tv_binger_score.setVisibility(View.GONE);
            ll_has_no_bring_score.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(examBean.getBounsscore())) {
            tv_extra_score.setText(examBean.getBounsscore());
            tv_extra_score.setVisibility(View.VISIBLE);
            ll_has_no_extra_score.setVisibility(View.GONE);
        } else {
            tv_extra_score.setVisibility(View.GONE);
            ll_has_no_extra_score.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts each bonus item into a LeadingVoListBean carrying id, name, finish state, user
     * score, total score and end date, and appends it to the leading list. It then builds three
     * fixed groups for the extra list. Each group's score and its children's scores come from
     * getBounsVo(); when that returns null, every one of them shows the dash placeholder.
     */
    private void refactData() {
        // Bonus items are appended after the bean's own leading items, so they appear at the
        // bottom of the upper list in their original order.
        for (DefaultExamBean.ExamBean.BounsVoListBean voBean : bounsVoListBeanList) {
            // Only the six copied fields are set; every other field on the new bean keeps its
            // constructor default.
            DefaultExamBean.ExamBean.LeadingVoListBean leadingBean = new DefaultExamBean.ExamBean.LeadingVoListBean();
            leadingBean.setId(voBean.getId());
            leadingBean.setName(voBean.getName());
            leadingBean.setIsfinish(voBean.getIsfinish());
            leadingBean.setUserscore(voBean.getUserscore());
            leadingBean.setTotalscore(voBean.getTotalscore());
            leadingBean.setEnddate(voBean.getEnddate());
            leadingVoListBeanList.add(leadingBean);
        }

        // First fixed group: its score comes from getBouns1, and its three children take the
        // upload, blog and question counts.
        DefaultExamBean.ExamBean.LeadingVoListBean bean0 = new DefaultExamBean.ExamBean.LeadingVoListBean();
        bean0.setName("贡献积分");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean0_toolBean0
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean0_toolBean0.setName("传资料");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean0_toolBean1
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean0_toolBean1.setName("写日志");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean0_toolBean2
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean0_toolBean2.setName("发问题");

        // A group's parent and children are filled in the same branch, so a group never mixes real
        // scores with placeholders.
        if (examBean.getBounsVo() != null) {
            bean0.setUserscore(examBean.getBounsVo().getBouns1());
            bean0_toolBean0.setUserscore(examBean.getBounsVo().getUploadRes());
            bean0_toolBean1.setUserscore(examBean.getBounsVo().getPublishBlog());
            bean0_toolBean2.setUserscore(examBean.getBounsVo().getPublishWenda());
        } else {
            bean0.setUserscore("——");
            bean0_toolBean0.setUserscore("——");
            bean0_toolBean1.setUserscore("——");
            bean0_toolBean2.setUserscore("——");
        }

        // Children go into the list returned by getToolExamineVoList, and the order of these adds
        // is the row order the adapter receives.
        bean0.getToolExamineVoList().add(bean0_toolBean0);
        bean0.getToolExamineVoList().add(bean0_toolBean1);
        bean0.getToolExamineVoList().add(bean0_toolBean2);

        extraVoListBeanList.add(bean0);

        // Second fixed group: its score comes from getBouns2, and its children take the comment,
        // mark and join-activity counts.
        DefaultExamBean.ExamBean.LeadingVoListBean bean1 = new DefaultExamBean.ExamBean.LeadingVoListBean();
        bean1.setName("活跃积分");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean1_toolBean0
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean1_toolBean0.setName("评论");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean1_toolBean1
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean1_toolBean1.setName("评分");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean1_toolBean2
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean1_toolBean2.setName("参与活动");

        if (examBean.getBounsVo() != null) {
            bean1.setUserscore(examBean.getBounsVo().getBouns2());
            bean1_toolBean0.setUserscore(examBean.getBounsVo().getComment());
            bean1_toolBean1.setUserscore(examBean.getBounsVo().getMark());
            bean1_toolBean2.setUserscore(examBean.getBounsVo().getJoinActive());
        } else {
            bean1.setUserscore("——");
            bean1_toolBean0.setUserscore("——");
            bean1_toolBean1.setUserscore("——");
            bean1_toolBean2.setUserscore("——");
        }

        bean1.getToolExamineVoList().add(bean1_toolBean0);
        bean1.getToolExamineVoList().add(bean1_toolBean1);
        bean1.getToolExamineVoList().add(bean1_toolBean2);

        extraVoListBeanList.add(bean1);

        // The third group has four children rather than three, and its score comes from getBouns3.
        DefaultExamBean.ExamBean.LeadingVoListBean bean2 = new DefaultExamBean.ExamBean.LeadingVoListBean();
        bean2.setName("魅力积分");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean2_toolBean0
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean2_toolBean0.setName("作业被推荐");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean2_toolBean1
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean2_toolBean1.setName("资源被下载");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean2_toolBean2
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean2_toolBean2.setName("作业、日志被评论");

        DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean bean2_toolBean3
                = new DefaultExamBean.ExamBean.LeadingVoListBean.ToolExamineVoListBean();
        bean2_toolBean3.setName("资源被推优");

        if (examBean.getBounsVo() != null) {
            bean2.setUserscore(examBean.getBounsVo().getBouns3());
            bean2_toolBean0.setUserscore(examBean.getBounsVo().getTuiyouEdHomework());
            bean2_toolBean1.setUserscore(examBean.getBounsVo().getDownloadEdRes());
            bean2_toolBean2.setUserscore(examBean.getBounsVo().getCommentEd());
            bean2_toolBean3.setUserscore(examBean.getBounsVo().getTuiyouEdResource());
        } else {
            bean2.setUserscore("——");
            bean2_toolBean0.setUserscore("——");
            bean2_toolBean1.setUserscore("——");
            bean2_toolBean2.setUserscore("——");
            bean2_toolBean3.setUserscore("——");
        }

        bean2.getToolExamineVoList().add(bean2_toolBean0);
        bean2.getToolExamineVoList().add(bean2_toolBean1);
        bean2.getToolExamineVoList().add(bean2_toolBean2);
        bean2.getToolExamineVoList().add(bean2_toolBean3);

        // Appended last, so the extra list always holds the three groups in build order: bouns1,
        // bouns2, bouns3.
        extraVoListBeanList.add(bean2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one passed in onPause so the analytics calls pair each
        // start with its end.
        TCAgent.onPageStart(this,"成绩详情页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"成绩详情页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear followed by recycle hands the tracker back to the shared pool. initData obtains it
        // on every onCreate, so it is non-null here.
        velocityTracker.clear();
        velocityTracker.recycle();
    }
}

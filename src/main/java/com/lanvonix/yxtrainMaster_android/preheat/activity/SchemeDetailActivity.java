/*
 * Shows one scheme item, taken from the serializable "content" extra, with a ten-second reading
 * countdown before the read button can submit. A Handler ticks mTImeLength down once a second;
 * reaching zero stores mID in PreferencesManager, so reopening the same item starts at zero and
 * skips the countdown. The loading view stays until the adapter reports its content through
 * haveShow, which reveals mLlAll. A tap after the countdown sends HasReadStatusRequest with the
 * project, stage and item ids and goes back on success, and onBackPressed always returns result
 * code 17 with a "canRead" flag.
 */
package com.lanvonix.yxtrainMaster_android.preheat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.userevent.util.EventConstans;
import com.lanvonix.common.utils.AffixUtil;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.preheat.adapter.SchemeDetailAdapter;
import com.lanvonix.yxtrainMaster_android.preheat.net.HasReadStatusRequest;
import com.lanvonix.yxtrainMaster_android.preheat.net.HasReadStatusResponse;
import com.lanvonix.yxtrainMaster_android.preheat.net.SchemeListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SchemeDetailActivity extends MasterBaseActivity {

    private PublicLoadLayout mRootView;
    private SchemeListResponse.ObjsBean readContentBean;
    private String mProjectId;
    private String mStageId;
    private String mID;
    private LinearLayout mLlAll;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private SchemeDetailAdapter mContentBrowsingAdapter;
    private TextView mTvIHaveRead;
    /**
     * Seconds left before the item counts as read: starts at 10, and is 0 when the countdown has
     * ended or the id was stored earlier.
     */
    private int mTImeLength;
    /**
     * A value of 1 hides the read button entirely.
     */
    private int isfinish;
    public static final int CONTENT_BROWSING_RESULT_CODE = 17;
    SchemeDetailAdapter.ContentTextGlobalLayoutListener nContentTextGlobalLayoutListener = new SchemeDetailAdapter.ContentTextGlobalLayoutListener() {
        @Override
        public void haveShow() {
            mRootView.finish();
            mLlAll.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Each message lowers the count by one and reschedules itself; from 10 the label shows 9 after
     * one second and the tenth tick, at about ten seconds, reaches 0 and stops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mTImeLength--;
            if (mTImeLength > 0) {
                mTvIHaveRead.setText(getString(R.string.have_read_hint, mTImeLength));
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                mTvIHaveRead.setText("已完成阅读");
                mTvIHaveRead.setBackgroundResource(R.color.color_0070c9);
                handler.removeMessages(1);
                // Storing the id makes later visits start with mTImeLength at 0.
                PreferencesManager.getInstance().addContentWaitedId(mID);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_content_browsing);
        setContentView(mRootView);
        mContext = this;
        // getIntentData must run before initView, which reads isfinish and mTImeLength, and
        // initView before initRecyclerView, which uses the mRecyclerView found there.
        getIntentData();
        initView();
        initRecyclerView();
    }

    private void getIntentData() {
        readContentBean = (SchemeListResponse.ObjsBean) getIntent().getSerializableExtra("content");
        mProjectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
        mStageId = getIntent().getStringExtra("stageid");
        mID = String.valueOf(readContentBean.getId());
        mTImeLength = 10;
        isfinish = readContentBean.getIsfinish();
        // Any stored id equal to mID cancels the countdown; duplicates in the list just set 0
        // again.
        ArrayList<String> ContentIdHaveWaitedList = PreferencesManager.getInstance().getContentIdList();
        if (ContentIdHaveWaitedList.size() > 0) {
            for (int i = 0; i < ContentIdHaveWaitedList.size(); i++) {
                if (mID.equals(ContentIdHaveWaitedList.get(i))) {
                    mTImeLength = 0;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler does not update views after the screen is destroyed.
        handler.removeMessages(1);
        super.onDestroy();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mContentBrowsingAdapter = new SchemeDetailAdapter(readContentBean);
        mRecyclerView.setAdapter(mContentBrowsingAdapter);
        mContentBrowsingAdapter.setOnItemClickListener(mOnItemClickListener);
        mContentBrowsingAdapter.setContentTextGlobalLayoutListener(nContentTextGlobalLayoutListener);
    }

    private void initView() {
        mRootView.showLoadingView();
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        // INVISIBLE rather than GONE keeps the content measured and laid out while it is hidden.
        mLlAll.setVisibility(View.INVISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvIHaveRead = (TextView) findViewById(R.id.tv_i_have_read);
        if (isfinish == 1) {
            mTvIHaveRead.setVisibility(View.GONE);
        } else {
            mTvIHaveRead.setVisibility(View.VISIBLE);
        }
        // At 0 no tick is scheduled and the button shows as done at once.
        if (mTImeLength == 0) {
            mTvIHaveRead.setText("已完成阅读");
            mTvIHaveRead.setBackgroundResource(R.color.color_0070c9);
        } else {
            mTvIHaveRead.setText(getString(R.string.have_read_hint, mTImeLength));
            handler.sendEmptyMessageDelayed(1, 1000);
        }
        mTvIHaveRead.setOnClickListener(mOnClickListener);
        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(readContentBean.getName());
        View mTitleLeft = findViewById(R.id.title_left);
        mTitleLeft.setOnClickListener(mOnClickListener);
    }

    SchemeDetailAdapter.OnItemClickListener mOnItemClickListener = new SchemeDetailAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Map<String, String> map = new HashMap<String, String>();
            // The clicked position is ignored; only the item's affix is opened, and nothing
            // happens when it has none.
            if (readContentBean.getAffix() != null) {
                map.put("url", readContentBean.getAffix().getPreviewurl());
                map.put("name", readContentBean.getAffix().getResname());
                map.put("record", "0");
                map.put("aid", readContentBean.getAffix().getResid());
                map.put("iscollection", "1");
                map.put("type", readContentBean.getAffix().getRes_type());
                AffixUtil.setIntent(SchemeDetailActivity.this, readContentBean.getAffix().getRes_type(), map, true, EventConstans.FROM_AFFIX_QZRW);
            }
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_i_have_read:
                    // Taps are ignored while the countdown is still running.
                    if (mTImeLength != 0)return;
                    if (NetWorkUtils.isNetworkAvailable(mContext)){
                        SubmitStatus();
                    }else {
                        ToastMaster.showToast(mContext,"网络异常,请稍后重试");
                     }
                    break;
                case R.id.title_left:
                    onBackPressed();
                    break;
            }
        }
    };

    private void SubmitStatus() {
        mRootView.showLoadingView();
        HasReadStatusRequest hasReadStatusRequest = new HasReadStatusRequest();
        hasReadStatusRequest.projectid = mProjectId;
        hasReadStatusRequest.stageid = mStageId;
        hasReadStatusRequest.id = mID;
        hasReadStatusRequest.startRequest(HasReadStatusResponse.class, new HttpCallback<HasReadStatusResponse>() {
            @Override
            public void onSuccess(RequestBase request, HasReadStatusResponse ret) {
                mRootView.finish();
                if (ret != null && ret.getCode() == 0) {
                    ToastMaster.showToast(mContext, "已阅读");
                    // Reaching here needs mTImeLength at 0, so going back reports canRead as true.
                    onBackPressed();
                } else {
                    ToastMaster.showToast(mContext, "数据错误");
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
                ToastMaster.showToast(mContext, "数据错误");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        Intent intent = new Intent();
        // canRead is true only when the countdown has finished or was skipped for a stored id.
        if (mTImeLength == 0) {
            intent.putExtra("canRead", true);
        } else {
            intent.putExtra("canRead", false);
        }
        // PreHeatActivity reloads on its request code and does not read this result code or the
        // extra.
        setResult(CONTENT_BROWSING_RESULT_CODE, intent);
        super.onBackPressed();
        finish();
    }

}

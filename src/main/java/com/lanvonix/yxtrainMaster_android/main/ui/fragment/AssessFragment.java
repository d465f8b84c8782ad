/*
 * Shows the user's examine summary in a RecyclerView through AssessFragmentAdapter, inside a
 * PublicLoadLayout that switches between loading, content and error views. When the view is
 * created, it first tries the examine JSON cached by SpManager and parses it as MyExamine. The
 * home request runs only when that cache returns null, and it takes the examine section from the
 * response body. The retry button on the error views calls requestData again. initView must run
 * before initData because initData hands data to the adapter that initView creates.
 */
package com.lanvonix.yxtrainMaster_android.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.SpManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrainMaster_android.main.adapter.AssessFragmentAdapter;
import com.lanvonix.yxtrainMaster_android.main.bean.HomeResponeBody;
import com.lanvonix.yxtrainMaster_android.main.net.HomeFragmentRequest;
import com.lanvonix.yxtrainMaster_android.main.net.HomeFragmentRequestResponse;
import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;

public class AssessFragment extends MasterBaseFragment implements View.OnClickListener {
    private static final String TAG = AssessFragment.class.getSimpleName();
    private PublicLoadLayout mRootView;


    private MainActivity_Master mActivity;

    private RecyclerView mRecyclerView;

    private TextView mTile;
    private AssessFragmentAdapter leaderExamAdaper;
    private HomeFragmentRequest mRequest;
    private HomeResponeBody mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.fragment_assess);
        mRootView.setErrorLayoutFullScreen();
        // This cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (MainActivity_Master) getActivity();

        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rcv_leaderexam);

        initView();
        initData();
        intListener();
        return mRootView;
    }

    private void initData() {
        String jsonViewType = SpManager.getExamine();
        // When a cached value exists, no request is made, so the list shows whatever examine data
        // was last stored.
        if (jsonViewType != null) {
            Gson gson = new GsonBuilder().create();
            HomeResponeBody.MyExamine examineBean = gson.fromJson(jsonViewType, HomeResponeBody.MyExamine.class);
            leaderExamAdaper.setlist(examineBean);
        } else {
            requestData();

        }
    }

    private void initView() {
        mTile = (TextView) mRootView.findViewById(R.id.tv_title);
        mTile.setText(R.string.assess);
        mRootView.findViewById(R.id.img_left).setVisibility(View.INVISIBLE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created before any data arrives, and both the cache path and the network
        // path fill it through setlist.
        leaderExamAdaper = new AssessFragmentAdapter(getActivity());
        mRecyclerView.setAdapter(leaderExamAdaper);
    }

    private void intListener() {
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

    }


    private void setData() {


        // Only the examine section of the home response is shown; modules, countBars and schemes
        // are not used here.
        leaderExamAdaper.setlist(mData.getMyExamine());

    }

    private void requestData() {
        // The loading view is shown before each request. Every call builds a new
        // HomeFragmentRequest and replaces mRequest.
        mRootView.showLoadingView();
        mRequest = new HomeFragmentRequest();
        mRequest.startRequest(HomeFragmentRequestResponse.class, new HttpCallback<HomeFragmentRequestResponse>() {
            @Override
            public void onSuccess(RequestBase request, HomeFragmentRequestResponse ret) {
                mRootView.finish();
                // A code of 0 together with a non-null body counts as success. Any other code, a
                // null response or a missing body leads to showOtherErrorView.
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getBody() != null) {
                        mData = ret.getBody();
                        // The callback can arrive after the fragment has been detached. mData is
                        // still stored then, but setData is skipped.
                        if (AssessFragment.this.isAdded() && AssessFragment.this.getActivity() != null) {
                            setData();
                        }
                    } else {
                        mRootView.showOtherErrorView();
                    }
                } else {
                    mRootView.showOtherErrorView();
                }
            }

            @Override
            public void onFail(RequestBase request, com.test.lanvonix.network.Error error) {
                // Transport failures show the network error view, whose retry button calls
                // requestData again.
                mRootView.showNetErrorView();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}

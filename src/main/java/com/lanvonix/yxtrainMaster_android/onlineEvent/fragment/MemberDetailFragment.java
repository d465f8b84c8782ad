/*
 * Fragment that shows an event's member list, switching between a RecyclerView and a no-data
 * layout. onCreate builds the adapter, and afterwards onCreateView inflates the layout and
 * initView attaches that adapter. For this reason setData and addData need the view to exist
 * before they are called. setData replaces the shown list and addData appends to it, and fragment
 * and adapter end up holding the same list object.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager.FullyLinearLayoutManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrainMaster_android.onlineEvent.adapter.EventMemberListAdapter;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventDetailResponse;

import java.util.ArrayList;

public class MemberDetailFragment extends MasterBaseFragment {
    private View mContentView;
    private Activity mContext;
    private RecyclerView mRecyclerView;
    private EventMemberListAdapter mAdapter;
    private LinearLayout mNoDataLayout;
    private ArrayList<OnLineEventDetailResponse.BodyBean.CountMemeberBean> mlist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the shared statistics layout, whose no_member_list view serves as the empty state.
        mContentView = inflater.inflate(R.layout.fragment_statistics, null);
        initView();
        return mContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The Fragment lifecycle runs onCreate before onCreateView, so mAdapter is ready when
        // initView attaches it.
        mAdapter = new EventMemberListAdapter(mContext);
    }

    protected void initView() {
        mContext = getActivity();
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mNoDataLayout = (LinearLayout) mContentView.findViewById(R.id.no_member_list);
    }

    public void setData(ArrayList<OnLineEventDetailResponse.BodyBean.CountMemeberBean> list) {
        // Clearing the old list in place also empties the adapter's copy, because the adapter
        // holds that very object; this matters in the empty branch below, where setContent is not
        // called. Passing the same list again skips the clear so the new data is not wiped.
        if(null != mlist && mlist != list){
            mlist.clear();
        }
        mlist = list;
        // Null and empty are both shown as the no-data layout. mNoDataLayout and mRecyclerView are
        // assigned only in initView, so a call before the view is created throws.
        if (null == mlist || mlist.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (null != mAdapter) {
                mAdapter.setContent(list);
            }
        }
    }

    /**
     * Appends into the list from setData, which is the caller's object, and rebinds the adapter to
     * it. If setData was never called or got null, the new items are dropped and setContent(null)
     * leaves zero rows. A null argument throws from addAll. Visibility is left as setData set it.
     */
    public void addData(ArrayList<OnLineEventDetailResponse.BodyBean.CountMemeberBean> list) {
        if (null != mlist) {
            mlist.addAll(list);
        }
        if (null != mAdapter) {
            mAdapter.setContent(mlist);
        }
    }
}

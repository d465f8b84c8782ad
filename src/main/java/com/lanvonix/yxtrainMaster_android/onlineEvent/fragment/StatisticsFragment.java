/*
 * Fragment that shows per-tool statistics of an event through EventStatsticsListAdapter, or a
 * no-data layout when there is nothing to show. The adapter is created in onCreate, before
 * onCreateView inflates the shared statistics layout and initView attaches it with a vertical
 * LinearLayoutManager. Data arrives only through setData, which needs the view to exist.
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

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrainMaster_android.onlineEvent.adapter.EventStatsticsListAdapter;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventDetailResponse;

import java.util.ArrayList;

public class StatisticsFragment extends MasterBaseFragment {
    private View mContentView;
    private Activity mContext;
    private RecyclerView mRecyclerView;
    private EventStatsticsListAdapter mAdapter;
    private LinearLayout mNoDataLayout;
    private ArrayList<OnLineEventDetailResponse.BodyBean.CountToolBean> mlist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout and no-data view id as the member fragment.
        mContentView = inflater.inflate(R.layout.fragment_statistics, null);
        initView();
        return mContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // onCreate runs once per fragment instance, while onCreateView runs again whenever the
        // view is rebuilt, so the same adapter and its list are reattached to each new
        // RecyclerView.
        mAdapter = new EventStatsticsListAdapter(mContext);
    }

    protected void initView() {
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mNoDataLayout = (LinearLayout) mContentView.findViewById(R.id.no_member_list);
    }

    public void setData(ArrayList<OnLineEventDetailResponse.BodyBean.CountToolBean> list) {
        // The previous list is replaced, not cleared. On null or empty the adapter keeps its old
        // list, but the RecyclerView is hidden, so none of it shows.
        mlist = list;
        if (null == mlist || mlist.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (null != mAdapter) {
                // list and mlist are the same object here, so the adapter and fragment share it.
                mAdapter.setContent(list);
            }
        }
    }
}

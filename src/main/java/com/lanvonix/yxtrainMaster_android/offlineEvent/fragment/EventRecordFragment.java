/*
 * Shows an event's record description and its attachment list in a vertical RecyclerView backed by
 * OffLineEventRecordAdapter, and opens a tapped attachment through AffixUtil. setData may arrive
 * before or after the adapter exists. The values are kept in fields and pushed to the adapter
 * either when it is created in onCreate or at once if it already exists. onCreate builds the
 * adapter before initView in onCreateView attaches it to the list.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.common.userevent.util.EventConstans;
import com.lanvonix.common.utils.AffixUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrainMaster_android.offlineEvent.adapter.OffLineEventRecordAdapter;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventDetailResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventRecordFragment extends MasterBaseFragment {
    private View mContentView;
    private RecyclerView mRecyclerView;

    private OffLineEventRecordAdapter mAdapter;
    private Activity mContext;
    private String mRecordDiscription;
    private List<OffLineEventDetailResponse.BodyBean.AffixsBean> mlist;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_event_record, null);

        initView();

        return mContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mAdapter = new OffLineEventRecordAdapter(mContext);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // Replays data delivered by setData before this fragment was created. If both values are
        // still null, the adapter shows only its header row.
        if(mRecordDiscription!=null || mlist!=null){
            mAdapter.setContent(mRecordDiscription, mlist);
        }
    }

    protected void initView(){
        mContext = getActivity();
        mRecyclerView = (RecyclerView)mContentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setData(String wonderful, List<OffLineEventDetailResponse.BodyBean.AffixsBean> affixs){
        mRecordDiscription = wonderful;
        mlist = affixs;
        // Before onCreate the adapter is null, so the values wait in fields for onCreate to apply.
        if(mAdapter!=null){
            mAdapter.setContent(mRecordDiscription, mlist);
        }
    }

    OffLineEventRecordAdapter.OnItemClickListener mOnItemClickListener = new OffLineEventRecordAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Map<String,String> map = new HashMap<>();
            // The position is already the attachment index, because the adapter subtracts its
            // header row. mlist is the same list the adapter was given, so both refer to the same
            // attachment.
            OffLineEventDetailResponse.BodyBean.AffixsBean readContentBean = mlist.get(position);
            map.put("url",readContentBean.getPreviewurl());
            map.put("name",readContentBean.getResname());
            // The map carries the attachment's preview URL, name, id and type, along with fixed
            // record and iscollection values.
            map.put("record","0");
            map.put("aid",readContentBean.getResid());
            map.put("iscollection","1");
            map.put("type", readContentBean.getResType());
            AffixUtil.setIntent(mContext,readContentBean.getResType(),map,true, EventConstans.FROM_AFFIX_OFFLINE);
        }
    };
}

package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.MessageChatAdapter;
import com.lanvonix.gphone.training.teacher.bean.MessageBean;
import com.lanvonix.gphone.training.teacher.bean.MessageBeanList;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.ReadMessageTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestMessageListTask;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * The unread private messages, 20 per page, with pull-to-refresh and load-more. Opening a
 * message marks it read and moves it out of this list.
 */
public class MessageUnReadFragment extends Fragment {

    private PublicLoadLayout rootView;
    private XListView messageListView;
    private MessageChatAdapter adapter;
    /**
     * Next page to request, counted from 1.
     */
    private int pageIndex = 1;

    /**
     * The list asked for: 0 unread messages, 1 read ones.
     */
    protected int readorNot() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = Util.createPage(getActivity(), R.layout.message_item_adapter_layout);
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                startRefresh();
            }
        });
        messageListView = (XListView) rootView.findViewById(R.id.message_list);
        messageListView.setPullRefreshEnable(true);
        messageListView.setPullLoadEnable(false);
        messageListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView view) {
                request(1);
            }

            @Override
            public void onLoadMore(XListView view) {
                request(pageIndex);
            }
        });
        adapter = new MessageChatAdapter(new ArrayList<MessageBean>(), getActivity());
        messageListView.setAdapter(adapter);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - messageListView.getHeaderViewsCount();
                if (index >= 0 && index < adapter.getCount()) {
                    openMessage((MessageBean) adapter.getItem(index));
                }
            }
        });
        startRefresh();
        return rootView;
    }

    private void openMessage(MessageBean bean) {
        if (readorNot() == 0) {
            new ReadMessageTask(getActivity(), bean.mid, null).start();
            adapter.removeItem(bean);
        }
        ActivityJumpUtils.jumpToMessageDetailActivity(getActivity(), bean);
    }

    /**
     * Reloads the first page, showing the page's loading view.
     */
    public void startRefresh() {
        if (rootView == null) {
            return;
        }
        rootView.loading(true);
        request(1);
    }

    private void request(final int page) {
        new RequestMessageListTask(getActivity(), page, readorNot(), RequestMessageListTask.PAGE_SIZE, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                rootView.finish();
                messageListView.stopRefresh();
                messageListView.stopLoadMore();
                ArrayList<MessageBean> list = ((MessageBeanList) result).getList();
                if (page == 1) {
                    adapter.clearDataSrouces();
                }
                pageIndex = page + 1;
                // A full page means there may be more.
                messageListView.setPullLoadEnable(list.size() >= RequestMessageListTask.PAGE_SIZE);
                adapter.setList(list);
                if (adapter.getCount() == 0) {
                    rootView.dataNull(R.string.public_loading_data_null);
                }
            }

            @Override
            public void dataError(int type, String msg) {
                messageListView.stopRefresh();
                messageListView.stopLoadMore();
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    rootView.netError(true);
                } else if (type == LanvonixDataHull.DATA_NULL && page == 1) {
                    adapter.clearDataSrouces();
                    adapter.notifyDataSetChanged();
                    rootView.dataNull(R.string.public_loading_data_null);
                } else {
                    rootView.dataError(true);
                }
            }
        }).start();
    }
}

/*
 * Shows the message-centre list, with a teacher-message row at index 0 and a system-message row at
 * index 1, and lets the user open either one or mark all messages as read. On view creation it
 * fills the list from the last teacher message saved in PreferencesManager, binds it to
 * MessageTypeAdapter, then sends two unread-message requests, one for each kind. Each reply
 * rewrites its own row in the shared messageList and pushes the list back to the adapter.
 * Pull-to-refresh runs both requests again. The read-all button calls the server and, on code "0",
 * clears the unread flag of every row locally.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.MessageActivity;
import com.lanvonix.gphone.training.teacher.activity.SystemMessageActivity;
import com.lanvonix.gphone.training.teacher.adapter.MessageTypeAdapter;
import com.lanvonix.gphone.training.teacher.bean.NewMessageBean;
import com.lanvonix.gphone.training.teacher.bean.NewMessageListBean;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.bean.UnReadMessageBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestUnReadNewMessageTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RuquestReadAllNewMessageTask;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.swipelistview.SwipeListView;
import com.lanvonix.gphone.training.teacher.view.xlistview.XListView;

import java.util.ArrayList;

/**
 * 消息中心 消息列表
 */
public class AllMessageFragment extends Fragment implements View.OnClickListener, MessageTypeAdapter.SwipListener {

    private PublicLoadLayout rootView;
    private TextView readAllMessage;
    private SwipeListView swipeListView;
    private MessageTypeAdapter messageTypeAdapter;
    /**
     * Shared row list read or rewritten by the adapter, the item click handler, delete and both
     * request callbacks; position 0 means teacher messages and position 1 means system messages.
     */
    private ArrayList<NewMessageBean> messageList;
    private RequestUnReadNewMessageTask mRequestUnReadNewMessageTask;
    private RuquestReadAllNewMessageTask mRuquestReadAllNewMessageTask;

    public AllMessageFragment(){
        // Created in the constructor so the adapter built in findView and the row added in
        // initData share this one list from the start.
        this.messageList = new ArrayList<NewMessageBean>();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = Util.createPage(getActivity(), R.layout.all_message_layout);
        // findView runs first so that the adapter exists when initData calls updateUI, and
        // swipeListView exists when the request callbacks call stopRefresh.
        findView();
        initData();
        refreshData();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void findView() {
        readAllMessage = (TextView) rootView.findViewById(R.id.message_read_all);
        swipeListView = (SwipeListView) rootView.findViewById(R.id.message_list);
        // Only pull-down refresh is used on this list; load-more is switched off.
        swipeListView.setPullLoadEnable(false);
        readAllMessage.setOnClickListener(this);

        swipeListView.setXListViewListener(new XListViewRefreshListener());
        
        // Passing this as the SwipListener routes swipe-delete actions back to delete(int) below.
        messageTypeAdapter = new MessageTypeAdapter(getActivity(), messageList, this);
        swipeListView.setAdapter(messageTypeAdapter);

        //消息列表点击事件
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 去掉列表头部后的实际位置
                 int realPos = position - swipeListView.getHeaderViewsCount();
                // realPos indexes messageList. For example, with one header view a tap at position
                // 2 gives 1, the system row. A tap on the header gives a negative realPos, which
                // passes this size check but matches neither branch.
                if (messageList.size() > realPos) {
                	if(realPos == 0){	// 点击"老师消息"cell
						ActivityJumpUtils.jumpToMessageActivity(getActivity(), MessageActivity.JUMP_TO_MESSAGE_FOR_RESULT);
					}else if(realPos == 1){	// 点击"系统消息"cell
						ActivityJumpUtils.jumpToSystemMessageActivity(getActivity(), SystemMessageActivity.GOTO_SYSTEM_MESSAGE_ACTIVITY_FOR_RESULT);
					}
                }
            }  
        });  
    }

    /**
     * 初始化数据
     */
    private void initData(){
        //添加老师消息
        NewMessageBean teacherMessage = new NewMessageBean();
        // Starts as read, with the cached text and time, so the row shows the last known teacher
        // message until a network reply replaces it.
        teacherMessage.setHasUnRead(false);
        teacherMessage.setContent(PreferencesManager.getInstance().getLastMessage());
        teacherMessage.setPubTime(PreferencesManager.getInstance().getLastMessageTime());
        messageList.add(teacherMessage);
        
        updateUI();
    }
    
    /**
     * 刷新数据
     */
    public void refreshData() {
        // The two kinds are requested separately, and the replies may come back in either order.
        // The teacher row already sits at index 0 from initData, so a system reply always lands at
        // index 1.
        requestMessageStatue(true);
        requestMessageStatue(false);
    }
    
    /**
     * 数据更新到UI
     */
    private void updateUI() {
        // The adapter is null only if this runs before findView.
        if (messageTypeAdapter != null) {
            messageTypeAdapter.setList(messageList);
        }
    }
    /**
     * 删除当前列表中的数据
     */
	@Override
	public void delete(int positon) {
		// Called by the adapter on swipe-delete; an index past the end of the list is ignored
		// instead of throwing.
		if(messageList.size() > positon){
			messageList.remove(positon);
			updateUI();
		}
	}
    
    /**
     * 请求新消息    老师消息、系统消息
     * @param isSystem 是否是系统消息
     */
    private void requestMessageStatue(final boolean isSystem){
        // Each call overwrites mRequestUnReadNewMessageTask, so after refreshData the field holds
        // only the second task, the teacher one.
        mRequestUnReadNewMessageTask = new RequestUnReadNewMessageTask(getActivity(), isSystem, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
            	UnReadMessageBean unReadMessageBean = (UnReadMessageBean)result;
                // Only a reply with code "0" is applied; any other reply leaves messageList as it
                // was.
                if(unReadMessageBean!= null && "0".equals(unReadMessageBean.getCode())){
                	swipeListView.stopRefresh();
                    if(unReadMessageBean.isHasUnreadMessages()){   //是否有未读消息
                        NewMessageListBean messageListBean = unReadMessageBean.getResult();
                        if(messageListBean!=null && messageListBean.getList() != null && messageListBean.getList().size() > 0){
                        	// Only the first returned item is shown; it becomes the row for its
                        	// kind and is flagged unread so the adapter can highlight it.
                        	NewMessageBean messageBean = messageListBean.getList().get(0);
                        	messageBean.setHasUnRead(true);
                        	
                            if(isSystem){ //系统消息有未读，替换第二条
                            	if(messageBean != null){
                            		// With both rows present, removing index 1 and then appending
                            		// puts the new system message back at index 1; with only the
                            		// teacher row present, it simply becomes index 1.
                            		if(messageList.size()>=2){
                            			messageList.remove(1);
                            		}
                            		messageList.add(messageBean);	// 重新add  消息
                            	}
                            }else{  //老师消息有未读 <只替换数据>
                            	if(messageBean != null){
                            		// The teacher row is replaced in place at index 0, so any
                            		// system row stays at index 1.
                            		messageList.remove(0);
                            		messageList.add(0, messageBean);	// 重新add  消息
                            	}
                                // The newest teacher message is cached so initData can show it the
                                // next time the view is created.
                                PreferencesManager.getInstance().setLastMessage(messageBean.getContent());
                                PreferencesManager.getInstance().setLastMessageTime(messageBean.getPubTime());
                            }
                        }
                        updateUI();
                    }else{      //无未读消息
                    	// Same row replacement as the unread branch, but the row is flagged as
                    	// read.
                    	NewMessageListBean messageListBean = unReadMessageBean.getResult();
                        if(messageListBean!=null && messageListBean.getList() != null && messageListBean.getList().size() > 0){
                        	NewMessageBean messageBean = messageListBean.getList().get(0);
                        	messageBean.setHasUnRead(false);
                        	
                            if(isSystem){ //系统消息
                            	if(messageBean != null){
                            		if(messageList.size()>=2){
                            			messageList.remove(1);
                            		}
                            		messageList.add(messageBean);	// 重新add  消息
                            	}
                            }else{  //老师消息
                            	if(messageBean != null){
                            		messageList.remove(0);
                            		messageList.add(0, messageBean);	// 重新add  消息
                            	}
                                PreferencesManager.getInstance().setLastMessage(messageBean.getContent());
                                PreferencesManager.getInstance().setLastMessageTime(messageBean.getPubTime());
                            }
                        }else{
                        	if(isSystem){
                        		//当前没有系统消息，就清除掉并添加一条空的系统消息
                        		 if(messageList.size()>=2){
                        			 NewMessageBean systemMessage = new NewMessageBean();
                        			 systemMessage.setHasUnRead(false);
                        			 messageList.remove(1);  		
                        			 messageList.add(systemMessage);	// 重新add  消息
                         		   }
                        		}
                        }
                        updateUI();
                    }
                }
            }

            @Override
            public void dataError(int type, String errMsg) {
                // On failure only the refresh indicator is stopped; the rows keep their current
                // content.
                swipeListView.stopRefresh();
            }
        });
        mRequestUnReadNewMessageTask.start();
    }

    /**
     * 将数据内容设置为已读
     */
    private void setRead(){
    	// The flags are cleared on the bean objects held in the list, and the whole list is then
    	// handed back to the adapter.
    	int len = messageList.size();
    	for (int i = 0; i < len; i++) {
			NewMessageBean newMessageBean = messageList.get(i);
			newMessageBean.setHasUnRead(false);
		}

        updateUI();
    }


    @Override
    public void onClick(View v) {
        if(v == readAllMessage){
            // The loading overlay stays up until update or dataError calls finish.
            rootView.loading(true);
            mRuquestReadAllNewMessageTask = new RuquestReadAllNewMessageTask(getActivity(), new AsyncCallBack() {
            	
                @Override
                public void update(LanvonixBaseBean result) {
                    rootView.finish();
                    RequestBean bean = (RequestBean)result;
                    if(bean != null){
                    	// Code "0" means the server marked everything read; any other code shows
                    	// the server's description and leaves the flags unchanged.
                    	if("0".equals(bean.getCode())){
                    		setRead();
                    	}else{
                    		Util.showToast(bean.getDesc());
                    	}
                    }
                }

                @Override
                public void dataError(int type, String errMsg) {
                    rootView.finish();
                    // A no-network error gets a fixed string; other errors show a toast only when
                    // they carry text.
                    if (type == LanvonixDataHull.DATA_NO_NET) {
						Util.showToast(R.string.net_null);
					}else{
						if(!StringUtils.isEmpty(errMsg)){
							Util.showToast(errMsg);
						}
					}
                }
            });
            mRuquestReadAllNewMessageTask.start();
        }
    }

	 /**
     * 消息中心  消息 下拉刷新
     */
    
    class XListViewRefreshListener implements XListView.IXListViewListener{
		@Override
		public void onRefresh(XListView xlistview) {
            if(NetWorkTypeUtils.isNetAvailable()){ // 判断是否有网络
     			Util.showToast(R.string.public_loading_net_null_errtxt);
        		swipeListView.stopLoadMore();
        		swipeListView.stopRefresh();
     		}else{
     			 // refreshData sends both unread requests again; their callbacks stop the refresh
     			 // indicator.
     			 refreshData();
			}
		}
		@Override
		public void onLoadMore(XListView xlistview) {
			 // Load-more is disabled in findView, so this handler only resets the indicators.
			 if(NetWorkTypeUtils.isNetAvailable()){ // 判断是否有网络
     			Util.showToast(R.string.public_loading_net_null_errtxt);
        		swipeListView.stopLoadMore();
        		swipeListView.stopRefresh();
     		}
			
		}
    	
    }
	
	

}

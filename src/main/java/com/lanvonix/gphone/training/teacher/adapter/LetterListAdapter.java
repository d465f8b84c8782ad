/*
 * Shows contacts in a list split into letter headers, built on LetterBaseListAdapter, with three
 * click modes chosen by type. The constructor and updateList pass the contact list to
 * setContainerList. Item lookups and row binding then read the inherited list, whose entries are
 * either contacts or header beans made by create and recognised by isLetter. In type 1, taps
 * toggle each contact's own selected flag, up to ten at once, and report the count through the
 * Handler. In type 3, a tap picks one position, held in selectedIndex, and in any other type a tap
 * opens the contact's detail page.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.activity.UserDetailActivity;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.RoundImageView;
import com.lanvonix.gphone.training.teacher.view.sortlistview.LetterBaseListAdapter;

import java.util.ArrayList;

public class LetterListAdapter extends LetterBaseListAdapter<ContractsBean> {

	private Context mContext;
	/**
	 * The list given by the caller, which getContractsList and getContractsListCount read, while
	 * positions in getItem and getContainerView index the inherited list instead.
	 */
	private ArrayList<ContractsBean> mList;

	private Handler mHandler;
	/**
	 * Count of selected contacts in type 1, starting from the value the caller passes; clicks keep
	 * it at ten or below.
	 */
	private int selectNum;

	private LayoutInflater inflater;

	/**
	 * -1 means nothing is chosen. Only type 3 clicks set it, replacing the list clears it, and the
	 * value is a position in the inherited list.
	 */
	private int selectedIndex = -1;

	/**
	 * Click mode: 1 is multi-select, 3 is single-select, and any other value opens a contact's
	 * details on click.
	 */
	private int type;
	
	private ImageLoader mImageLoader;

	public LetterListAdapter(Context mContext, ArrayList<ContractsBean> mList,
			int type, Handler mHandler, int selectNum) {
		this.mContext = mContext;
		this.mList = mList;
		this.type = type;
		this.selectNum = selectNum;
		this.mHandler = mHandler;
		this.inflater = LayoutInflater.from(mContext);
		mImageLoader = LanvonixApplication.getInstance().getImageLoader();
		setContainerList(mList);
	}

	public void updateList(ArrayList<ContractsBean> mList) {
		this.mList = mList;
		selectedIndex = -1;
		setContainerList(mList);
		notifyDataSetChanged();
	}

	public ArrayList<ContractsBean> getContractsList() {
		// Returns null rather than an empty list when nothing is held.
		return mList != null && mList.size() > 0 ? mList : null;
	}

	public int getContractsListCount() {
		return mList == null ? 0 : mList.size();
	}
	
	public ContractsBean getSelectedBean() {
		if( selectedIndex != -1 ) {
			return (ContractsBean) getItem(selectedIndex);
		}
		return null;
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public String getItemString(ContractsBean t) {
		return t.getSortChar() + "";
	}

	// Letter header entries are marked by the sort char "letter"
	@Override
	public ContractsBean create(char letter) {
		ContractsBean bean = new ContractsBean();
		bean.setSortChar("letter");
		bean.setNickName(String.valueOf(letter));
		return bean;
	}

	@Override
	public ContractsBean create(String str) {
		ContractsBean bean = new ContractsBean();
		bean.setSortChar("letter");
		bean.setNickName(str);
		return bean;
	}

	@Override
	public boolean isLetter(ContractsBean t) {
		// Matches the marker that both create methods set.
		return t.getSortChar().equals("letter");
	}

	@Override
	public View getContainerView(final int position, View view,
			ViewGroup parent, int whichTypeView) {
		ViewHolder viewHolder = null;
		if ( view == null ) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.user_contracts_list_item, null);
			viewHolder.listItemLayout = (RelativeLayout)view.findViewById(R.id.letter_customer_layout);
			viewHolder.contractHeadIcon = (RoundImageView)view.findViewById(R.id.user_head_icon);
			viewHolder.contractName = (TextView)view.findViewById(R.id.user_contracts_name);
			viewHolder.contractGroupChar = (TextView)view.findViewById(R.id.user_contracts_first_char_name);
			viewHolder.contractSelectBtn = (Button)view.findViewById(R.id.user_contracts_select_btn);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}
		
		// whichTypeView 0 binds a contact row; any other value binds a header row that shows only
		// the header bean's nick name, which create set to the letter or string.
		if (whichTypeView == 0) {
			final ContractsBean mBean = list.get(position);
			if (mBean.isGroup()) {
				viewHolder.contractHeadIcon.setVisibility(View.GONE);
			} else {
				viewHolder.contractHeadIcon.setVisibility(View.VISIBLE);
				viewHolder.contractHeadIcon.setErrorImageResId(R.drawable.user_head_pg_icon);
				viewHolder.contractHeadIcon.setImageUrl(mBean.getHead(), mImageLoader);
			}

			viewHolder.listItemLayout.setVisibility(View.VISIBLE);
			viewHolder.contractGroupChar.setVisibility(View.GONE);
			// The button only shows state, so a tap on it is not taken by the button and reaches
			// listItemLayout's listener.
			viewHolder.contractSelectBtn.setClickable(false);
			if (type == 1) {
				viewHolder.contractSelectBtn.setVisibility(View.VISIBLE);
				setSelectView(viewHolder.contractSelectBtn, mBean.isSelected());
			} else if (type == 3) {
				viewHolder.contractSelectBtn.setVisibility(View.VISIBLE);
				// Only the row at selectedIndex gets the selected background; every other row is
				// reset, which also clears state left on recycled views.
				if( position ==  selectedIndex ) {
					setSelectView(viewHolder.contractSelectBtn, true);
				} else {
					setSelectView(viewHolder.contractSelectBtn, false);
				}
			} else {
				viewHolder.contractSelectBtn.setVisibility(View.GONE);
			}
			// The listener is set again on every bind, so it captures this row's position and bean
			// rather than those of the row the view was first built for.
			viewHolder.listItemLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (type == 3) {
						selectedIndex = position;
						// Redrawing is needed so that the previously chosen row loses its selected
						// background.
						notifyDataSetChanged();
					} else if (type == 1) {
						boolean isSelectedItem = true;
						if (mBean.isSelected()) {
							isSelectedItem = false;
						} else {
							isSelectedItem = true;
						}
						if (isSelectedItem) {
							selectNum++;
						} else {
							selectNum--;
						}

						// Example: with ten selected, tapping an unselected contact raises
						// selectNum to 11, so it is put back to 10, a toast is shown and the bean
						// is left unchanged; deselecting never trips this check.
						if (selectNum > 10) {
							selectNum--;
							Util.showToast(R.string.user_contracts_selected_out_num);
						} else {
							mBean.setIsSelected(isSelectedItem);
							// v is listItemLayout, so the button is found inside it and updated in
							// place without redrawing the list.
							setSelectView(v.findViewById(R.id.user_contracts_select_btn), isSelectedItem);
							// The message's what is 1, arg1 is the new selected count and arg2 is
							// the size of the inherited list.
							mHandler.sendMessage(mHandler.obtainMessage(1, selectNum, list.size()));
						}
					} else {
						if (!mBean.isGroup()) {
							// The context passed to the constructor must be an Activity for this
							// cast to succeed.
							UserDetailActivity.gotoUserDetialActivity((Activity)mContext, mBean);
						} else {
							Util.showToast(R.string.contacts_group_no_details);
						}
					}
				}
			});
			viewHolder.contractName.setText(mBean.getNickName());
		} else {
			viewHolder.listItemLayout.setVisibility(View.GONE);
			viewHolder.contractGroupChar.setVisibility(View.VISIBLE);
			viewHolder.contractGroupChar.setText(list.get(position).getNickName());
		}
		return view;
	}

	/**
	 * feed_back_sel marks a chosen row and feed_back_nor an unchosen one.
	 */
	private void setSelectView(View view, boolean isSelect) {
		if (isSelect) {
			view.setBackgroundResource(R.drawable.feed_back_sel);
		} else {
			view.setBackgroundResource(R.drawable.feed_back_nor);
		}
	}

	public final class ViewHolder {
		public RelativeLayout listItemLayout;
		public RoundImageView contractHeadIcon;
		public TextView contractName;
		public TextView contractGroupChar;
		public Button contractSelectBtn;
	}

	public void cancelVolley() {
	}
}

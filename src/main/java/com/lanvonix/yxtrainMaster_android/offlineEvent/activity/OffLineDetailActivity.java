/*
 * Shows one offline event in three tabs (description, activity record and members), each hosted by
 * its own fragment in its own container. initFragment adds all three fragments once and leaves
 * only the description container visible. onClick switches tabs by recoloring the titles and
 * toggling container visibility, never by replacing fragments. getEventDetail loads the event for
 * the id from the launching intent, and setData hands parts of it to the description and record
 * fragments. The member fragment gets only the event id, and updateTitle puts a participant count
 * into its tab title.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.offlineEvent.fragment.EventDiscriptionFragment;
import com.lanvonix.yxtrainMaster_android.offlineEvent.fragment.EventRecordFragment;
import com.lanvonix.yxtrainMaster_android.offlineEvent.fragment.MemberFragment;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventDetailRequest;
import com.lanvonix.yxtrainMaster_android.offlineEvent.net.OffLineEventDetailResponse;

/** 线下活动详情页 */
public class OffLineDetailActivity extends MasterBaseActivity implements View.OnClickListener {
	private PublicLoadLayout mRootView;
	private TextView mTitleLeft;
	private Context mContext;
	private String mActiveId;
	private OffLineEventDetailResponse.BodyBean mData;
	private LinearLayout mTitleLayout;
	private TextView mTitleRight;
	private View mDivider,mTabSubline;

	private EventDiscriptionFragment mEventDiscriptionFragment;
	private EventRecordFragment mEventRecordFragment;
	private MemberFragment mMemberDetailFragment;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mTransaction;
	private TextView mEventDiscriptionTitle, mEventRecordTitle, mMemberStatTitle;
	private FrameLayout mEventDiscriptionLayout, mEventRecordLayout, mMemberStatLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mRootView = new PublicLoadLayout(this);
		mRootView.setContentView(R.layout.activity_offline_detail);
		setContentView(mRootView);
		// The event id must be read before initView, because initFragment passes it to the member
		// fragment.
		mActiveId = getIntent().getStringExtra("eventId");
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getEventDetail();
			}
		});

		mTitleLeft.setOnClickListener(this);
		mEventDiscriptionTitle.setOnClickListener(this);
		mEventRecordTitle.setOnClickListener(this);
		mMemberStatTitle.setOnClickListener(this);
	}

	private void initData() {
		getEventDetail();
	}

	private void initView() {
		mTitleLeft = (TextView) findViewById(R.id.title_left);
		TextView title = (TextView) findViewById(R.id.title);
		// The page title comes from the intent extra, not from the loaded detail.
		title.setText(getIntent().getStringExtra("eventTitle"));
		mTitleRight = (TextView) findViewById(R.id.title_right);
		mTitleRight.setVisibility(View.INVISIBLE);
		initFragment();
	}

	private void initFragment() {
		mTitleLayout = (LinearLayout) findViewById(R.id.stat_layout);

		mEventDiscriptionTitle = (TextView) findViewById(R.id.event_discription_title);
		mEventRecordTitle = (TextView) findViewById(R.id.event_record_title);
		mDivider = findViewById(R.id.divider);
		mMemberStatTitle = (TextView) findViewById(R.id.member_title);
		mTabSubline = findViewById(R.id.tab_subline);
		mEventDiscriptionFragment = new EventDiscriptionFragment();
		mEventRecordFragment = new EventRecordFragment();
		mMemberDetailFragment = new MemberFragment();
		// Only the member fragment receives the event id as an argument. The other two get their
		// content later through setData.
		Bundle bundle = new Bundle();
		bundle.putString("aid", mActiveId);
		mMemberDetailFragment.setArguments(bundle);
		mFragmentManager = getSupportFragmentManager();
		mTransaction = mFragmentManager.beginTransaction();
		// All three fragments are committed in one transaction, so each tab keeps its fragment
		// while hidden.
		mTransaction.add(R.id.fragment_container, mEventDiscriptionFragment, "Statistics");
		mTransaction.add(R.id.fragment_container_mid, mEventRecordFragment, "Record");
		mTransaction.add(R.id.fragment_container_right, mMemberDetailFragment, "MemberStat");
		mTransaction.commit();

		mEventDiscriptionLayout = (FrameLayout) findViewById(R.id.fragment_container);
		mEventRecordLayout = (FrameLayout) findViewById(R.id.fragment_container_mid);
		mMemberStatLayout = (FrameLayout) findViewById(R.id.fragment_container_right);
		// Only the description and member titles are colored here. The record title keeps its
		// layout color until a tab is clicked.
		mEventDiscriptionTitle.setTextColor(getResources().getColor(R.color.color_0067be));
		mMemberStatTitle.setTextColor(getResources().getColor(R.color.color_85898f));
		// Hidden containers start INVISIBLE, while after any tab click the hidden ones become
		// GONE.
		mEventRecordLayout.setVisibility(View.INVISIBLE);
		mMemberStatLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * No loading view is shown before this request. On success the load layout is cleared, and a
	 * non-zero code or a missing body shows the error view.
	 */
	private void getEventDetail() {
		OffLineEventDetailRequest request = new OffLineEventDetailRequest();
		request.projectId = UserInfoMrg.getInstance().getTrainDetail().getPid();
		request.aid = mActiveId;
		request.startRequest(OffLineEventDetailResponse.class, new HttpCallback<OffLineEventDetailResponse>() {
			@Override
			public void onSuccess(RequestBase request, OffLineEventDetailResponse ret) {
				mRootView.finish();
				if (ret != null && ret.getCode() == 0 && ret.getBody() != null) {
					mData = ret.getBody();
					setData();
				} else {
					mRootView.showOtherErrorView();
				}
			}

			@Override
			public void onFail(RequestBase request, Error error) {
				mRootView.showNetErrorView();
			}
		});
	}

	/**
	 * Description data is always passed on. The record tab and its divider show only when there is
	 * summary text or at least one attachment, and only then does the record fragment receive
	 * data.
	 */
	private void setData() {
		mEventDiscriptionFragment.setData(mData.getDescX());

		if (TextUtils.isEmpty(mData.getWonderful()) && (mData.getAffixs() == null || mData.getAffixs().isEmpty())) {
			mEventRecordTitle.setVisibility(View.GONE);
			mDivider.setVisibility(View.GONE);
		} else {
			mEventRecordTitle.setVisibility(View.VISIBLE);
			mDivider.setVisibility(View.VISIBLE);
			mEventRecordFragment.setData(mData.getWonderful(), mData.getAffixs());
		}
	}

	/**
	 * The extra keys must match those read in onCreate and initView.
	 */
	public static void invoke(Activity activity, String eventId, String eventTitle) {
		Intent intent = new Intent(activity, OffLineDetailActivity.class);
		intent.putExtra("eventId", eventId);
		intent.putExtra("eventTitle", eventTitle);
		activity.startActivity(intent);
	}

	/**
	 * A total of zero leaves the member tab title unchanged.
	 */
	public void updateTitle(int total) {
		if (total != 0) {
			mMemberStatTitle.setText(getResources().getString(R.string.part_in_num, total));
		}
	}

	/**
	 * Each tab click colors its own title as active, grays the other two and shows only its own
	 * container.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.event_discription_title:
				mEventDiscriptionTitle.setTextColor(getResources().getColor(R.color.color_0067be));
				mEventRecordTitle.setTextColor(getResources().getColor(R.color.color_85898f));
				mMemberStatTitle.setTextColor(getResources().getColor(R.color.color_85898f));
				mEventDiscriptionLayout.setVisibility(View.VISIBLE);
				mEventRecordLayout.setVisibility(View.GONE);
				mMemberStatLayout.setVisibility(View.GONE);

				break;
			case R.id.event_record_title:
				mEventDiscriptionTitle.setTextColor(getResources().getColor(R.color.color_85898f));
				mEventRecordTitle.setTextColor(getResources().getColor(R.color.color_0067be));
				mMemberStatTitle.setTextColor(getResources().getColor(R.color.color_85898f));
				mEventDiscriptionLayout.setVisibility(View.GONE);
				mEventRecordLayout.setVisibility(View.VISIBLE);
				mMemberStatLayout.setVisibility(View.GONE);
				break;

			case R.id.member_title:
				mEventDiscriptionTitle.setTextColor(getResources().getColor(R.color.color_85898f));
				mEventRecordTitle.setTextColor(getResources().getColor(R.color.color_85898f));
				mMemberStatTitle.setTextColor(getResources().getColor(R.color.color_0067be));
				mEventDiscriptionLayout.setVisibility(View.GONE);
				mEventRecordLayout.setVisibility(View.GONE);
				mMemberStatLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.title_left:
				finish();
				break;
		}
	}
}

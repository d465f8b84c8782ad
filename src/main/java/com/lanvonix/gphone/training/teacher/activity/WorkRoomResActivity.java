/*
 * Shows the work-room resource list by placing a WorkRoomResourceFragment in R.id.container under
 * a title bar whose back button closes the screen. The fragment receives the bar ID that
 * initLaunchIntentData reads from the jump model.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.fragment.BaseFragmentManager;
import com.lanvonix.gphone.training.teacher.fragment.MyFragmentMananger;
import com.lanvonix.gphone.training.teacher.fragment.WorkRoomResourceFragment;
import com.lanvonix.gphone.training.teacher.jump.WorkRoomResJumpModel;

public class WorkRoomResActivity extends LanvonixJumpBaseActivity implements
		View.OnClickListener {
	
	/**
	 * Stays null when no jump model is present, and the fragment then receives null.
	 */
	private String bariId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_room_res);
		initTopView();
		initFragmentManager();
	}
	
	/**
	 * The fragment takes bariId as it stands when onCreate reaches this point, so the ID has to be
	 * set before then.
	 */
	private void initFragmentManager() {
		FragmentManager fm = getSupportFragmentManager();
		BaseFragmentManager mBaseFgMananger = new MyFragmentMananger(this, fm);
		WorkRoomResourceFragment fragment = new WorkRoomResourceFragment();
		fragment.setBarid(bariId);
		// The fragment is added with an empty tag into the layout's container view.
		mBaseFgMananger.addFragment("", fragment, R.id.container);
	}

	private void initTopView() {
		TextView topTitleText = (TextView) findViewById(R.id.top_title);
		LinearLayout leftBtn = (LinearLayout) findViewById(R.id.back_btn);
		FrameLayout rightLayout = (FrameLayout) findViewById(R.id.right_layout);
		// The right-hand area of the header is made visible, and the title is set to the resource
		// string.
		rightLayout.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		topTitleText.setText(getResources().getString(R.string.resouce));
	}

	@Override
	protected void initLaunchIntentData() {
		WorkRoomResJumpModel workRoomResJumpModel = (WorkRoomResJumpModel) getBaseJumpModel();
		if (workRoomResJumpModel != null) {
			bariId = workRoomResJumpModel.getBariId();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}
}

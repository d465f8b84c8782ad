/*
 * Fills the participant block of a dynamic item with a description chosen by status, a participant
 * count and up to seven avatars. setPsersonViewData stores the row view, the bean (cast to
 * LearnsBean), the status and the image loader. findView then appends the seven image views to a
 * list in order, and setData fills them by position.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.LearnsBean;
import com.lanvonix.gphone.training.teacher.bean.SimpleUserBean;
import com.lanvonix.gphone.training.teacher.bean.SrtBaseBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示参与人数和最多7个头像的view
 * 
 */
public class DynamicPersonView {
	private View rootView;
	private NetworkImageView imageView1;

	private NetworkImageView imageView2;

	private NetworkImageView imageView3;

	private NetworkImageView imageView4;

	private NetworkImageView imageView5;

	private NetworkImageView imageView6;

	private NetworkImageView imageView7;

	private TextView psersonDisView;
	private TextView personNumView;

	private LearnsBean learnsBean;

	private Context mContext;
	/**
	 * findView appends the seven image views in person1 to person7 order; setData reads positions
	 * 0 to 6, which line up with the bean's list entries.
	 */
	private List<View> views = new ArrayList<View>();
	private LanvoNixConstant.DYNAMIC_STATUE statue;
	private ImageLoader imageLoader;

	public DynamicPersonView(Context mContext) {
		this.mContext = mContext;
	}

	public void setPsersonViewData(View rootView,
			SrtBaseBean homeSubDynamicBean, LanvoNixConstant.DYNAMIC_STATUE statue,
			ImageLoader imageLoader) {
		this.rootView = rootView;
		this.learnsBean = (LearnsBean) homeSubDynamicBean;
		this.statue = statue;
		this.imageLoader = imageLoader;
		LogInfo.log("king", "setPsersonViewData");
		findView();
	}

	private void findView() {
		if (rootView == null) {
			return;
		}
		personNumView = (TextView) rootView.findViewById(R.id.person_num);
		psersonDisView = (TextView) rootView
				.findViewById(R.id.person_discription);
		imageView1 = (NetworkImageView) rootView.findViewById(R.id.person1);

		imageView2 = (NetworkImageView) rootView.findViewById(R.id.person2);

		imageView3 = (NetworkImageView) rootView.findViewById(R.id.person3);

		imageView4 = (NetworkImageView) rootView.findViewById(R.id.person4);

		imageView5 = (NetworkImageView) rootView.findViewById(R.id.person5);

		imageView6 = (NetworkImageView) rootView.findViewById(R.id.person6);

		imageView7 = (NetworkImageView) rootView.findViewById(R.id.person7);

		views.add(imageView1);
		views.add(imageView2);
		views.add(imageView3);
		views.add(imageView4);
		views.add(imageView5);
		views.add(imageView6);
		views.add(imageView7);
		setData();
	}

	private void setData() {
		// Task statuses get the task wording; every other status gets the general wording.
		if (statue == LanvoNixConstant.DYNAMIC_STATUE.TASK_ACP
				|| statue == LanvoNixConstant.DYNAMIC_STATUE.TASK_PUB) {
			psersonDisView
					.setText(R.string.dynamic_detail_person_discription_task);
		} else {
			psersonDisView.setText(R.string.dynamic_detail_person_discription);
		}
		if (learnsBean != null) {
			String total;
			// An empty total is shown and counted as "0"; any other total must parse as int.
			if (TextUtils.isEmpty(learnsBean.getTotal())) {
				total = "0";
			} else {
				total = learnsBean.getTotal();
			}
			personNumView.setText(mContext.getResources().getString(
					R.string.dynamic_detail_person_number, total));
			int number = Integer.parseInt(total);
			// At most seven avatars fit. Example: total "12" loads all seven slots from the first
			// seven list entries, while total "3" loads slots 0 to 2 and hides slots 3 to 6. The
			// list must hold at least that many entries.
			if (number > 7) {
				number = 7;
			}

			// Each slot shows the placeholder drawable while loading and on error.
			for (int i = 0; i < number; i++) {
				((NetworkImageView) views.get(i))
						.setDefaultImageResId(R.drawable.dynamic_detail_person);
				((NetworkImageView) views.get(i))
						.setErrorImageResId(R.drawable.dynamic_detail_person);

				((NetworkImageView) views.get(i)).setImageUrl(
						learnsBean.getList().get(i).getHead(), imageLoader);

			}

			// Slots beyond the count are hidden; nothing in this class makes them visible again.
			for (int i = number; i < 7; i++) {
				views.get(i).setVisibility(View.GONE);
			}

		} else {
			// With no bean, the whole block is hidden.
			rootView.setVisibility(View.GONE);
		}

	}

}

/*
 * Builds a title bar inside the given parent view and toggles a popup list of training entries
 * below its title. The constructor inflates both layouts, wires the title click, adds the bar to
 * the parent and runs initData, which counts entries by status and sets the title and arrow. A
 * title click either calls showPopupwindow and dims the activity window to 0.5, or calls
 * hidePopup, which restores the down arrow, dismisses the popup and resets the alpha to 1. The
 * ishowPopup flag decides which branch a click takes, and the popup's dismiss listener also routes
 * through hidePopup.
 */
package com.lanvonix.yxtrain_android.newMainPage.learning;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.TriangleView_webview;

import java.util.ArrayList;
import java.util.List;

public class ProjectSwitchManager {
	private  Context mContext;
	private View mContentView;
	private final ImageView mImgLeft;
	private final ImageView mImgRight;
	private final ImageView mCourseRight;
	private Drawable drawableup;
	private Drawable drawabledown;
	private TextView mTvTitle;
	private TriangleView_webview triangleview;
	private ViewGroup mParent;
	/**
	 * Index into the training list that picks the title name; initData calls get with it, so it
	 * must be below the list size.
	 */
	private final int mSelectPositon;
	private View mPopupView = null;
	private ListView mlistView;
	private List<TrainDetail> mShowList = new ArrayList<TrainDetail>();
	private PopupWindow mpopupWindow;
	/**
	 * Filled once by initData; an entry whose status is neither "1" nor "0" is counted in neither,
	 * so onlineSize + hitorysize can be below the list size.
	 */
	int onlineSize = 0;
	int hitorysize = 0;
	/**
	 * True from the click that shows the popup until hidePopup runs.
	 */
	private boolean ishowPopup = false;

	public ProjectSwitchManager(Context context, ViewGroup parent, int position) {
		mContext = context;
		mParent = parent;
		mSelectPositon = position;
		/**初始化页面控件*/
		mContentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_main_layout, null);
		mTvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
		mTvTitle.setOnClickListener(mOnClickProjectListener);
		mImgLeft = (ImageView) mContentView.findViewById(R.id.img_left);
		mImgRight = (ImageView) mContentView.findViewById(R.id.img_right);
		mCourseRight = (ImageView) mContentView.findViewById(R.id.look_course_icon);
		/**弹出列表*/
		drawableup = context.getResources().getDrawable(R.drawable.icon_changemenu_up);
		drawabledown = context.getResources().getDrawable(R.drawable.icon_changemenu_down);
		mPopupView = View.inflate(mContext, R.layout.pop_main, null);
		triangleview = (TriangleView_webview) mPopupView.findViewById(R.id.triangleview);
		mlistView = (ListView) mPopupView.findViewById(R.id.lv_main);
		mlistView.setAdapter(new ProjectSwitchAdapter(mContext,position));
		mParent.addView(mContentView);
		initData();
	}
	private void initData() {
		// For statuses "1", "1", "0" the loop ends with onlineSize 2 and hitorysize 1.
		mShowList = UserInfoMrg.getInstance().getTrainList();
		for (int i = 0; i < mShowList.size(); i++) {
			if (mShowList.get(i).getStatus().equals("1")) {// 1--表示在线
				onlineSize = onlineSize + 1;
			}else if (mShowList.get(i).getStatus().equals("0")) {// 0--表示历史
				hitorysize = hitorysize + 1;
			}
		}
		mTvTitle.setText(mShowList.get(mSelectPositon).getName());
		// setCompoundDrawables draws a drawable only within bounds already set on it, so the
		// bounds come first.
		drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
		if (mShowList != null) {
			// With one entry no arrow is shown, and the click listener never opens the popup,
			// because it needs more than one entry.
			if (mShowList.size() == 1) {
				mTvTitle.setCompoundDrawables(null, null, null, null);
			} else if (mShowList.size() > 1) {
				mTvTitle.setCompoundDrawables(null, null, drawabledown, null);
			}
		}
		mImgLeft.setImageResource(R.drawable.look_course_icon);
	}
	/**点击外部关闭弹出列表*/
	public void closePopupWindowOutSide(){
		if(ishowPopup){
			hidePopup();
		}
	}
	
	/**
	 * Also runs from the popup's dismiss listener: dismiss() here fires onDismiss, which re-enters
	 * this method, but isShowing() is then false, so it only resets the arrow, flag and alpha
	 * again.
	 */
	public void hidePopup() {
		drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(), drawabledown.getMinimumHeight());
		if (mShowList != null) {
			if (mShowList.size() == 1) {
				mTvTitle.setCompoundDrawables(null, null, null, null);
			} else if (mShowList.size() > 1) {
				mTvTitle.setCompoundDrawables(null, null, drawabledown, null);
			}
		}
		if (mpopupWindow != null && mpopupWindow.isShowing()) {
			mpopupWindow.dismiss();
		}
		ishowPopup = false;
		setBackgroundAlpha(1f);
	}
	
	private final View.OnClickListener mOnClickProjectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The else branch also runs for a one-entry list, where hidePopup just resets the
			// arrow and window alpha.
			if (!ishowPopup && mShowList != null && mShowList.size() > 1) {  //如果没有显示弹出列表则显示
				showPopupwindow();
				setBackgroundAlpha(0.5f);
				ishowPopup = true;
			} else {
				hidePopup();
			}
		}
	};
	
	public void hideRightImageView(Boolean flag){
		if (flag) {
			mImgRight.setVisibility(View.INVISIBLE);
		}else {
			mImgRight.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideLeftImageView(Boolean flag){
		if (flag) {
			mImgLeft.setVisibility(View.INVISIBLE);
		}else {
			mImgLeft.setVisibility(View.VISIBLE);
		}
	}
	
	public void setLeftItemClickListener(View.OnClickListener listener) {
		mImgLeft.setOnClickListener(listener);
	}
	
	public void hideRightCourseImageView(Boolean flag){
		if (flag) {
			mCourseRight.setVisibility(View.INVISIBLE);
		}else {
			mCourseRight.setVisibility(View.VISIBLE);
		}
	}

	public void updateTitle(String title) {
		mTvTitle.setText(title);
	}
	
	/**
	 * Swaps in the up arrow while the list is open; hidePopup puts the down arrow back.
	 */
	private void showPopupwindow() {
		drawableup.setBounds(0, 0, drawableup.getMinimumWidth(), drawableup.getMinimumHeight());
		if (mShowList.size() == 1) {
			mTvTitle.setCompoundDrawables(null, null, null, null);
		} else if (mShowList.size() > 1) {
			mTvTitle.setCompoundDrawables(null, null, drawableup, null);
		}
		int allsize = 0;
		allsize = onlineSize + hitorysize;// 在线和历史总数
		
		// The popup and its size are built only on the first show and reused after that.
		if (mpopupWindow == null) {// popwindow实例为空时初始化

			// Four entries or fewer: the height fits the content. For three names of height 16
			// plus one history entry, the height is Utils.dip2px of 111 + 97 = 208, and the width
			// is Utils.dip2px of 240.
			if (allsize<=4) {
				mlistView.setPadding(0, 0, 0, 0);
		        mlistView.setVerticalScrollBarEnabled(false);
		        
		        if (hitorysize > 0) {  // "历史项目"显示
		        	mpopupWindow = new PopupWindow(mPopupView, Utils.dip2px(mContext, 240),Utils.dip2px(mContext, measureTrainListHeight()+97));
				}else {   //"历史项目"不显示
					mpopupWindow = new PopupWindow(mPopupView, Utils.dip2px(mContext, 240),Utils.dip2px(mContext, measureTrainListHeight()+52));
				}
				
			}else {
				// More than four entries: the list gets side padding and a scrollbar, and the
				// height is fixed at 239.5 when onlineSize exceeds 4 and 299.5 otherwise, both
				// passed through Utils.dip2px.
				mlistView.setPadding(Utils.dip2px(mContext, 11), 0, Utils.dip2px(mContext, 5), 0);
		        mlistView.setVerticalScrollBarEnabled(true);
		        
		        if (onlineSize>4) {
					mpopupWindow = new PopupWindow(mPopupView, Utils.dip2px(mContext, 240),Utils.dip2px(mContext, 239.5f));
				}else {
					mpopupWindow = new PopupWindow(mPopupView, Utils.dip2px(mContext, 240),Utils.dip2px(mContext, 299.5f));
				}
		       
		       
		        
			}

		}
		// A popup that is already showing is dismissed before it is placed again.
		if (mpopupWindow.isShowing()) {
			mpopupWindow.dismiss();
		}

		mPopupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));// 宽高测量

		int[] location = new int[2];
		// Only location[1], the title's screen y, is used in the placement below.
		mTvTitle.getLocationOnScreen(location);

		triangleview.setPosition(110, 7);

		// The popup never takes focus, and a touch outside it dismisses it, which fires onDismiss
		// and hidePopup.
		mpopupWindow.setFocusable(false);// 不获取焦点
		mpopupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
		mpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				hidePopup();
			}
		});
		// x is half the title's measured width minus Utils.dip2px(55); y is 2 dp (through dip2px)
		// below the title's bottom. If dip2px(55) returns 110, a 400-pixel-wide title gives x =
		// 90.
		mpopupWindow.showAtLocation(mTvTitle, Gravity.NO_GRAVITY, mTvTitle.getMeasuredWidth() / 2 - Utils.dip2px(mContext, 55), location[1] + mTvTitle.getMeasuredHeight() + Utils.dip2px(mContext, 2));

	}
	
	/**
	 * The caller feeds the result to Utils.dip2px as a dp value. Each name adds its text-bounds
	 * height in dp plus 21, so three names of height 16 give 3 × (16 + 21) = 111.
	 */
	private int measureTrainListHeight() {

		int textheight = 0;
		int height = 0;
		Rect bounds = new Rect();
		// One item layout is inflated only to borrow its TextPaint, so the measured heights use
		// the font of the list items.
		TextView tx = ((TextView) View.inflate(mContext, R.layout.item_main, null).findViewById(R.id.tv_main_name));
		TextPaint paint = tx.getPaint();
		for (int i = 0; i < mShowList.size(); i++) {
			paint.getTextBounds(mShowList.get(i).getName(), 0, mShowList.get(i).getName().length(), bounds);
			// Text bounds are in pixels, and dividing by density gives dp; for example, 32 pixels
			// at density 2 round to 16.
			textheight = Math.round(bounds.height() / mContext.getResources().getDisplayMetrics().density);
			height = height + textheight + 21;
		}

		return height;
	}
	
	/**设置背景透明度*/
	public void setBackgroundAlpha(float bgAlpha) {
		// The cast needs mContext to be a FragmentActivity, or it throws ClassCastException; the
		// alpha applies to the whole activity window.
		WindowManager.LayoutParams lp = ((FragmentActivity)mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((FragmentActivity)mContext).getWindow().setAttributes(lp);
	}
}

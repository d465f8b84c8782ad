package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Horizontal scroller that shows or hides the left and right arrow images according to the scroll
 * position. Arrows that are not set are skipped.
 */
public class LanvonixHorizontalScrollView extends HorizontalScrollView {

	private int currentPos, totalPos, screenWidth;
	ImageView _bt_left, _bt_right;
	
	/**
	 * Caches the viewport width used for the arrow checks, along with the current offset and
	 * range.
	 */
	public void setScreenWidth(int width)
	{
		screenWidth = width;
		currentPos = computeHorizontalScrollOffset();
		totalPos = computeHorizontalScrollRange();
	}

	public LanvonixHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void computeScroll() {

		currentPos = computeHorizontalScrollOffset();
		totalPos = computeHorizontalScrollRange();
		
		
		// When the content fits in the viewport, both arrows are hidden.
		if(totalPos <= screenWidth)
		{
			if(_bt_left != null)
				_bt_left.setVisibility(View.INVISIBLE);
			if(_bt_right != null)
				_bt_right.setVisibility(View.INVISIBLE);
		}
		else
		{
			if(currentPos == 0){
				if(_bt_left != null)
					_bt_left.setVisibility(View.INVISIBLE);
				if(_bt_right != null)
					_bt_right.setVisibility(View.VISIBLE);
			}
			
			// Between the two ends both arrows show. For example, with range 1000, width 400 and
			// offset 300, 300 is below 600.
			if(currentPos > 0 & !(currentPos >= totalPos - screenWidth)){
				if(_bt_left != null)
					_bt_left.setVisibility(View.VISIBLE);
				if(_bt_right != null)
					_bt_right.setVisibility(View.VISIBLE);
			}
				
			
			// At or past the right end, only the left arrow shows. With the numbers above, this
			// happens from offset 600 on.
			if(currentPos >= totalPos - screenWidth)
			{
				if(_bt_left != null)
					_bt_left.setVisibility(View.VISIBLE);
				if(_bt_right != null)
					_bt_right.setVisibility(View.INVISIBLE);
			}
		}

		super.computeScroll();
	}

	public void setLeftButton(ImageView mLeftButton) {
		this._bt_left = mLeftButton;
	}

	public void setRightButton(ImageView mRightButton) {
		this._bt_right = mRightButton;
	}
	
	// Scrolls by an offset proportional to the item index; negative indexes count as 0.
	public void scrollToCurrent(int currentIndex,int currentTotal){
		if(currentIndex < currentTotal && currentTotal > 0){
			// The scroll is relative and uses the range cached at the last
			// computeScroll or setScreenWidth. For example, with range 1000, 5 items and index 2,
			// it scrolls by 400 from the current offset.
			this.scrollBy((totalPos / currentTotal) * (currentIndex < 0 ? 0 : currentIndex), 0);
		}
	}
	
}

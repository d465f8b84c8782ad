/*
 * Builds a two-row filter popup. The first row is a fixed header label followed by the names of
 * the top-level data items. The second row is a header label followed by the sub-item names of
 * whichever first-row item is selected. Selection lives in one shared index array that is 1-based
 * while the popup is open, because index 0 of each row is the header. setSelectedButton shifts
 * incoming indices up, and cancel, confirm or background dismissal shift them back down.
 */
package com.lanvonix.yxtrain_android.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.customview.popup.BasePopupWindow;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.CustomFilterAdapter;
import com.lanvonix.yxtrain_android.adapter.customLayoutManager.FlowLayoutManager;
import com.lanvonix.yxtrain_android.net.response.MockFilterData;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow extends BasePopupWindow {


  private Context mContext;
  private RecyclerView mFirstModuleFilterRecyclerView;
  private RecyclerView mSecondModuleFilterRecyclerView;

  private CustomFilterAdapter mFirstModuleCustomFilterAdapter;
  private CustomFilterAdapter mSecondModuleCustomFilterAdapter;


  private OnCancelListener mOnCancelListener;
  private OnSureListener mOnSureListener;
  private MockFilterData mData;
  /**
   * Backing lists for the two rows; index 0 of each holds the header label, so data item k appears
   * at list position k + 1.
   */
  private List<String> mFirstModuleData = new ArrayList<>();
  private List<String> mSecondModuleData = new ArrayList<>();


  /**
   * Selected positions for the first and second row, 1-based while shown. The same array object is
   * handed to OnSureListener after decrementing, so the listener sees 0-based indices; e.g. {3, 1}
   * becomes {2, 0}.
   */
  private int[] mSelectedIndex = {1, 1};
  private View mLineOne;
  private View mLineTwo;
  /**
   * Name of the chosen second-row entry, kept so the same entry can be reselected after a
   * first-row change rebuilds the second row.
   */
  private String mHaveSelectedButton;
  /**
   * Counts first-row selection events, including the programmatic one from setSelectedButton; from
   * the second event on, the second row's layout manager gets setCanLayout(1) before each update.
   */
  private int idx = 0;

  public FilterPopupWindow(Context context, MockFilterData data) {
    super(context);
    mContext = context;
    mData = data;
    setView();
    setData();
  }

  /**
   * Requires mData.items to be non-empty, since the second row starts from item 0's sub-items.
   * Must run after setView; the listener fields already exist because instance initializers run
   * before the constructor body.
   */
  private void setData() {
    mFirstModuleData.clear();
    mFirstModuleData.add("学段");
    for (int i = 0; i < mData.items.size(); i++) {
      mFirstModuleData.add(mData.items.get(i).name);
    }
    mSecondModuleData.clear();
    mSecondModuleData.add("学科");
    for (int i = 0; i < mData.items.get(0).items.size(); i++) {
      mSecondModuleData.add(mData.items.get(0).items.get(i).getName());
    }
    mFirstModuleCustomFilterAdapter = new CustomFilterAdapter(mFirstModuleData);
    mSecondModuleCustomFilterAdapter = new CustomFilterAdapter(mSecondModuleData);
    FlowLayoutManager flowLayoutManager1 = new FlowLayoutManager(mContext);
    FlowLayoutManager flowLayoutManager2 = new FlowLayoutManager(mContext);
    mFirstModuleFilterRecyclerView.setLayoutManager(flowLayoutManager1);
    mSecondModuleFilterRecyclerView.setLayoutManager(flowLayoutManager2);
    mFirstModuleFilterRecyclerView.setAdapter(mFirstModuleCustomFilterAdapter);
    mSecondModuleFilterRecyclerView.setAdapter(mSecondModuleCustomFilterAdapter);
    mFirstModuleCustomFilterAdapter.setOnItemClickListener(mFirstModuleClickListener);
    mSecondModuleCustomFilterAdapter.setOnItemClickListener(mSecondModuleClickListener);
  }

  private CustomFilterAdapter.OnItemClickListener mFirstModuleClickListener = new CustomFilterAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(int position, boolean isFirstEnter) {
      idx++;
      mSelectedIndex[0] = position;
      mSecondModuleData.clear();
      if (mData.items.get(position - 1).items != null
          && mData.items.get(position - 1).items.size() > 0) {
        mSecondModuleData.add("学科");
        for (int i = 0; i < mData.items.get(position - 1).items.size(); i++) {
          mSecondModuleData.add(mData.items.get(position - 1).items.get(i).getName());
        }
        // On a user click, keeps the previously chosen second-row name if the rebuilt list
        // contains it, else falls back to position 1; e.g. a name found at index 3 sets
        // mSelectedIndex[1] to 3. On the programmatic first entry the caller's index is kept.
        if (!isFirstEnter) {
          if (mSecondModuleData.contains(mHaveSelectedButton))
            mSelectedIndex[1] = mSecondModuleData.indexOf(mHaveSelectedButton);
          else
            mSelectedIndex[1] = 1;
          mHaveSelectedButton = mSecondModuleData.get(mSelectedIndex[1]);
        } else {
          mHaveSelectedButton = mSecondModuleData.get(mSelectedIndex[1]);
        }
        mLineTwo.setVisibility(View.VISIBLE);
      } else {
        mSecondModuleData.add("学科");
        mSelectedIndex[1] = 0;
        mLineTwo.setVisibility(View.GONE);
      }

      if (idx > 1) {
        FlowLayoutManager layoutManager = (FlowLayoutManager) mSecondModuleFilterRecyclerView.getLayoutManager();
        layoutManager.setCanLayout(1);
      }
      mSecondModuleCustomFilterAdapter.update(mSecondModuleData, mSelectedIndex[1]);

    }
  };

  private CustomFilterAdapter.OnItemClickListener mSecondModuleClickListener = new CustomFilterAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(int position, boolean isFirstEnter) {
      mSelectedIndex[1] = position;
      mHaveSelectedButton = mSecondModuleData.get(mSelectedIndex[1]);
    }
  };

  /**
   * Takes 0-based indices and stores them 1-based; indexs may hold at most two entries. E.g. {2,
   * 0} becomes {3, 1}, then the first-row handler runs with isFirstEnter true, rebuilding the
   * second row for data item 2.
   */
  public void setSelectedButton(int[] indexs) {
    for (int i = 0; i < indexs.length; i++) {
      mSelectedIndex[i] = indexs[i] + 1;
    }
    if (mFirstModuleCustomFilterAdapter != null) {
      mFirstModuleCustomFilterAdapter.setTheButtonSelectedIndex(mSelectedIndex[0]);
      mFirstModuleClickListener.onItemClick(mSelectedIndex[0], true);
    }
    if (mSecondModuleCustomFilterAdapter != null) {
      mSecondModuleCustomFilterAdapter.setTheButtonSelectedIndex(mSelectedIndex[1]);
    }

  }

  private void setView() {
    View rootView = LayoutInflater.from(mContext).inflate(R.layout.filter_popupwindow_layout, null);
    mFirstModuleFilterRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_filter_first_module);
    mSecondModuleFilterRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_filter_second_module);
    mLineOne = rootView.findViewById(R.id.line_one);
    mLineTwo = rootView.findViewById(R.id.line_two);
    final TextView mTvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
    final TextView mTvSure = (TextView) rootView.findViewById(R.id.tv_sure);
    View view = rootView.findViewById(R.id.bg_over);
    this.setWidth(Utils.getScreenWidth());
    final ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(mContext, R.color.color_5f000000));
    this.setBackgroundDrawable(dw);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setFocusable(true);
    this.setTouchable(true);
    this.setOutsideTouchable(true);
    this.setContentView(rootView);
    mTvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Shifts the shared selection back to 0-based before notifying; the cancel listener must
        // be set before this is clicked.
        mSelectedIndex[0] = mSelectedIndex[0] - 1;
        mSelectedIndex[1] = mSelectedIndex[1] - 1;
        mOnCancelListener.onCancel();
      }
    });
    mTvSure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mSelectedIndex[0] = mSelectedIndex[0] - 1;
        mSelectedIndex[1] = mSelectedIndex[1] - 1;
        mOnSureListener.onSure(mSelectedIndex);
      }
    });
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The background overlay also restores 0-based indices but dismisses without calling
        // either listener.
        mSelectedIndex[0] = mSelectedIndex[0] - 1;
        mSelectedIndex[1] = mSelectedIndex[1] - 1;
        dismiss();
      }
    });
  }

  public void setOnCancelListener(OnCancelListener onCancelListener) {
    this.mOnCancelListener = onCancelListener;
  }

  public void setOnSureListener(OnSureListener onSureListener) {
    this.mOnSureListener = onSureListener;
  }

  public interface OnCancelListener {
    public void onCancel();
  }

  public interface OnSureListener {
    public void onSure(int[] buttonIndexs);
  }

}

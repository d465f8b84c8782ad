/*
 * Builds a popup of stream-level choices from a list of StreamBean and keeps the chosen type on
 * the application object. createStreamList adds one TextView per entry with a non-null type into
 * the LinearLayout found in initView, marking as selected the view whose type matches the
 * remembered type. A tap changes the selection only when it picks a different type that has a URL;
 * it then clears every child, selects the tapped view, stores the new type and reports the bean to
 * the listener. setStreamManager must be called before createStreamList, because item labels come
 * from the manager.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.StreamBean;
import com.lanvonix.gphone.training.teacher.utils.ItemSelPopUtils;
import com.lanvonix.gphone.training.teacher.utils.StreamSelManager;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.List;

/**
 * Popup listing stream levels, one TextView per StreamBean. Which item is selected comes from the
 * stream level type remembered on LanvonixApplication.
 */
public class StreamSelPopView extends ItemSelPopUtils {
    private static final String TAG = StreamSelPopView.class.getSimpleName();

    private LinearLayout mRootView;
    /**
     * Entry count of the last list passed to createStreamList, including entries with a null type.
     */
    private int listSize;//标清高清数组的长度
    private StreamSelManager mStreamManager;

    public StreamSelPopView(Context mContext) {
        super(mContext);
    }

    /**
     * Must be set before createStreamList, which calls getStreamName on this manager for every
     * entry with a non-null type.
     */
    public void setStreamManager(StreamSelManager mManager) {
        mStreamManager = mManager;
    }

    //创建布局
    @Override
    public void createStreamList(Object obj) {
        //检测对象
        if (obj == null) {
            throw new NullPointerException();
        }
        List<StreamBean> streamsList = null;//考虑标清和高清
        // Anything that is not a List leaves streamsList null, so the next check throws
        // NullPointerException.
        if (obj instanceof List) {
            streamsList = (List<StreamBean>) obj;
        }
        if (streamsList == null) {
            throw new NullPointerException();
        }
        listSize = streamsList.size();
        if (listSize == 0) {
            // An empty list is rejected instead of producing an empty popup.
            throw new SizeErrorException("Size should be greater than 0");
        }

        for (int i = 0; i < listSize; i++) {
            TextView streamView = new TextView(mContext);
            LinearLayout.LayoutParams streamParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            streamParams.setMargins(0, (int) mContext.getResources().getDimension(R.dimen.dimen_1dp), 0, 0);
            streamView.setLayoutParams(streamParams);
            streamView.setGravity(Gravity.CENTER);

            // The color selector is parsed again for each item. If parsing fails the exception is
            // dropped and the view keeps its default text color, and the parser is closed either
            // way.
            XmlResourceParser xrp = mContext.getResources().getXml(R.color.stream_selector);
            ColorStateList csl;
            try {
                csl = ColorStateList.createFromXml(mContext.getResources(), xrp);
                streamView.setTextColor(csl);
            } catch (Exception e) {
            } finally {
                xrp.close();
            }

            // Only the final list entry gets the default background. With 3 entries, indices 0 and
            // 1 get stream_level_bg and index 2 gets stream_level_default_bg. If that last entry
            // has a null type it is never shown, so the last visible view keeps stream_level_bg.
            if (i < listSize - 1) {
                streamView.setBackgroundResource(R.drawable.stream_level_bg);
            } else {
                streamView.setBackgroundResource(R.drawable.stream_level_default_bg);
            }
            final String type = streamsList.get(i).getStreamType();
            // An entry with a null type is never added to mRootView. The child count then falls
            // below listSize, and resetStatus clears only the children that were added.
            if (type != null) {//类型不为null时设置文本信息
                // A view starts selected only when a remembered type exists and equals this
                // entry's type.
                if (!StringUtils.isEmpty(LanvonixApplication.getInstance().getStreamLevelMemType())) {
                    if (LanvonixApplication.getInstance().getStreamLevelMemType().equals(type)) {
                        streamView.setSelected(true);
                    } else {
                        streamView.setSelected(false);
                    }
                } else {
                    streamView.setSelected(false);
                }
                streamView.setText(mStreamManager.getStreamName(type));//设置文本
                // The tag is the index into streamsList, not the child position. These differ once
                // a null-type entry has been skipped, which is why the click looks the bean up in
                // the list.
                streamView.setTag(i);
                final List<StreamBean> curStreamsList = streamsList;
                streamView.setOnClickListener(new View.OnClickListener() {//监听回调
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int mPos = (Integer) v.getTag();
                            StreamBean streamBean = curStreamsList.get(mPos);
                            // Taps are ignored when the bean has no URL, when no type is
                            // remembered yet, or when the tapped type is already the remembered
                            // one. Re-tapping the current level therefore does not fire the
                            // listener.
                            if (streamBean != null &&
                                    !StringUtils.isEmpty(streamBean.getStreamUrl()) &&
                                    !StringUtils.isEmpty(LanvonixApplication.getInstance().getStreamLevelMemType()) &&
                                    !LanvonixApplication.getInstance().getStreamLevelMemType().equals(type)) {
                                // Every child is cleared before the tapped view is selected, so
                                // only one view stays selected.
                                resetStatus();
                                v.setSelected(true);
                                // The new type is stored before the callback runs, so the listener
                                // already sees it on the application object.
                                LanvonixApplication.getInstance().setStreamLevelMemType(type);
                                listener.onItemClick(mPos, v, streamBean);//回调
                            }
                        }
                    }
                });
                // Relies on initView having set mRootView.
                mRootView.addView(streamView);
            } else {
                streamView.setText("");
            }

        }
    }

    //复位状态
    private void resetStatus() {
        // Clears every child that was added to mRootView.
        if (mRootView.getChildCount() > 0) {
            for (int i = 0; i < mRootView.getChildCount(); i++) {
                mRootView.getChildAt(i).setSelected(false);
            }

        }
    }

    @Override
    protected void initView(Context mContext) {
        // The layout is inflated without a parent. The popup width is fixed by a dimension
        // resource and its height wraps the item list.
        View streamSelView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.stream_sel_layout, null);
        pop.setWidth((int) mContext.getResources().getDimension(R.dimen.dimen_50));
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setContentView(streamSelView);
        mRootView = (LinearLayout) streamSelView.findViewById(R.id.root_view);
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public void destoryData() {

    }

    /**
     * Returns the container holding the item views, not the inflated root layout.
     */
    public View getPopLayout() {
        return mRootView;
    }
}

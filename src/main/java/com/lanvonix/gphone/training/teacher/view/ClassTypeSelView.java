/*
 * Builds a horizontal bar of tabs, one for each non-empty category list in a ClassTypeResult body,
 * and links each tab to a reusable drop-down list. createTypeItem fills classTypes (labels in tab
 * order), maps (category key to items) and the FLAG label fields, then inflates one tab per label.
 * A tap highlights its tab, records its index in currentPos, and shows the drop-down with that
 * category's items. Picking an item writes its name on the tab at currentPos and forwards it to
 * the ICallback; closing the drop-down restores that tab's normal look. createTypeItem must run
 * before any tap, and setTypeSelCallBack before a pick, or the pick is ignored.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ClassChildTypeBean;
import com.lanvonix.gphone.training.teacher.bean.ClassTypeResult;
import com.lanvonix.gphone.training.teacher.bean.ClassTypeResultFeedBackBean;
import com.lanvonix.gphone.training.teacher.bean.ClasssTypeResultFeedToBean;
import com.lanvonix.gphone.training.teacher.inteface.ICallback;
import com.lanvonix.gphone.training.teacher.inteface.TypeSelInter;
import com.lanvonix.gphone.training.teacher.utils.ItemSelPopUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.PopUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassTypeSelView extends LinearLayout implements TypeSelInter, View.OnClickListener {

    /**
     * These keys index maps and are passed to the drop-down as the category code name.
     */
    public static final String SEGMENT_KEY = "segment_key";
    public static final String STAGE_KEY = "stage_key";
    public static final String STUDY_KEY = "study_key";
    public static final String TYPE_KEY = "type_key";

    private static final String TAG = ClassTypeSelView.class.getSimpleName();

    private Context mContext;
    /**
     * Position i here is the label of child view i, whose tag is also i.
     */
    private List<String> classTypes = new ArrayList<String>();
    private Map<String, List<ClassChildTypeBean>> maps = new HashMap<>();
    private ItemSelPopUtils mItemSelPopUtils;
    private ICallback iCallback;
    private int screenWidth;
    /**
     * Number of tabs built by the last successful createTypeItem; never more than four.
     */
    private int size;
    /**
     * Index of the tab tapped last; both drop-down listeners use it to find which tab to change.
     */
    private int currentPos;
    /**
     * Kept so that a call with an argument that is not a ClassTypeResult rebuilds from the
     * previous result.
     */
    private ClassTypeResult mClassTypeResult;

    /**
     * Each holds its category's label once that category has appeared and stays null until then;
     * onClick matches a tab label against them to recover the key.
     */
    private String SEGMENT_FLAG;
    private String STAGE_FLAG;
    private String STUDY_FLAG;
    private String TYPE_FLAG;

    public ClassTypeSelView(Context context) {
        super(context);
        initView(context);
    }

    public ClassTypeSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassTypeSelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ClassTypeSelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        this.mContext = context;
        // One drop-down instance serves every tab; its contents are replaced on each tap.
        mItemSelPopUtils = new TypeSelPopView(mContext);
        mItemSelPopUtils.setListItemClickListener(new ItemSelPopUtils.ListItemClickListener() {
            @Override
            public void onItemClick(int position, View v, Object params) {
                // Without a callback the pick neither changes the label nor goes anywhere. Child 0
                // of a tab is its TextView, and params must be a ClassTypeResultFeedBackBean or
                // the cast throws.
                if (iCallback != null) {
                    RelativeLayout selLinear = (RelativeLayout) getChildAt(currentPos);
                    TextView text = (TextView) selLinear.getChildAt(0);
                    text.setText(((ClassTypeResultFeedBackBean) params).getBean().getName());
                    iCallback.callback(params);
                }
            }
        });
        mItemSelPopUtils.setOnDissmissListener(new PopUtils.OnDissmissListener() {
            @Override
            public void onDismiss() {
                // Child 1 of a tab is its arrow ImageView; dismissal puts the last tapped tab back
                // to the unselected arrow and colour.
                RelativeLayout selLinear = (RelativeLayout) getChildAt(currentPos);
                TextView text = (TextView) selLinear.getChildAt(0);
                ImageView flagImg = (ImageView) selLinear.getChildAt(1);
                resetState(text, flagImg);
            }
        });
        screenWidth = Util.getScreenWidth();
    }

    /**
     * Returns with the existing tabs untouched when there is neither a new nor a kept result with
     * a body; otherwise clears labels, lists and child views before rebuilding.
     */
    @Override
    public void createTypeItem(Object params) {
        if (params instanceof ClassTypeResult) {
            mClassTypeResult = (ClassTypeResult) params;
        }
        if (mClassTypeResult == null || mClassTypeResult.getBody() == null) {
            return;
        }
        if (classTypes != null && classTypes.size() > 0) {
            classTypes.clear();
        }
        if (maps != null && maps.size() > 0) {
            maps.clear();
        }
        // A later call builds the tabs anew, so the count and the tabs of the last call go too.
        size = 0;
        removeAllViews();

        // The order of these checks fixes tab order: segment, study, type, then stage, skipping
        // any empty or null list.
        if (mClassTypeResult.getBody().getSegments() != null && mClassTypeResult.getBody().getSegments().size() > 0) {
            size++;
            classTypes.add(mContext.getResources().getString(R.string.segment));
            SEGMENT_FLAG = mContext.getResources().getString(R.string.segment);
            maps.put(SEGMENT_KEY, mClassTypeResult.getBody().getSegments());
        }
        if (mClassTypeResult.getBody().getStudys() != null && mClassTypeResult.getBody().getStudys().size() > 0) {
            size++;
            classTypes.add(mContext.getResources().getString(R.string.study));
            STUDY_FLAG = mContext.getResources().getString(R.string.study);
            maps.put(STUDY_KEY, mClassTypeResult.getBody().getStudys());
        }
        if (mClassTypeResult.getBody().getTypes() != null && mClassTypeResult.getBody().getTypes().size() > 0) {
            size++;
            classTypes.add(mContext.getResources().getString(R.string.type));
            TYPE_FLAG = mContext.getResources().getString(R.string.type);
            maps.put(TYPE_KEY, mClassTypeResult.getBody().getTypes());
        }
        if (mClassTypeResult.getBody().getStages() != null && mClassTypeResult.getBody().getStages().size() > 0) {
            size++;
            classTypes.add(mContext.getResources().getString(R.string.stages));
            STAGE_FLAG = mContext.getResources().getString(R.string.stages);
            maps.put(STAGE_KEY, mClassTypeResult.getBody().getStages());
        }
        // Each tab gets an equal share of the screen width, up to four tabs. For example, with a
        // width of 1080, two tabs get 540 each and four tabs get 270 each.
        final int MAX_WIDTH_RADIO = 4;
        int childLinearW;
        // Guards the division below; the views were already removed, so an all-empty body leaves
        // the bar empty.
        if (size == 0) {
            return;
        }
        if (size >= MAX_WIDTH_RADIO) {
            childLinearW = (screenWidth / MAX_WIDTH_RADIO);
        } else {
            childLinearW = (screenWidth / size);
        }
        LogInfo.log(TAG, "childLinearW: " + childLinearW);
        RelativeLayout selLinear;
        TextView text;
        for (int i = 0; i < size; i++) {
            selLinear = (RelativeLayout) View.inflate(mContext, R.layout.class_sel_item, null);
            RelativeLayout.LayoutParams selLinearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selLinearParams.width = childLinearW;
            selLinearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            selLinear.setGravity(Gravity.CENTER);
            selLinear.setLayoutParams(selLinearParams);
            // The tag carries the tab index that onClick reads back.
            selLinear.setTag(i);
            selLinear.setOnClickListener(this);
            text = (TextView) selLinear.getChildAt(0);
            text.setText(classTypes.get(i));
            // The last tab hides its third child, which the others keep visible.
            if (i == size - 1) {
                selLinear.getChildAt(2).setVisibility(GONE);
            }
            this.addView(selLinear, i);
        }
    }


    @Override
    public void setTypeSelCallBack(ICallback iCallback) {
        this.iCallback = iCallback;
    }

    @Override
    public void onClick(View v) {
        // The tag was set to an Integer in createTypeItem, so this unboxing relies on every child
        // coming from there.
        int index = (int) v.getTag();
        currentPos = index;
        String currentKey = null;
        // Flags of absent categories stay null, so compare from the item side
        if(classTypes.get(index).equals(SEGMENT_FLAG)){
            currentKey = SEGMENT_KEY;}
        else if(classTypes.get(index).equals(STAGE_FLAG)){
            currentKey = STAGE_KEY;
        }
        else if(classTypes.get(index).equals(STUDY_FLAG)){
            currentKey = STUDY_KEY;
        }
        else if(classTypes.get(index).equals(TYPE_FLAG)){
            currentKey = TYPE_KEY;
        }
        // Only the tapped tab is drawn as selected; every other built tab is reset.
        RelativeLayout selLinear;
        TextView text;
        ImageView flagImg;
        for (int i = 0; i < size; i++) {
            selLinear = (RelativeLayout) getChildAt(i);
            text = (TextView) selLinear.getChildAt(0);
            flagImg = (ImageView) selLinear.getChildAt(1);
            if (i == index) {
                setSelectedState(text, flagImg);
            } else {
                resetState(text, flagImg);
            }
        }
        // The drop-down opens only when the label matched a category key. It receives that key and
        // its item list and is anchored directly under the tapped tab.
        if (!StringUtils.isEmpty(currentKey) && maps != null && maps.size() > 0) {
            ClasssTypeResultFeedToBean feedToBean = new ClasssTypeResultFeedToBean();
            feedToBean.setCataCodeName(currentKey);
            feedToBean.setClassChildTypeList(maps.get(currentKey));
            mItemSelPopUtils.createStreamList(feedToBean);
            mItemSelPopUtils.showAsDropDown(v, 0, 0);
        }
    }

    /**
     * Selected means the down arrow and the highlight colour resource; resetState below applies
     * the up arrow and black.
     */
    private void setSelectedState(TextView text, ImageView imageFlag) {
        imageFlag.setImageResource(R.drawable.arrow_down);
        text.setTextColor(mContext.getResources().getColor(R.color.color_ff2c97dd));
    }

    private void resetState(TextView text, ImageView imageFlag) {
        imageFlag.setImageResource(R.drawable.arrow_up);
        text.setTextColor(mContext.getResources().getColor(R.color.color_black));
    }

}

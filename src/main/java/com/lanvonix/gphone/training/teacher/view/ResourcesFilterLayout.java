/*
 * Drives a sort and filter bar. A RadioGroup among this layout's XML children opens a full-screen
 * PopupWindow whose ListView shows either the order options or the filter categories. Picking an
 * order closes the popup and reports the id through onOrder; picking a filter row opens another
 * activity for a result, and the host passes the choice back through setSelectType. Each filter
 * bean holds a pending selectType and a committed saveType: confirm copies pending to saved and
 * calls onFilter, clear wipes both, and dismissing the popup drops pending choices and unchecks
 * the radio group.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.ResourcesFilterAdapter;
import com.lanvonix.gphone.training.teacher.bean.ResourcesFilterBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcesTypeBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;

import java.util.List;

public class ResourcesFilterLayout extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private ResourcesFilterListner listner;
    private LayoutInflater inflater;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private ResourcesFilterAdapter mAdatper;
    private Button btnClearAllData;
    private Button btnShowData;
    private View backView;
    public static final int ORDER=1;
    public static final int FILTER=2;
    /**
     * Which list the popup is showing, ORDER or FILTER. The radio group sets it, and the row click
     * handler reads it to decide between ordering and filtering.
     */
    private int filterType;

    private View layoutView;
    private RadioGroup rgFilter;
    private RadioButton rbGone;
    /**
     * Duration in milliseconds of the popup's slide-in animation.
     */
    private final int POP_ANIMATION=300;
    /**
     * Filter row whose sub-choice is being picked in the other activity; it stays -1 until a
     * filter row is tapped, and setSelectType reads it.
     */
    private int selectPosition=-1;
    /**
     * Chosen order id, null until the user picks one; it is passed to every new adapter so it
     * survives reopening the popup.
     */
    private String orderId=null;
    /**
     * Part of the popup shown only in filter mode.
     */
    private View fliterView;

    private List<ResourcesFilterBean> mDataSourceOrder;
    private List<ResourcesFilterBean> mDataSourceFilter;

    public ResourcesFilterLayout(Context context) {
        super(context);
        init(context);
    }

    public ResourcesFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ResourcesFilterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public RadioGroup getRadioGroup() {
        return rgFilter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        rgFilter = (RadioGroup)findViewById(R.id.rg_filter);
        rbGone = (RadioButton) rgFilter.findViewById(R.id.resources_order);
        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck in onDismiss reports checkedId -1, which matches no case, so closing
                // the popup does not reopen it.
                switch (checkedId){
                    case R.id.resources_order:
                        RadioButton radioButton=(RadioButton) group.findViewById(R.id.resources_order);
                        if(radioButton.isChecked()){
                            filterType=ORDER;
                            // Loads the order list and toggles the popup, anchored below the radio
                            // group.
                            setDataListView(mDataSourceOrder,group,filterType);
                            fliterView.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.resources_filter:
                        RadioButton rb=(RadioButton) group.findViewById(R.id.resources_filter);
                        if(rb.isChecked()){
                            filterType=FILTER;
                            setDataListView(mDataSourceFilter,group,filterType);
                            fliterView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        initPopupWindow();
    }


    /**
     * With a null or empty list this returns early: the popup stays closed and the radio button
     * stays checked. Otherwise a new adapter is created and given the type and orderId before the
     * list, and the popup is toggled under tagView.
     */
    private void setDataListView(List<ResourcesFilterBean> list, View tagView,int type){
        if(list==null || list.isEmpty()){
            return;
        }
        mAdatper=new ResourcesFilterAdapter((Activity) mContext);
        mListView.setAdapter(mAdatper);
        mAdatper.setType(type);
        mAdatper.setOrderId(orderId);
        mAdatper.setList(list);
        controlFilterView(tagView);
    }

    private void initPopupWindow() {
        if (mPopupWindow == null) {
            // Inflated without a parent because it becomes the popup's content, not a child of
            // this layout.
            layoutView = inflater.inflate(R.layout.popup_resource_filter, null);
            fliterView=layoutView.findViewById(R.id.result_filter);
            backView=layoutView.findViewById(R.id.half_black_view);
            backView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            backView.setVisibility(VISIBLE);
            btnClearAllData = (Button) layoutView.findViewById(R.id.clear_all_data);
            // Looked up in the popup's own view tree, so this is a different view from the radio
            // button with the same id in this layout.
            btnShowData = (Button) layoutView.findViewById(R.id.resources_filter);
            btnClearAllData.setOnClickListener(this);
            btnShowData.setOnClickListener(this);

            mListView=(ListView)layoutView.findViewById(R.id.lv_resource_filter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In filter mode, the tapped row is remembered and another activity is started
                    // for a result with request code 12. The choice comes back later through
                    // setSelectType.
                    if(filterType==FILTER) {
                        selectPosition=position;
                        ActivityJumpUtils.jumpToFilterVersionActivityForResult((Activity)mContext,12,mAdatper.getItem(position));
                    }else if(filterType==ORDER){
                        // In order mode the choice takes effect at once: it is stored, the popup
                        // closes and listner is told. This expects listner to have been set
                        // beforehand.
                        orderId=mAdatper.getItem(position).getId();
                        mAdatper.setOrderId(orderId);
                        unDiplayControlSift();
                        mAdatper.notifyDataSetChanged();
                        listner.onOrder(orderId);
                    }
                }
            });


            // Full-screen and focusable. With a background drawable set, outside taps and the back
            // key dismiss it, which runs the dismiss handler below.
            mPopupWindow = new PopupWindow(layoutView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On every close, the radio group is unchecked so the same tab can fire again,
                    // and unconfirmed pending choices are dropped; saved choices stay.
                    if (rgFilter != null) {
                        rgFilter.clearCheck();
                    }
                    List<ResourcesFilterBean> dataList = mAdatper.getList();
                    if (dataList != null) {
                        for (ResourcesFilterBean bean : dataList) {
                            bean.setSelectType(null);
                        }
                    }
                }
            });

            // Gives the popup an empty adapter, so onDismiss and onClick have an adapter before
            // any list has been shown.
            mAdatper=new ResourcesFilterAdapter((Activity) mContext);
            mListView.setAdapter(mAdatper);
        }
    }

    public List<ResourcesFilterBean> getmDataSourceFilter() {
        return mDataSourceFilter;
    }

    /**
     * Unlike setDataSourceFilter, this stores the list without adding the all entry.
     */
    public void setmDataSourceFilter(List<ResourcesFilterBean> mDataSourceFilter) {
        this.mDataSourceFilter = mDataSourceFilter;
    }

    public void setDataSourceOrder(List<ResourcesFilterBean> mDataSource) {
        this.mDataSourceOrder = mDataSource;
    }

    /**
     * Inserts an all entry with id ALL_RES at the front of each category's option list, changing
     * the caller's lists in place. Passing the same lists a second time adds a second entry.
     */
    public void setDataSourceFilter(List<ResourcesFilterBean> mDataSource) {
        this.mDataSourceFilter = mDataSource;
        if(mDataSource!=null){
            for(ResourcesFilterBean typeBean : mDataSource){
                List<ResourcesTypeBean> typeBeanList=typeBean.getCataele();
                if(typeBeanList!=null){
                    ResourcesTypeBean resourcesTypeBean=new ResourcesTypeBean();
                    resourcesTypeBean.setName(mContext.getResources().getString(R.string.resources_type_all));
                    resourcesTypeBean.setId("ALL_RES");
                    typeBeanList.add(0,resourcesTypeBean);
                }
            }
        }
    }

    /**
     * 显示或隐藏筛选框
     */
    public void controlFilterView(View v) {
        // Toggles: opens the popup under v if it is closed, otherwise closes it.
        boolean isShow = isPopWinShow();
        if (!isShow) {
            diplayControlSift(v);
        } else {
            unDiplayControlSift();
        }

    }

    private void diplayControlSift(View v) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            showPopWindowForView(v);
        }
    }

    public void unDiplayControlSift() {
        try {
            // Dismissing runs the onDismiss handler, which unchecks the radio group and clears
            // pending choices.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPopWinShow() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    /**
     * 显示popupWindow
     *
     * @param view
     */
    private void showPopWindowForView(View view) {
        // Slides the content in from half its own height above its place. This runs over
        // POP_ANIMATION milliseconds alongside the window animation style set below.
        TranslateAnimation animTopIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animTopIn.setDuration(POP_ANIMATION);
        layoutView.setAnimation(animTopIn);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Anchored directly below the given view, with zero offsets.
        mPopupWindow.showAsDropDown(view,0,0);

    }

    @Override
    public void onClick(View v) {
        // Wipes both pending and saved choices but keeps the popup open and does not notify the
        // listener; the host sees the change only when confirm is pressed.
        if (v == btnClearAllData) {
            List<ResourcesFilterBean> dataList = mAdatper.getList();
            for (ResourcesFilterBean bean : dataList) {
                bean.setSaveType(null);
                bean.setSelectType(null);
            }
            mAdatper.notifyDataSetChanged();
        } else if (v == btnShowData) {
            // Only rows with a pending choice overwrite their saved one; the others keep their
            // earlier saved value. The whole mDataSourceFilter list is then reported, not just the
            // changed rows.
            List<ResourcesFilterBean> dataList = mAdatper.getList();
            for (ResourcesFilterBean bean : dataList) {
                if (bean.getSelectType() != null) {
                    bean.setSaveType(bean.getSelectType());
                }
                bean.setSelectType(null);
            }
            unDiplayControlSift();
            listner.onFilter(mDataSourceFilter);
        }
    }

    /**
     * The host calls this with the result of the activity opened from a filter row. The choice is
     * stored as pending on the row at selectPosition until confirm commits it.
     */
    public void setSelectType(ResourcesTypeBean selectType){
        ResourcesFilterBean filterBean= mAdatper.getItem(selectPosition);
        if(filterBean!=null){
            filterBean.setSelectType(selectType);
            mAdatper.notifyDataSetChanged();
        }
    }

    public ResourcesFilterListner getListner() {
        return listner;
    }

    public void setListner(ResourcesFilterListner listner) {
        this.listner = listner;
    }

    /**
     * 筛选数据变化监听器
     */
    public interface ResourcesFilterListner {

        /**
         * 筛选的数据
         *
         * @param sourceFilter 数据源
         */
        public void onFilter(List<ResourcesFilterBean> sourceFilter);


        /**
         * 排序
         */
        public void onOrder(String orderId);

        /**
         * 重新加载数据
         */
        public void onReLoadData();
    }

}

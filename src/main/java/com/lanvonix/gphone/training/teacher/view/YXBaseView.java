/*
 * Provides an abstract FrameLayout base for feed items that share a top section, an optional
 * person section and a bottom section. Every constructor ends in initBase, which takes the
 * inflater plus the Volley request queue and image loader from the application instance, then
 * calls the subclass's initView. A subclass is expected to call initViewContainer there to inflate
 * its layout and create the section helpers. Callers then set the callbacks, the learns bean and
 * statue before setCommenData, which reads them to fill the sections found by the ids top, person
 * and bottom.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.LearnsBean;
import com.lanvonix.gphone.training.teacher.bean.SrtBaseBean;
import com.lanvonix.gphone.training.teacher.inteface.DynamicDoneCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTopCallBack;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant.DYNAMIC_STATUE;

import java.util.ArrayList;

public abstract class YXBaseView extends FrameLayout {
    /** Context */
    protected Context mContext = null;
    /**
     * Layout Inflator
     */
    protected LayoutInflater mInflater = null;
    /**
     * 主要的布局文件
     */
    protected View viewContainer = null;
    /**
     * 主要的布局文件的子View
     */
    protected ArrayList<View> mItemViewList = new ArrayList<View>();
    /**
     * 动态信息详情View
     */
    public DynamicTopView dynamicTopView;
    /**
     * 点赞评论收藏阅读数等
     */
    public DynamicDoneView dynamicDoneView;
    /**
     * 动态人员信息
     */
    public DynamicPersonView dynamicPersonView;

    /**
     * Passed to the person and bottom sections in setCommenData; it is not set here, so the caller
     * assigns it first.
     */
    public DYNAMIC_STATUE statue;

    /**
     * 是否是动态详情
     */
    public boolean isDetail = false;

    public boolean isPersonDetail = false;

    /**
     * Shared instances taken from the application object, used by subclasses and passed to the
     * section helpers for image loading.
     */
    protected RequestQueue volleryRequest;
    protected ImageLoader imageLoader;

    public YXBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBase(context);
    }

    public YXBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBase(context);
    }
    /**
     *
     * @param context
     * @param isDetail 动态详情的isDetail为true，
     * @param isPersonDetail 个人中心的isPersonDetail为true
     */
    public YXBaseView(Context context,boolean isDetail,boolean isPersonDetail) {
        // The flags are assigned after super() and after field initializers, but before initBase.
        // Subclass initView and initViewContainer therefore see them. The XML constructors leave
        // both false.
        super(context);
        this.isDetail = isDetail;
        this.isPersonDetail = isPersonDetail;
        initBase(context);
    }

    /**
     * Null until their setters run; setCommenData passes whatever is set at that moment.
     */
    private DynamicTopCallBack dynamicTopCallBack;
    private DynamicDoneCallBack dynamicDoneCallBack;
    private void initBase(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        volleryRequest = LanvonixApplication.getInstance().getVolleryRequest();
        imageLoader = LanvonixApplication.getInstance().getImageLoader();
        initView();
    }

    /**
     * Inflating with a null root drops the layout root's own layout parameters; addView then
     * applies FrameLayout defaults. The person helper is created only in detail mode.
     */
    protected void initViewContainer(int layoutResId) {
        viewContainer = mInflater.inflate(layoutResId, null);
        addView(viewContainer);
        dynamicTopView = new DynamicTopView(mContext);
        if(isDetail){
            dynamicPersonView = new DynamicPersonView(mContext);
        }
        dynamicDoneView = new DynamicDoneView(mContext);
    }

    /**公共的动态部分指定数据和CallBack--头像点赞阅读评论等*/
    public void setCommenData(SrtBaseBean srtBean){
        dynamicTopView.setTopViewData(viewContainer.findViewById(R.id.top), srtBean, imageLoader,isDetail,
                dynamicTopCallBack);
        if(isDetail) {
            if (viewContainer.findViewById(R.id.person) != null) {
                if (dynamicPersonView == null) {
                    dynamicPersonView = new DynamicPersonView(mContext);
                }
                dynamicPersonView.setPsersonViewData(viewContainer.findViewById(R.id.person), learnsBean,statue,imageLoader);
            }
        }
        if (dynamicDoneView == null) {
            dynamicDoneView = new DynamicDoneView(mContext);
        }
        dynamicDoneView.setDoneViewData(viewContainer.findViewById(R.id.bottom), srtBean,statue,dynamicDoneCallBack);
    }

    /**
     * Read only for the person section in detail mode, so it must be set before setCommenData.
     */
    private LearnsBean learnsBean;

    public void setLearnsBean(LearnsBean learnsBean){
        this.learnsBean = learnsBean;
    }

    public void setDynamicDoneCallBack(DynamicDoneCallBack dynamicDoneCallBack){
        this.dynamicDoneCallBack = dynamicDoneCallBack;
    }

    public void setDynamicTopCallBack(DynamicTopCallBack dynamicTopCallBack){
        this.dynamicTopCallBack = dynamicTopCallBack;
    }
    /**
     * Called from the base constructor, so subclass field initializers have not run yet when it
     * executes.
     */
    protected abstract void initView();

    /**
     * Subclasses bind one item's data here, with the status for that item.
     */
    public abstract void displayDataToItemView(SrtBaseBean srtBean,DYNAMIC_STATUE statue);
}

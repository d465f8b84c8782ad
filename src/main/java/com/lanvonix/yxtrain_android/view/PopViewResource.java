/*
 * Shows a full-screen popup with a filter list in a RecyclerView and a triangle pointer above the
 * list. It keeps four option lists, one per filter tab index 0 to 3. Each list starts with one
 * placeholder entry, and SetCourseList or SetResourceList fills it only while that placeholder is
 * alone. setAdapterChanged hands the list for a tab to the adapter and sizes the list box.
 * ShowViewDown then shows the popup below the target view, or dismisses it when the chosen list
 * was empty. Whichever action object has been set is passed on to the adapter and is told when the
 * popup closes.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.AllResourceAction;
import com.lanvonix.yxtrain_android.action.CourseListAction;
import com.lanvonix.yxtrain_android.action.ResourcesAction;
import com.lanvonix.yxtrain_android.adapter.TypePopViewAdapter;
import com.lanvonix.yxtrain_android.model.mockData.CourListTypeBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PopViewResource extends PopupWindow implements View.OnClickListener {
    private View view;
    private Context context;
    private TriangleView triangleview;
    private TypePopViewAdapter typePopViewAdapter;
    Context tcontext;
    private ResourcesAction resourcesAction;
    private CourseListAction courseListAction;
    private AllResourceAction allResourceAction;
    /**
     * The option lists for tab indexes 0, 1, 2 and 3. A size of exactly 1 means only the
     * placeholder is present, and setList_Add and addResourceList use that to tell whether a list
     * was filled.
     */
    private List<CourListTypeBean> list_one = new ArrayList<CourListTypeBean>();
    private List<CourListTypeBean> list_two = new ArrayList<CourListTypeBean>();
    private List<CourListTypeBean> list_three = new ArrayList<CourListTypeBean>();
    private List<CourListTypeBean> list_four = new ArrayList<CourListTypeBean>();
    /**
     * Written by setAdapterChangedList: false when the chosen list had no entries, which makes
     * ShowViewDown dismiss instead of showing.
     */
    private boolean ShowOrDismiss = true;
    /**
     * anchorView and offsetY are set by setAnchorView and used only to place the triangle's top
     * margin in ShowViewDown.
     */
    private View anchorView;
    private int offsetY;
    RelativeLayout rl_pop;
    /**
     * initview must run first because it creates typePopViewAdapter, rl_pop and triangleview,
     * which the setters and setAdapterChanged use. The width is the screen width and the height
     * fills the parent, so the background colour covers the area around the list.
     */
    private PopViewResource(Context context) {
        this.context = context;
        initview(context);
        this.tcontext = context;
        this.setWidth(Utils.getScreenWidth());
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context,R.color.color_8f000000));
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(onDismissListener);
        // Seed each list with one placeholder, so a later fill appends after it and a second fill
        // is skipped.
        list_one.add(new CourListTypeBean("", "", "全部"));
        list_two.add(new CourListTypeBean("", "", "全部"));
        list_three.add(new CourListTypeBean("", "", "全部"));
        list_four.add(new CourListTypeBean("", "", "全部"));
    }
    //设置三角形View显示参数
    public void setTringleViewNum(int tab_NUM){
        triangleview.setTabNum(tab_NUM);
    }
    /**
     * Builds a new window on every call.
     */
    public static PopViewResource getInstense(Context context){
        return new PopViewResource(context);
    }
    //资源
    public void setResourcesAction(ResourcesAction resourcesAction){
        // Stored for the dismiss listener and also handed to the adapter. The adapter already
        // exists because the constructor created it.
        this.resourcesAction = resourcesAction;
        typePopViewAdapter.setResourcesAction(this.resourcesAction);
    }
    //课程
    public void setCourseListAction(CourseListAction courseListAction){
        this.courseListAction = courseListAction;
        typePopViewAdapter.setCourseListAction(this.courseListAction);
    }

    //资源搜索
    public void setAllResourcesAction(AllResourceAction allResourceAction){
        this.allResourceAction = allResourceAction;
        typePopViewAdapter.setAllResourcesAction(this.allResourceAction);
    }
    public boolean GetIsShowing(){
        return isShowing();
    }
    public void SetDismiss(){
        this.dismiss();
    }
    /**
     * Notifies only the first action that is set, checked in the order course list, resources, all
     * resources. If several are set, only the first gets SendPopDismiss.
     */
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if(courseListAction != null){
                courseListAction.SendPopDismiss();
            }else if(resourcesAction != null){
                resourcesAction.SendPopDismiss();
            }else if(allResourceAction != null){
                allResourceAction.SendPopDismiss();
            }
        }
    };
    /**
     * The triangle moves for any pos. Only 0 to 3 swap the adapter's list, so any other value
     * leaves the list and ShowOrDismiss as they were.
     */
    public void setAdapterChanged(String mapkey, int pos){
        triangleview.setPosition(pos);
        switch (pos){
            case 0:
                setAdapterChangedList(list_one,mapkey);
                break;
            case 1:
                setAdapterChangedList(list_two,mapkey);
                break;
            case 2:
                setAdapterChangedList(list_three,mapkey);
                break;
            case 3:
                setAdapterChangedList(list_four,mapkey);
                break;
        }
    }
    /**
     * The list box gets 40dp per row, up to 5 rows, and 220dp beyond that. For example, 3 entries
     * give 120dp, 5 give 200dp, and 6 or more give 220dp. The height is written into the box's
     * existing layout params object.
     */
    private void setAdapterChangedList(List<CourListTypeBean> list,String mapkey){
        if(list.size()>0){
            ShowOrDismiss = true;
            typePopViewAdapter.setList(list);
            ViewGroup.LayoutParams params = rl_pop.getLayoutParams();
            if(list.size()>5){
                params.height = Utils.dip2px(tcontext,220);
            }else {
                params.height = Utils.dip2px(tcontext,list.size()*40);
            }
            typePopViewAdapter.setMapKey(mapkey);
        }else {
            ShowOrDismiss = false;
        }
    }
    /**
     * Passes the id of every list_four entry whose name equals lectivecoureses to the adapter
     * under mapkey, in list order. With no match, nothing is passed.
     */
    public void setClassSuperMarket(String mapkey){
        for (CourListTypeBean bean : list_four) {
            if(bean.getName().equals(lectivecoureses))
                typePopViewAdapter.setMapAdd(mapkey,bean.getId());
        }
    }
    /**
     * Returns the id of the first list_four entry named lectivecoureses, or "" when none matches,
     * as in a list that was never filled.
     */
    public String getClassSuperMarket_ID(){
        for (CourListTypeBean bean : list_four) {
            if(bean.getName().equals(lectivecoureses))
                return bean.getId();
        }
        return "";
    }
    public String getLocationClassSuperMarket_ID(){
        for (CourListTypeBean bean : list_four) {
            if(bean.getName().equals(locationclasssupermarket))
                return bean.getId();
        }
        return "";
    }

    /**
     * These constants are compared against the names of list_four entries by the lookups above.
     */
    public static final String lectivecoureses = "选修课程";
    public static final String locationclasssupermarket = "本地课程";
    public void setItemClick(String mapkey, String value){
        typePopViewAdapter.setMapAdd(mapkey,value);
    }
    /**
     * Looks up the name for id_type in the list of tab pos. It returns "" for a pos outside 0 to 3
     * or when no entry has that id.
     */
    public String getName(int pos,String id_type){
        String type_id = "";
        switch (pos){
            case 0:
                type_id = get(list_one,id_type);
                break;
            case 1:
                type_id = get(list_two,id_type);
                break;
            case 2:
                type_id = get(list_three,id_type);
                break;
            case 3:
                type_id = get(list_four,id_type);
                break;
        }
        return type_id;
    }
    /**
     * Linear scan that returns the name of the first entry whose id equals id_type.
     */
    private String get(List<CourListTypeBean> list,String id_type){
        for (int i = 0; i < list.size(); i++) {
            CourListTypeBean bean = list.get(i);
            if(bean.getId().equals(id_type)){
                return bean.getName();
            }
        }
        return "";
    }
    /**
     * Returns the field itself, not a copy, so a caller that changes it changes what the popup
     * shows. Returns null for a pos outside 0 to 3.
     */
    public List getScreeningCondition(int pos){
        switch (pos){
            case 0:
                return list_one;
            case 1:
                return list_two;
            case 2:
                return list_three;
            case 3:
                return list_four;
            default:
                return null;
        }
    }
    public void SetCourseList(List<CourListTypeBean> mlist, int spineRposition){
        setLits_to_TypePopView(mlist,spineRposition,0);
    }
    //把资源类型写入相对应的列表
    public void SetResourceList(List<CourListTypeBean> mlist, int spineRposition){
        setLits_to_TypePopView(mlist,spineRposition,1);
    }
    //把课程和类型写入相对应的地方
    private void setLits_to_TypePopView(List<CourListTypeBean> mlist,int spineRposition,int type){
        switch (spineRposition){
            case 0:
                    if(type == 0){
                        setList_Add(list_one,mlist,0);
                    }else if(type == 1){
                        addResourceList();
                    }

                    break;
            case 1:
                setList_Add(list_two,mlist,1);
                break;
            case 2:
                setList_Add(list_three,mlist,2);
                break;
            case 3:
                setList_Add(list_four,mlist,3);
                break;
        }
    }
    /**
     * Appends only while listgroup holds just its placeholder, so repeated fills do not duplicate
     * entries. A null list is skipped and leaves the list unfilled.
     */
    private void setList_Add(List<CourListTypeBean> listgroup, List<CourListTypeBean> list, int s) {
        if(listgroup.size() == 1){
            if(list != null){
                listgroup.addAll(list);
            }
        }
    }
    private void addResourceList(){
        // Drops the first entry and appends five sort options, so one call on the placeholder-only
        // list leaves five entries. A later call changes nothing.
        if(list_one.size() != 1){
            return;
        }
        list_one.remove(0);
        list_one.add(new CourListTypeBean(  "","","默认排序"));
        list_one.add(new CourListTypeBean(  "","most_used","使用最多"));
        list_one.add(new CourListTypeBean(  "","most_recent","最新上传"));
        list_one.add(new CourListTypeBean(  "","most_comment","最多评论"));
        list_one.add(new CourListTypeBean(  "","most_shared","最多分享"));
    }
    //给类别列表加数据
    private void addList(){
        CourListTypeBean typeBean = new CourListTypeBean();
        typeBean.setId("0");
        typeBean.setName("全部");
        CourListTypeBean typeBean_one = new CourListTypeBean();
        typeBean_one.setId("101");
        typeBean_one.setName("选修课");
        CourListTypeBean typeBean_two = new CourListTypeBean();
        typeBean_two.setId("102");
        typeBean_two.setName("必修课");
        list_three.add(typeBean);
        list_three.add(typeBean_one);
        list_three.add(typeBean_two);
    }

    //设置设置anchor Y轴的偏移量
    public void setAnchorView(View anchorView, int offsetY) {
        this.anchorView = anchorView;
        this.offsetY = offsetY;
    }


    //设置显示在此之下
    public void SetTargetView(View view){
        this.view = view;
    }
    public void ShowAtLocation(View view,int gravity_lf,int x,int y){
        this.showAtLocation(view, gravity_lf, x, y);
    }
    /**
     * Gravity.TOP with offset 0,0 places the popup at the top of the window that holds view, not
     * next to view itself.
     */
    public void ShowViewUp(){
        if(view == null){
            throw new IllegalArgumentException("targetview must not be null");
        }
        this.showAtLocation(view, Gravity.TOP, 0, 0);
    }
    public void ShowViewUp(View view){
        this.showAtLocation(view, Gravity.TOP, 0, 0);
    }
    /**
     * The target view and, when showing, the anchor view must be set first. For example, an anchor
     * height of 100px, a translationY of -20.6 (cast to -20) and an offsetY of 10 give a triangle
     * topMargin of 90px.
     */
    public void ShowViewDown(){
        if(view == null){
            throw new IllegalArgumentException("targetview must not be null");
        }
        // Reflects the last setAdapterChanged call, so call that before showing.
        if(ShowOrDismiss == true) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) triangleview.getLayoutParams();
            params.topMargin = anchorView.getHeight() + (int) anchorView.getTranslationY()+offsetY;
            triangleview.setLayoutParams(params);
            this.showAsDropDown(view);

        }else {
            SetDismiss();
        }
    }
    public void ShowViewDown( View view){
        this.showAsDropDown(view);
    }
    /**
     * The root layout is inflated without a parent, and its own click listener dismisses the
     * popup. Clicks that the list rows handle do not reach it.
     */
    private void initview(Context context){
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.course_type_pop, null);
        RecyclerView recyclerview = (RecyclerView)view.findViewById(R.id.recyclerview);
        rl_pop = (RelativeLayout)view.findViewById(R.id.rl_pop);
        triangleview = (TriangleView)view.findViewById(R.id.triangleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        typePopViewAdapter = new TypePopViewAdapter(context);
        recyclerview.setAdapter(typePopViewAdapter);
        view.setOnClickListener(this);
        this.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }
}

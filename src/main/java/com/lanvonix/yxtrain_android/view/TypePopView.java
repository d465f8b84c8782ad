/*
 * Shows a dimmed, screen-wide drop-down that lists the filter options of one of four tabs
 * (positions 0 to 3) in a RecyclerView. Each tab has its own list seeded with a single 全部 entry.
 * SetCourseList and SetResourceList fill a list once, and setAdapterChanged hands the chosen tab's
 * list to the adapter, sizes the panel and passes the selected id. ShowViewDown then drops the
 * popup under the target view. Closing the popup notifies the first non-null action, checked in
 * the order course list, resources, all resources.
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

public class TypePopView extends PopupWindow implements View.OnClickListener {
    private View view;
    /**
     * Pointer view inside the layout; setAdapterChanged passes it the tab position.
     */
    private TriangleView triangleview;
    private View anchorView;
    private CourseListAction courseListAction;
    private ResourcesAction resourcesAction;
    private AllResourceAction allResourceAction;
    /**
     * Panel holding the list; setAdapterChangedList rewrites its height to fit the entries.
     */
    RelativeLayout rl_pop;
    /**
     * Exact names matched against list_four entries to find the elective-course and local-course
     * ids.
     */
    public static  final String lectivecoureses = "选修课程";
    public static  final String locationclasssupermarket = "本地课程";
    /**
     * One list per tab position 0 to 3. The constructor adds a 全部 entry to each, and setList_Add
     * only appends while a list still holds just that entry.
     */
    private List<CourListTypeBean> list_one = new ArrayList<>();
    private List<CourListTypeBean> list_two = new ArrayList<>();
    private List<CourListTypeBean> list_three = new ArrayList<>();
    private List<CourListTypeBean> list_four = new ArrayList<>();
    /**
     * Set by setAdapterChangedList from whether the chosen list had entries. ShowViewDown shows
     * the popup when it is true and dismisses it when it is false.
     */
    private boolean ShowOrDismiss = true;

    /**
     * Every call builds a new popup, so an earlier instance is never reused.
     */
    public static TypePopView getInstense(Context context) {
        return new TypePopView(context);
    }

    //popWiow的消失监听事件
    private OnDismissListener onDismissListener = new OnDismissListener() {

        @Override
        public void onDismiss() {
            if (courseListAction != null)
                courseListAction.SendPopDismiss();
            else if(resourcesAction != null){
                resourcesAction.SendPopDismiss();
            }else if(allResourceAction != null){
                allResourceAction.SendPopDismiss();
            }
        }
    };

    private TypePopViewAdapter typePopViewAdapter;

    /**
     * initview must run first because it creates typePopViewAdapter, which the action setters and
     * setAdapterChanged use. A focusable popup takes key events, so the back key closes it, and
     * the color drawable becomes the popup's background behind the list.
     */
    private TypePopView(Context context) {
        this.context = context;
        initview(context);
        tcontext = context;
        this.setWidth(Utils.getScreenWidth());
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        Drawable drawable = new ColorDrawable(ContextCompat.getColor(tcontext, R.color.color_8f000000));
        this.setBackgroundDrawable(drawable);
        setOnDismissListener(onDismissListener);

        //初始化数据集
        list_one.add(new CourListTypeBean("", "", "全部"));
        list_two.add(new CourListTypeBean("", "", "全部"));
        list_three.add(new CourListTypeBean("", "", "全部"));
        list_four.add(new CourListTypeBean("", "", "全部"));

    }

    /**
     * 设置courseAction
     *
     * @param CourseListAction
     */
    public void setCourseListAction(CourseListAction CourseListAction) {
        // Stored here for the dismiss callback and passed to the adapter as well.
        courseListAction = CourseListAction;
        typePopViewAdapter.setCourseListAction(courseListAction);
    }

    /**
     * 设置ResourcesAction
     *
     * @param resourcesAction
     */
    public void setResourcesAction(ResourcesAction resourcesAction) {
        this.resourcesAction = resourcesAction;
        typePopViewAdapter.setResourcesAction(this.resourcesAction);
    }

    /**
     * 设置AllResourcesAction
     *
     * @param allResourceAction
     */
    public void setAllResourcesAction(AllResourceAction allResourceAction) {
        this.allResourceAction = allResourceAction;
        typePopViewAdapter.setAllResourcesAction(this.allResourceAction);
    }

    public boolean GetIsShowing() {
        return this.isShowing();
    }

    public void SetDismiss() {
        this.dismiss();
    }

    /**
     * Positions 0 to 3 pick list_one to list_four. Any other value only moves the triangle and
     * leaves the adapter and ShowOrDismiss as they were.
     */
    public void setAdapterChanged(String id, int positon) {
        triangleview.setPosition(positon);
        switch (positon) {
            case 0:
                setAdapterChangedList(list_one, id);
                break;
            case 1:
                setAdapterChangedList(list_two, id);
                break;
            case 2:
                setAdapterChangedList(list_three, id);
                break;
            case 3:
                setAdapterChangedList(list_four, id);
                break;
        }
    }

    /**
     * 设置适配器数据集
     */
    private void setAdapterChangedList(List<CourListTypeBean> list, String id) {
        if (list.size() > 0) {
            ShowOrDismiss = true;
            typePopViewAdapter.setList(list);
            ViewGroup.LayoutParams tOLayoutParams = rl_pop.getLayoutParams();
            // More than five entries get a fixed 230 dp panel. Otherwise each row gets 40 dp, so 3
            // entries give 120 dp, which dip2px converts to pixels.
            if (list.size() > 5) {
                tOLayoutParams.height = Utils.dip2px(tcontext,230);
            } else {
                tOLayoutParams.height = Utils.dip2px(tcontext, list.size() * 40);
            }
            // The selected id reaches the adapter only when the list had entries.
            typePopViewAdapter.setMapKey(id);
        } else {
            ShowOrDismiss = false;
        }
    }

    /**
     * 分辨身份
     *
     * @param CourListType
     * @param ID_name
     */
    public void setItemClick(String CourListType, String ID_name) {
        // Passes the key and id straight to the adapter's map; nothing else in this class changes.
        typePopViewAdapter.setMapAdd(CourListType, ID_name);
    }


    /**
     * 设置 选修课程 已选中
     *
     * @param CourListType
     */
    public void setClassSuperMarket(String CourListType) {
        // Scans list_four for entries named exactly 选修课程 and records each match's id under the
        // given key. With no match the adapter is not touched.
        for (CourListTypeBean tl : list_four) {
            if (tl.getName().equals(lectivecoureses)) {
                typePopViewAdapter.setMapAdd(CourListType, tl.getId());
            }
        }
    }
    /**
     * 获取 选修课ID
     * @return
     */
    public String getClassSuperMarket_ID(){
        // Returns the id of the first exact match, or an empty string when list_four has none, as
        // happens before position 3 is filled.
        for(CourListTypeBean tl : list_four){
            if(tl.getName().equals(lectivecoureses)){
                return tl.getId();
            }
        }
        return "";
    }
    /**
     * 获取 本地课程ID
     * @return
     */
    public String getLocationClassSuperMarket_ID(){
        // Same first-match scan for the exact name 本地课程, with an empty string when it is absent.
        for(CourListTypeBean tl : list_four){
            if(tl.getName().equals(locationclasssupermarket)){
                return tl.getId();
            }
        }
        return "";
    }
    /**
     * 获取筛选条件名称
     *
     * @param positon
     * @param id
     */
    public String getName(int positon, String id) {
        // Unknown positions and ids not in the tab's list both give an empty string.
        String text = "";
        switch (positon) {
            case 0:
                text = get(list_one, id);
                break;
            case 1:
                text = get(list_two, id);
                break;
            case 2:
                text = get(list_three, id);
                break;
            case 3:
                text = get(list_four,id);
                break;
        }
        return text;
    }

    /**
     * Linear scan that returns the name of the first entry whose id equals the given one.
     */
    private String get(List<CourListTypeBean> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            CourListTypeBean courListTypeBean = list.get(i);
            if (courListTypeBean.getId().equals(id)) {
                return courListTypeBean.getName();
            }
        }
        return "";
    }

    /**
     * 设置课程数据
     *
     * @param Courselist
     * @param positon
     */
    public void SetCourseList(List<CourListTypeBean> Courselist, int positon) {
        setLits_to_TypePopView(Courselist, positon, 0);
    }

    /**
     * 设置资源列表
     *
     * @param resourcelist
     * @param positon
     */
    public void SetResourceList(List<CourListTypeBean> resourcelist, int positon) {
        setLits_to_TypePopView(resourcelist, positon, 1);
    }

    Context tcontext;

    /**
     * * 把list数据显示到pop中
     *
     * @param objList
     * @param position
     * @param type     分辨是课程 还是资源  0 ： 课程    1: 资源
     */
    private void setLits_to_TypePopView(List<CourListTypeBean> objList, int position, int type) {
        // At position 0 a type of 1 ignores objList and installs the fixed sort options. Positions
        // 1 to 3 fill their list whatever the type.
        switch (position) {
            case 0:
                if (type == 0) {
                    setList_Add(list_one, objList);
                } else if (type == 1) {
                    addResourceList();
                }
                break;
            case 1:
                setList_Add(list_two, objList);
                break;
            case 2:
                setList_Add(list_three, objList);
                break;
            case 3:
                setList_Add(list_four,objList);
                break;
        }
    }

    private void setList_Add(List<CourListTypeBean> listgroup, List<CourListTypeBean> objList) {
        // Only a list still holding just its seed is filled, so later calls leave it unchanged. A
        // null objList leaves the seed alone.
        if (listgroup.size() == 1) {
            if (objList != null)
                listgroup.addAll(objList);
        }
    }

    private void addResourceList() {
        // Drops the seed and appends five sort options, so a first call turns list_one from 1
        // entry into 5. A later call removes only the first sort option and appends five more.
        list_one.remove(0);
        list_one.add(new CourListTypeBean("", "", "默认排序"));
        list_one.add(new CourListTypeBean("", "most_used", "使用最多"));
        list_one.add(new CourListTypeBean("", "most_recent", "最新上传"));
        list_one.add(new CourListTypeBean("", "most_comment", "最多评论"));
        list_one.add(new CourListTypeBean("", "most_shared", "最多分享"));
    }

    private void addList() {
        // Builds three entries with ids 0, 101 and 102 and appends them to list_three after
        // whatever it already holds.
        CourListTypeBean bean1 = new CourListTypeBean();
        bean1.setId("0");
        bean1.setName("全部");
        CourListTypeBean bean2 = new CourListTypeBean();
        bean2.setId("101");
        bean2.setName("选修课");
        CourListTypeBean bean3 = new CourListTypeBean();
        bean3.setId("102");
        bean3.setName("必修课");
        list_three.add(bean1);
        list_three.add(bean2);
        list_three.add(bean3);
    }


    /**
     * Must be set before ShowViewUp() or ShowViewDown(), which throw IllegalArgumentException
     * while it is null.
     */
    public void SetTargetView(View view) {
        this.view = view;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void ShowAtLocation(View parent, int gravity, int x, int y) {

        this.showAtLocation(parent, gravity, x, y);
    }

    public void ShowViewUp() {
        if (view == null) {
            throw new IllegalArgumentException("targetview must not be null");
        }
        // Gravity.TOP with zero offsets places the popup at the top of the window that holds the
        // view.
        this.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    public void ShowViewUp(View target) {
        this.showAtLocation(target, Gravity.TOP, 0, 0);
    }

    public void ShowViewDown() {
        if (view == null) {
            throw new IllegalArgumentException("targetview must not be null");
        }
        // If the last setAdapterChanged met an empty list, the popup is dismissed instead of
        // shown; otherwise it opens below the target view.
        if (ShowOrDismiss)
            this.showAsDropDown(view);
        else
            this.SetDismiss();
    }

    public void ShowViewDown(View target) {
        this.showAsDropDown(target);
    }

    private Context context;

    private void initview(Context context) {
        // Inflates pop_list with no parent, so the popup's own width and height from the
        // constructor size the window.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_list, null);
        RecyclerView recyclerview = (RecyclerView) layout.findViewById(R.id.recyclerview);
        rl_pop = (RelativeLayout)layout.findViewById(R.id.rl_pop);
        triangleview = (TriangleView) layout.findViewById(R.id.triangleview);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        typePopViewAdapter = new TypePopViewAdapter(context);
        recyclerview.setAdapter(typePopViewAdapter);
        // A tap that reaches the root layout closes the popup through onClick.
        layout.setOnClickListener(this);
        this.setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

}

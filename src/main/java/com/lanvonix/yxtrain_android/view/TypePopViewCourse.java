/*
 * Shows a dimmed drop-down listing one tab's filter options, where the seeded lists and the
 * tab-to-list mapping depend on the Configuration flags isBeijngProject and isDeyangProject. The
 * constructor seeds the lists per flag, and setList_Add decides per flag when incoming data is
 * appended or replaces a list. In setAdapterChanged, getName and setLits_to_TypePopView, positions
 * 0 and 1 map to list_one and list_two. Tab 2 maps to list_three under the Beijing flag and to
 * list_four otherwise. ShowViewDown moves the triangle below the anchor before dropping the popup
 * under the target view, so SetTargetView and setAnchorView must both come before it. Dismissal
 * notifies the first non-null action in the order course list, resources, all resources.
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
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TypePopViewCourse extends PopupWindow implements View.OnClickListener {
    private View view;
    /**
     * Pointer view. setAdapterChanged passes it the position, setTringleViewNum passes its tab
     * count, and ShowViewDown moves it by its top margin.
     */
    private TriangleView triangleview;
    private View anchorView;
    private CourseListAction courseListAction;
    private ResourcesAction resourcesAction;
    private AllResourceAction allResourceAction;
    RelativeLayout rl_pop;
    public static final String lectivecoureses = "选修课程";
    public static final String locationclasssupermarket = "本地课程";
    private List<CourListTypeBean> list_one = new ArrayList<>();
    private List<CourListTypeBean> list_two = new ArrayList<>();
    private List<CourListTypeBean> list_three = new ArrayList<>();
    private List<CourListTypeBean> list_four = new ArrayList<>();
    /**
     * False after setAdapterChangedList meets an empty list. Under the Beijing flag that is the
     * case for a tab whose data has not been set yet, and ShowViewDown then dismisses.
     */
    private boolean ShowOrDismiss = true;

    /**
     * Every call builds a new popup.
     */
    public static TypePopViewCourse getInstense(Context context) {
        return new TypePopViewCourse(context);
    }

    //popWiow的消失监听事件
    private OnDismissListener onDismissListener = new OnDismissListener() {

        @Override
        public void onDismiss() {
            if (courseListAction != null)
                courseListAction.SendPopDismiss();
            else if (resourcesAction != null) {
                resourcesAction.SendPopDismiss();
            } else if (allResourceAction != null) {
                allResourceAction.SendPopDismiss();
            }
        }
    };

    private TypePopViewAdapter typePopViewAdapter;

    /**
     * initview comes first because it creates the adapter used by the action setters and
     * setAdapterChanged.
     */
    private TypePopViewCourse(Context context) {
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
        if (!Configuration.isBeijngProject) {
            if(!Configuration.isDeyangProject) {
                list_one.add(new CourListTypeBean("", "", "全部"));
            }
            list_two.add(new CourListTypeBean("", "", "全部"));
            list_three.add(new CourListTypeBean("", "", "全部"));
        }
        list_four.add(new CourListTypeBean("", "", "全部"));

    }

    /**
     * Forwards the tab count to the triangle view.
     */
    public void setTringleViewNum(int n) {
        triangleview.setTabNum(n);
    }

    /**
     * 设置courseAction
     *
     * @param CourseListAction
     */
    public void setCourseListAction(CourseListAction CourseListAction) {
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
     * Only positions 0 to 2 are handled. Tab 2 reads list_three under the Beijing flag and
     * list_four otherwise.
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
                if (Configuration.isBeijngProject) {
                    setAdapterChangedList(list_three, id);
                } else {
                    setAdapterChangedList(list_four, id);
                }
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
            // More than five entries get a fixed 220 dp panel. Otherwise each row gets 40 dp, so 4
            // entries give 160 dp before dip2px converts to pixels.
            if (list.size() > 5) {
                tOLayoutParams.height = Utils.dip2px(tcontext, 220);
            } else {
                tOLayoutParams.height = Utils.dip2px(tcontext, list.size() * 40);
            }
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
        typePopViewAdapter.setMapAdd(CourListType, ID_name);
    }


    /**
     * 设置 选修课程 已选中
     *
     * @param CourListType
     */
    public void setClassSuperMarket(String CourListType) {
        // Looks in list_one and needs the exact name 选修课程; each match's id is recorded under the
        // given key.
        for (CourListTypeBean tl : list_one) {
            if (tl.getName().equals(lectivecoureses)) {
                typePopViewAdapter.setMapAdd(CourListType, tl.getId());
            }
        }
    }

    /**
     * 获取 选修课ID
     *
     * @return
     */
    public String getClassSuperMarket_ID() {
        // Unlike setClassSuperMarket, this accepts any name that contains 选修课程 and returns the
        // first such id, or an empty string.
        for (CourListTypeBean tl : list_one) {
            if (tl.getName().contains(lectivecoureses)) {
                return tl.getId();
            }
        }
        return "";
    }

    /**
     * 获取 本地课程ID
     *
     * @return
     */
    public String getLocationClassSuperMarket_ID() {
        // Same contains-based first match for 本地课程 in list_one, with an empty string when none is
        // found.
        for (CourListTypeBean tl : list_one) {
            if (tl.getName().contains(locationclasssupermarket)) {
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
        // Unknown positions and ids that are not found give an empty string.
        String text = "";
        switch (positon) {
            case 0:
                text = get(list_one, id);
                break;
            case 1:
                text = get(list_two, id);
                break;
            case 2:
                if (Configuration.isBeijngProject) {
                    text = get(list_three, id);
                } else {
                    text = get(list_four,id);
                }
                break;
        }
        return text;
    }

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
     * Returns the live list for a raw position, with position 2 always list_three and 3 always
     * list_four under any flag. Other positions give null.
     */
    public List getScreeningCondition(int positon) {
        List list = null;
        switch (positon) {
            case 0:
                list = list_one;
                break;
            case 1:
                list = list_two;
                break;
            case 2:
                list = list_three;
                break;
            case 3:
                list = list_four;
                break;
        }
        return list;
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
        // Positions 0 to 2 only. The third argument tells setList_Add which tab the data is for,
        // because its rules differ per tab.
        switch (position) {
            case 0:
                if (type == 0) {
                    setList_Add(list_one, objList, 0);
                } else if (type == 1) {
                    addResourceList();
                }
                break;
            case 1:
                setList_Add(list_two, objList, 1);
                break;
            case 2:
                if (Configuration.isBeijngProject) {
                    setList_Add(list_three, objList, 2);
                } else {
                    setList_Add(list_four, objList, 2);
                }
                break;
        }
    }

    private void setList_Add(List<CourListTypeBean> listgroup, List<CourListTypeBean> objList, int p) {
        // Beijing flag: tab 1 is cleared on every call and then refilled, so it holds the latest
        // data, and a null objList leaves it empty. Other tabs are filled only while empty, so a
        // second call for position 0 is ignored.
        if (Configuration.isBeijngProject) {
            if (p == 1) {
                listgroup.clear();
            }
            if (listgroup.size() == 0) {
                if (objList != null)
                    listgroup.addAll(objList);
            }
        } else if(Configuration.isDeyangProject){
            if (p == 0){
                if (listgroup.size() == 0 ){
                    listgroup.addAll(objList);
                }
            }else {
                if (listgroup.size() == 1) {
                    if (objList != null)
                        listgroup.addAll(objList);
                }
            }
        }else {
            if (listgroup.size() == 1) {
                if (objList != null)
                    listgroup.addAll(objList);
            }
        }
    }

    private void addResourceList() {
        // Under the Beijing or Deyang flag list_one has no seed entry to remove, so the sort
        // options are appended directly.
        if (!Configuration.isBeijngProject && !Configuration.isDeyangProject)
            list_one.remove(0);
        // With neither flag the seed is removed first, so a first call leaves list_one with
        // exactly these five sort options.
        list_one.add(new CourListTypeBean("", "", "默认排序"));
        list_one.add(new CourListTypeBean("", "most_used", "使用最多"));
        list_one.add(new CourListTypeBean("", "most_recent", "最新上传"));
        list_one.add(new CourListTypeBean("", "most_comment", "最多评论"));
        list_one.add(new CourListTypeBean("", "most_shared", "最多分享"));
    }

    private void addList() {
        // Appends three entries with ids 0, 101 and 102 to list_three after whatever it already
        // holds.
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
     * Required before ShowViewUp() and ShowViewDown(), which throw IllegalArgumentException while
     * it is null.
     */
    public void SetTargetView(View view) {
        this.view = view;
    }

    /**
     * Extra pixels that ShowViewDown adds to the triangle's top margin.
     */
    private int offsetY;

    /**
     * The anchor must be set before ShowViewDown, which reads its height and translation.
     */
    public void setAnchorView(View anchorView,int offsetY) {
        this.anchorView = anchorView;
        this.offsetY = offsetY;
    }

    public void ShowAtLocation(View parent, int gravity, int x, int y) {

        this.showAtLocation(parent, gravity, x, y);
    }

    public void ShowViewUp() {
        if (view == null) {
            throw new IllegalArgumentException("targetview must not be null");
        }
        // Top gravity with zero offsets places the popup at the top of the view's window.
        this.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    public void ShowViewUp(View target) {
        this.showAtLocation(target, Gravity.TOP, 0, 0);
    }

    public void ShowViewDown() {
        if (view == null) {
            throw new IllegalArgumentException("targetview must not be null");
        }
        if (ShowOrDismiss) {
            // The cast requires the triangle's parent to be a LinearLayout. The top margin becomes
            // the anchor's height plus its truncated translationY plus offsetY: height 120,
            // translationY -30.7 and offsetY 10 give 120 - 30 + 10 = 100 px.
            LinearLayout.LayoutParams triangleView = (LinearLayout.LayoutParams) triangleview.getLayoutParams();
            triangleView.topMargin = anchorView.getHeight() + (int) anchorView.getTranslationY() + offsetY;
            triangleview.setLayoutParams(triangleView);
            this.showAsDropDown(view);
        }
        else
            this.SetDismiss();
    }

    public void ShowViewDown(View target) {
        this.showAsDropDown(target);
    }

    private Context context;

    private void initview(Context context) {
        // Inflates course_type_pop with no parent, so the popup's own width and height size the
        // window.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.course_type_pop, null);
        RecyclerView recyclerview = (RecyclerView) layout.findViewById(R.id.recyclerview);
        rl_pop = (RelativeLayout) layout.findViewById(R.id.rl_pop);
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

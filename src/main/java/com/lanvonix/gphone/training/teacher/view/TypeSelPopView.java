/*
 * Shows a drop-down list of child categories for one category, with a synthetic "All" row at
 * position 0 ahead of the real children. createStreamList hands the category name and child list
 * to the adapter. A row tap marks that child as selected in the adapter, sends the listener a
 * result holding the child and the category name, refreshes the list and closes the popup. The tap
 * handler reads the last accepted feedToBean, so it works on whatever data createStreamList stored
 * most recently.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.ClassTypeSelAdapter;
import com.lanvonix.gphone.training.teacher.bean.ClassChildTypeBean;
import com.lanvonix.gphone.training.teacher.bean.ClassTypeResultFeedBackBean;
import com.lanvonix.gphone.training.teacher.bean.ClasssTypeResultFeedToBean;
import com.lanvonix.gphone.training.teacher.utils.ItemSelPopUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.List;

public class TypeSelPopView extends ItemSelPopUtils {

    private ClasssTypeResultFeedToBean feedToBean;
    private ClassTypeSelAdapter adapter;
    private View backBg;
    private List<ClassChildTypeBean> mList;

    /**
     * Protected, so only subclasses or classes in this package can create the popup.
     */
    protected TypeSelPopView(Context mContext) {
        super(mContext);
    }
    //根据传入的分类数据设置列表内容
    @Override
    public void createStreamList(Object obj) {
        // An argument of another type does not clear feedToBean, so the earlier data stays in
        // effect.
        if (obj instanceof ClasssTypeResultFeedToBean) {
            feedToBean = (ClasssTypeResultFeedToBean) obj;
        }
        // With a missing name or an empty child list the adapter is left unchanged and keeps
        // showing its previous rows.
        if (feedToBean == null || StringUtils.isEmpty(feedToBean.getCataCodeName()) ||
                feedToBean.getClassChildTypeList() == null || feedToBean.getClassChildTypeList().size() == 0) {
            return;
        }
        adapter.setList(feedToBean.getCataCodeName(), feedToBean.getClassChildTypeList());

    }

    @Override
    protected void initView(final Context mContext) {
        View streamSelView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_resource_filter, null);
        backBg = streamSelView.findViewById(R.id.half_black_view);
        // The half-black overlay is shown and the filter header is hidden, so the shared layout
        // shows only the list.
        backBg.setVisibility(View.VISIBLE);
        pop.setContentView(streamSelView);
        pop.setAnimationStyle(R.style.Popup_down_anim);
        RelativeLayout topRela = (RelativeLayout) streamSelView.findViewById(R.id.result_filter);
        topRela.setVisibility(View.GONE);
        ListView selListView = (ListView) streamSelView.findViewById(R.id.lv_resource_filter);
        adapter = new ClassTypeSelAdapter(mContext);
        selListView.setAdapter(adapter);

        selListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows map to child index i - 1, so positions 0 through size are valid. With 3
                // children, positions 0 to 3 pass this check and row 3 reads child 2. Any other
                // case just closes the popup.
                if (feedToBean == null || feedToBean.getClassChildTypeList() == null || feedToBean.getClassChildTypeList().size() <= 0
                        || feedToBean.getClassChildTypeList().size() < i) {
                    if (isShowing()) {
                        pop.dismiss();
                    }
                    return;
                }
                //第0项为"全部"
                ClassChildTypeBean childTypeBean;
                if (i == 0) {
                    // The "All" row has no backing bean, so one is built here with id "0" and a
                    // localized name.
                    childTypeBean = new ClassChildTypeBean();
                    childTypeBean.setName(mContext.getResources().getString(R.string.class_center_fiter_all));
                    childTypeBean.setId("0");
                } else {
                    childTypeBean = feedToBean.getClassChildTypeList().get(i - 1);
                }
                // A null child ends the tap with the popup still open and no callback.
                if (childTypeBean == null) {
                    return;
                }
                // The selection is stored in the adapter before the listener runs, and the list is
                // redrawn only after the callback returns.
                adapter.setSelFlag(feedToBean.getCataCodeName(), childTypeBean.getId(), true);
                if (listener != null) {
                    ClassTypeResultFeedBackBean backResult = new ClassTypeResultFeedBackBean();
                    backResult.setBean(childTypeBean);
                    backResult.setCataCodeName(feedToBean.getCataCodeName());
                    // The position passed is the list row, so "All" arrives as 0 and real children
                    // are offset by one.
                    listener.onItemClick(i, view, backResult);
                }
                adapter.notifyDataSetChanged();
                if (isShowing()) {
                    pop.dismiss();
                }
            }
        });
    }

    @Override
    public void destoryData() {

    }

    @Override
    public void onClick(View v) {

    }

}

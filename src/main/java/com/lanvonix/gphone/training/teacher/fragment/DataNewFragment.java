/*
 * Two-page resource screen with an "all resources" and a "my resources" header above a ViewPager.
 * Header taps switch pages, and page changes recolour the headers and call startRefresh on the
 * newly selected ResourcesFragment. The search button opens the resource search screen, and
 * setSelectType forwards a chosen type to the page at index 0.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.DataFragmentPagerAdapter;
import com.lanvonix.gphone.training.teacher.bean.ResourcesTypeBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;

/**
 * 数据模块
 *
 */
public class DataNewFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private Button btnSearchRes;

    private TextView tvAllResources;
    private TextView tvMyResources;
    private ViewPager mViewPager;

    private DataFragmentPagerAdapter viewPagerAdapter;

    /**
     * Page indices in the adapter. They also decide which header is highlighted.
     */
    private final static int ALL_RESOURCE = 0;  //全部资源
    private final static int MY_RESOURCE = 1;   //我的资源

    public final static int GET_FILTER_TYEP = 12; //获取筛选的类型


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent; initView must run here because it looks up views in
        // rootView.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_data_new_layout, null);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {


        tvAllResources = (TextView) rootView.findViewById(R.id.tv_all_resources);
        tvMyResources = (TextView) rootView.findViewById(R.id.tv_my_resources);

        mViewPager = (ViewPager) rootView.findViewById(R.id.message_viewpager);

        btnSearchRes = (Button) rootView.findViewById(R.id.btn_resources_search);
        btnSearchRes.setOnClickListener(this);


        viewPagerAdapter = new DataFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);

        // Sets the header colours directly, because the page listener is only attached after the
        // initial setCurrentItem.
        setAllSelected();

        tvAllResources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllSelected();
                mViewPager.setCurrentItem(ALL_RESOURCE);
            }
        });
        tvMyResources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMySelected();
                mViewPager.setCurrentItem(MY_RESOURCE);
            }
        });

        // Runs before the listener below is set, so opening on page 0 does not call startRefresh.
        mViewPager.setCurrentItem(ALL_RESOURCE);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Any position other than ALL_RESOURCE highlights the "my resources" header.
                if(position == ALL_RESOURCE){
                    setAllSelected();
                }else{
                    setMySelected();
                }

                ResourcesFragment currentFragment = (ResourcesFragment)viewPagerAdapter.getItem(position);
                currentFragment.startRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The selected header gets white background and blue text, the other the inverse.
     * setMySelected mirrors this.
     */
    private void setAllSelected() {
        tvAllResources.setTextColor(getActivity().getResources().getColor(R.color.color_ff2c98dc));
        tvAllResources.setBackgroundResource(R.color.color_white);

        tvMyResources.setTextColor(getActivity().getResources().getColor(R.color.color_white));
        tvMyResources.setBackgroundResource(R.color.color_ff2c98dc);
    }

    private void setMySelected() {
        tvMyResources.setTextColor(getActivity().getResources().getColor(R.color.color_ff2c98dc));
        tvMyResources.setBackgroundResource(R.color.color_white);

        tvAllResources.setTextColor(getActivity().getResources().getColor(R.color.color_white));
        tvAllResources.setBackgroundResource(R.color.color_ff2c98dc);
    }

    @Override
    public void onClick(View v) {
        // Only the search button is registered with this listener; the headers use their own
        // listeners.
        if(btnSearchRes == v){

            ActivityJumpUtils.jumpToSearchResourcesActivity(getActivity());
        }
    }

    /**
     * 设置筛选类型
     * @param selectType
     */
    public void setSelectType(ResourcesTypeBean selectType) {
        AllResourcesFragment allResourcesFragment = (AllResourcesFragment) viewPagerAdapter.getItem(ALL_RESOURCE);
        allResourcesFragment.setSelectType(selectType);
    }
}

package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.SendMessageActivity;
import com.lanvonix.gphone.training.teacher.adapter.MessageAdapter;

//消息列表
public class MessageFragment extends Fragment {
    private ImageView messageChatView; //发起消息
    private TextView messageUnReadView;
    private TextView messageReadView;

    private ViewPager mViewPager;
    private MessageAdapter mViewPagerAdapter;

    private View rootView;

    public MessageFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // Inflated with no parent, so layout params in the root of fragment_message_layout have no
        // parent to apply to.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message_layout,null);
        findView();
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

    private void findView(){
        messageChatView = (ImageView) rootView.findViewById(R.id.message_chat);
        messageUnReadView = (TextView) rootView.findViewById(R.id.message_un_read);
        messageReadView = (TextView) rootView.findViewById(R.id.message_read);
        mViewPager = (ViewPager) rootView.findViewById(R.id.message_viewpager);


        // The child fragment manager ties the page fragments to this fragment's lifecycle, not the
        // activity's.
        mViewPagerAdapter = new MessageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);

        messageChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendMessageActivity.gotoSendMessageActivity(getActivity());
            }
        });

        messageUnReadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUnReadSelected();
                // startRefresh is not called here; it runs in onPageSelected, which fires only
                // when the page actually changes.
                mViewPager.setCurrentItem(0);
            }
        });

        messageReadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReadSelected();
                mViewPager.setCurrentItem(1);
            }
        });
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still created.
        mViewPager.setOffscreenPageLimit(0);
        // Set before the listener is attached, so the first page gets no onPageSelected call and
        // no startRefresh from here.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    setUnReadSelected();
                    // Assumes the adapter gives MessageUnReadFragment at 0 and MessageReadFragment
                    // at every other position; any other order throws ClassCastException.
                    MessageUnReadFragment currentFragment=(MessageUnReadFragment)mViewPagerAdapter.getItem(position);
                    currentFragment.startRefresh();
                }
                else{
                    setReadSelected();
                    MessageReadFragment currentFragment=(MessageReadFragment)mViewPagerAdapter.getItem(position);
                    currentFragment.startRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The two tabs always swap colours: the selected one is white on blue, the other blue on
     * white. Needs an attached activity.
     */
    private void setUnReadSelected() {
        //设置右上tab点击状态
        messageUnReadView.setTextColor(getActivity().getResources().getColor(R.color.color_white));
        messageUnReadView.setBackgroundResource(R.color.color_ff2c98dc);
        messageReadView.setTextColor(getActivity().getResources().getColor(R.color.color_ff2c98dc));
        messageReadView.setBackgroundResource(R.color.color_white);
    }

    private void setReadSelected() {
        //设置右上tab点击状态
        messageReadView.setTextColor(getActivity().getResources().getColor(R.color.color_white));
        messageReadView.setBackgroundResource(R.color.color_ff2c98dc);
        messageUnReadView.setTextColor(getActivity().getResources().getColor(R.color.color_ff2c98dc));
        messageUnReadView.setBackgroundResource(R.color.color_white);
    }
}

/*
 * Hosts a single text view that shows an event's description, which the owner pushes in through
 * setData.
 */
package com.lanvonix.yxtrainMaster_android.offlineEvent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;

public class EventDiscriptionFragment extends MasterBaseFragment {

    private View mContentView;
    private Activity mContext;
    private TextView mDiscriptionView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_event_discription, null);

        // initView needs mContentView to be set first, since it looks up the text view inside it.
        initView();

        return mContentView;
    }

    protected void initView(){
        mContext = getActivity();

        mDiscriptionView = (TextView) mContentView.findViewById(R.id.event_content);
    }

    /**
     * mDiscriptionView is assigned only in initView during onCreateView, so this must be called
     * after the view exists. Before that the field is still null.
     */
    public void setData(String discription){
        mDiscriptionView.setText(discription);
    }
}

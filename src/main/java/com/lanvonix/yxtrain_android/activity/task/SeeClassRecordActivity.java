/*
 * Shows a screen with a fixed title that hosts a CultureClassFragment, and its back arrow closes
 * the activity. initView sets the layout, gets the action singleton, sets the title and adds the
 * fragment, in that order. initListener then wires the back arrow found in setTitle. The store
 * subscription reads the event type and does nothing else.
 */
package com.lanvonix.yxtrain_android.activity.task;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.SeeClassRecordAction;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.fragment.CultureClassFragment;
import com.lanvonix.yxtrain_android.store.SeeClassRecordStore;
import com.lanvonix.yxtrain_android.store.Store;

public class SeeClassRecordActivity extends BaseActivity implements View.OnClickListener {

    private SeeClassRecordAction seeClassRecordAction;
    private TextView title_left;

    @Override
    protected Store getStore() {
        return SeeClassRecordStore.getInstense();
    }

    @Override
    protected void initView() {
        // The layout must be set before setTitle and setFragment, because they look up views and
        // the fragment container in it.
        setContentView(R.layout.activity_seeclassrecord);
        seeClassRecordAction = SeeClassRecordAction.getInstense();
        setTitle();
        setFragment();
    }

    private void setFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        CultureClassFragment fragment = new CultureClassFragment();
        // The flag "0" is set before the commit, so the fragment has it when it is attached.
        fragment.setComFromFlag("0");
        // replace removes any fragment already in the container, so only one CultureClassFragment
        // is shown.
        ft.replace(R.id.fragment, fragment);
        ft.commit();
    }

    private void setTitle() {
        title_left = (TextView) findViewById(R.id.title_left);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("看课记录");
    }

    @Override
    protected void initListener() {
        // title_left is assigned in setTitle during initView, so this listener needs initView to
        // have run first.
        title_left.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                this.finish();
                break;
            default:
                break;
        }

    }

    @Subscribe
    public void SeeClassRecordStoreChanged(SeeClassRecordStore.SeeClassRecordStoreChanged storeChanged) {
        // The event is received but its type is not acted on, so store changes do not update this
        // screen.
        storeChanged.getType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}

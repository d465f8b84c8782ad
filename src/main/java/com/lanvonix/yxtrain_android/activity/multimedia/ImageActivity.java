/*
 * Shows one image loaded from a URL in the launch bundle. The title bar's right item works as a
 * collect button, depending on where the screen was opened from. initView copies the bundle into
 * fields and finds the views, and initData and initListener use the from and iscollection values
 * to set visibility, icon and clickability. A tap on the right item sends a request through
 * ImageAction, and the result comes back as ImageStore events to the Otto subscriber, which
 * updates the icon and notifies the module that opened the screen.
 */
package com.lanvonix.yxtrain_android.activity.multimedia;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ImageAction;
import com.lanvonix.yxtrain_android.action.ResourceAction;
import com.lanvonix.yxtrain_android.action.ResourcesSearchAction;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.store.ImageStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.view.LoadingView;

import java.util.HashMap;
import java.util.Map;

public class ImageActivity extends BaseActivity implements View.OnClickListener{
    private ImageView image;
    private TextView title_left;
    private TextView title;
    private TextView title_right;
    private String url;
    private String from;
    private ImageAction action;
    private LoadingView view;
    /**
     * iscollection is "0" while the item is not collected and becomes "1" after a successful
     * request.
     */
    private String name,aid,type,iscollection;
    @Override
    protected Store getStore() {
        return ImageStore.getInstense();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_image);
        action = ImageAction.getInstense();
        view = new LoadingView(this);
        // getIntents fills from and iscollection, which initData and initListener call equals on,
        // so those must not run before this.
        getIntents();
        setTitles();
    }

    private void setTitles() {
        image = (ImageView) findViewById(R.id.image);
        title_left = (TextView) findViewById(R.id.title_left);
        title = (TextView) findViewById(R.id.title);
        title_right = (TextView) findViewById(R.id.title_right);
    }

    private void getIntents() {
        // getBundleExtra returns null if "bundle1" is absent, and the first getString would then
        // throw. A missing from becomes "0" and a missing iscollection becomes "", but name, aid
        // and type may stay null.
        Bundle bundle = getIntent().getBundleExtra("bundle1");
        url = bundle.getString("url");
        from = bundle.getString("from", "0");
        name = bundle.getString("name");
        aid = bundle.getString("aid");
        type = bundle.getString("type");
        iscollection = bundle.getString("iscollection", "");
    }

    @Override
    protected void initData() {
        if(!TextUtils.isEmpty(url)) {
            // An empty or null URL skips Glide entirely and only shows the toast.
            Glide.with(this).load(url).placeholder(R.mipmap.nt_default_bg).into(image);
        }else {
            Toast.makeText(this,getResources().getString(R.string.image_rul_error),Toast.LENGTH_SHORT).show();
        }
        if(from.equals("0")) {//其他 模块进来的图片   不现实 收藏标志
            title_right.setVisibility(View.INVISIBLE);
        }else {
            title_right.setVisibility(View.VISIBLE);
        }
        title_right.setText("  ");
        Drawable drawable;
        // Only the exact value "0" picks the uncollected icon, so "1" and the default "" both show
        // the collected one. setBounds is needed because setCompoundDrawables draws nothing for a
        // drawable with zero bounds.
        if (iscollection.equals("0")) {
            drawable = ContextCompat.getDrawable(this, R.drawable.collection_false);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.collection_true);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        }
        // With from "2" the item stays visible but shows only the blank text, with no icon.
        if (!from.equals("2")) {
            title_right.setCompoundDrawables(null, null, drawable, null);
        }
        title.setText(name);
    }

    @Override
    protected void initListener() {
        title_left.setOnClickListener(this);
        // Only uncollected items get a listener, so an image that is already collected cannot be
        // sent again. Example: from "1" with iscollection "0" gives a visible, clickable
        // uncollected icon.
        if(iscollection.equals("0")) {
            title_right.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                if(!from.equals("0")) {
                    setCollection();
                }
            break;
            case R.id.title_left:
                this.finish();
                break;
        }
    }

    private void setCollection() {
        Map<String, String> map = new HashMap<>();
        map.put("aid",aid);
        // Each request carries iscollection "0" along with aid and type from the bundle.
        map.put("iscollection","0");
        map.put("type", type);
        action.setCollection(this,map);
    }

    @Subscribe
    public void ImageStoreChanged(ImageStore.ImageStoreChanged storeChanged) {
        try {
            switch (storeChanged.getType()) {
                case "image_type_network_start":
                    view.show();
                    break;
                case "image_type_network_error":
                    view.dismiss();
                    ToastMaster.showToast(ImageActivity.this,getResources().getString(R.string.collection_filed));
                    break;
                case "image_type_http_success":
                    view.dismiss();
                    iscollection = "1";
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.collection_true);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    title_right.setCompoundDrawables(null, null, drawable, null);
                    title_right.setClickable(false);
                    // The opening screen is told through its own action: "2" goes to
                    // ResourcesSearchAction, while "1" and "4" go to ResourceAction with different
                    // calls. Any other value notifies nobody.
                    if (from.equals("2")) {
                        ResourcesSearchAction action = ResourcesSearchAction.getInstense();
                        action.SendCollectionSuccess();
                    } else if (from.equals("1")) {
                        ResourceAction action = ResourceAction.getInstense();
                        action.SendCollectionSuccess();
                    } else if(from.equals("4")) {
                        ResourceAction action = ResourceAction.getInstense();
                        action.SendShareCollectionSuccess();
                    }
                    ToastMaster.showToast(ImageActivity.this, getResources().getString(R.string.collection_success));
                    break;
            }
        }catch (Exception e) {

        }
    }
}

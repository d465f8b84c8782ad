/*
 * Lets the user type a keyword and search resources, with the searching itself done by an
 * AllResourcesFragment placed in the search_resource_content container. Every change in the search
 * field is passed to that fragment. A clear icon appears only while the field holds text, and
 * clearing the field also sends an empty search. Enter is intercepted to hide the soft keyboard,
 * and so is a touch that starts outside the focused EditText. The cancel button closes the screen.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.CantactListBean;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.fragment.AllResourcesFragment;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

import java.util.ArrayList;

public class SearchResourcesActivity extends LanvonixBaseActivity implements View.OnClickListener{

    private String keyWord = "";

    private ArrayList<CantactListBean.CantactBean> userList = new ArrayList<CantactListBean.CantactBean>();

    private EditText searchEditView;
    private ImageView searchDelView;
    private ArrayList<DataFragmentBean> dataFragmentBeanArrayList;
    private Button btnResourceCancel;
    private AllResourcesFragment allResourcesFragment;

    public PublicLoadLayout rootView;
    private View tracerouteRootview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Util.createPage wraps the layout in a PublicLoadLayout; initView later finds every view
        // through rootView.
        rootView = Util.createPage(this,R.layout.activity_search_resources);
        // The retry hook is left empty, so a refresh request from the load layout does nothing on
        // this screen.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
            }
        });
        // 设置主view
        setContentView(rootView);
        initView();
    }

    private void initView() {
        searchEditView = (EditText) rootView.findViewById(R.id.search_resource_et);
        searchDelView = (ImageView) rootView.findViewById(R.id.search_contact_del);
        btnResourceCancel = (Button) rootView.findViewById(R.id.resources_cancel);
        btnResourceCancel.setOnClickListener(this);
        // The field is empty on a fresh page, so the clear icon starts hidden; the text watcher
        // shows it after the first character is typed.
        if(StringUtils.isEmpty(searchEditView.getText().toString())){
            searchDelView.setVisibility(View.GONE);
        }

        searchDelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and sends an
                // empty query to the fragment.
                searchEditView.setText("");
            }
        });

        searchEditView.addTextChangedListener(new SearchTextWatcher());

        dataFragmentBeanArrayList = new ArrayList<DataFragmentBean>();

        // Looks for an existing fragment first so that, when the activity is recreated and the
        // fragment manager has restored it, a second copy is not added to the same container.
        allResourcesFragment = (AllResourcesFragment) getSupportFragmentManager().findFragmentById(R.id.search_resource_content);
        if (allResourcesFragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            // The COME_FROM argument tells the fragment that it is being shown from keyword
            // search.
            args.putString("COME_FROM", "SearchKeywords");
            allResourcesFragment = new AllResourcesFragment();
            allResourcesFragment.setArguments(args);
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved, at the cost that this transaction may be lost on restore.
            ft.add(R.id.search_resource_content,allResourcesFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Only the key code is checked, not the action, so both the down and the up event of Enter
        // are consumed here; super never sees them, and the focused EditText does not receive
        // Enter.
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER ){
            /**在进行搜索的时候隐藏小键盘*/
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // isActive() with no argument reports whether any view is active for the input method;
            // getCurrentFocus() is null when nothing has focus, and then the keyboard is left
            // alone.
            if( manager.isActive() && getCurrentFocus() != null ){
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            result = true;
        }else{
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            // Keyboard hiding is decided only on the first touch of a gesture; the event still
            // goes on through super, so the touched view handles it normally.
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager  imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                result =  super.dispatchTouchEvent(ev);
                break;
            default:
                // Move, up and other actions skip super and take the route
                // Activity.dispatchTouchEvent would take: the window's views first, then the
                // activity's onTouchEvent if no view consumed the event.
                if (getWindow().superDispatchTouchEvent(ev)) {
                    result = true;
                }else{
                    result = onTouchEvent(ev);
                }
        }
        return result;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside it; a null
     * or non-EditText focus gives false. The bounds are strict, so a touch exactly on an edge
     * counts as outside. Example: an EditText at window position (20,100) sized 300x50 covers
     * 20<x<320 and 100<y<150, so a tap at (10,120) returns true and the keyboard is hidden.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Keeps the clear icon in step with the text and runs a fragment search on every edit,
     * including each keystroke and a clear to empty.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogInfo.log("geny","afterTextChanged" + s);
            
            int len = s.length();
            if(len > 0){
                searchDelView.setVisibility(View.VISIBLE);
            }else{
                searchDelView.setVisibility(View.GONE);
            }
            if(allResourcesFragment != null){
                LogInfo.log("geny","allResourcesFragment != null  afterTextChanged" + s );
                // The whole current text is sent each time, so an empty string is also searched
                // when the field is cleared.
                allResourcesFragment.searchData(s.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == btnResourceCancel ) {
            finish();
        }
    }
}

/*
 * Lets the user pick a school within an area passed in by the caller, and returns the choice as an
 * activity result with the extras "school" and "schoolId". Each edit of the search box queries the
 * "schoolSearch" service through YXNetWorkManager and lists the matches. A tap on a row returns
 * that school's name and id. The add button returns the typed text with an empty id. searchSeq is
 * shared by the text watcher and the callbacks. Each new search or clearing of the box raises it,
 * and a callback whose captured number is stale is dropped, so only the latest query fills the
 * list.
 */
package com.lanvonix.yxtrain_android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.SchoolAdapter;
import com.lanvonix.yxtrain_android.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.model.mockData.SchoolSearchResponse;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchSchoolActivity extends Activity {
    private Context mContext;
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_search;
    private TextView tv_add;
    private TextView tv_area;
    private ListView lv_school;
    private String token;
    /**
     * One map reused for every search; the fixed entries are set once in initData, and only
     * schoolName is replaced per query.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Sequence number of the latest search; compared against the value each callback captured.
     */
    private int searchSeq;
    private String areaId;
    private String area;
    /**
     * Owned by this activity and shown by the adapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<SchoolSearchResponse.SchoolBean> schoolList = new ArrayList<>();
    private SchoolAdapter adapter;
    private TextView try_again;
    private LinearLayout ll_no_school_result;
    private RelativeLayout rl_network_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.img_left);
        et_search = (EditText) findViewById(R.id.et_school);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_area = (TextView) findViewById(R.id.tv_area);
        lv_school = (ListView) findViewById(R.id.lv_school);
        try_again = (TextView) findViewById(R.id.try_again);
        ll_no_school_result = (LinearLayout) findViewById(R.id.ll_no_school_result);
        rl_network_error = (RelativeLayout)findViewById(R.id.rl_network_error);

        // Both hint views start hidden; a search result later hands one of them to the list as its
        // empty view.
        ll_no_school_result.setVisibility(View.GONE);
        rl_network_error.setVisibility(View.GONE);
        tv_title.setText("学校名称");
    }

    private void initData() {
        token = (UserInfoMrg.getInstance().getUserInfo() != null)
                ? UserInfoMrg.getInstance().getUserInfo().getToken() : null;
        areaId = getIntent().getStringExtra("areaId");
        area = getIntent().getStringExtra("city") + " " + getIntent().getStringExtra("district");
        params.put("token", token);
        params.put("areaId", areaId);
        params.put("ver", Utils.getAppVersion(mContext));
        params.put("pcode", "010110000");
        params.put("os", "android");

        adapter = new SchoolAdapter(mContext, schoolList);
        lv_school.setAdapter(adapter);
        tv_area.setText("范围：" + area);
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text is ignored, so the add button only returns a name the user
                // actually typed, with schoolId "" to mark it as not from the list.
                if (!TextUtils.isEmpty(et_search.getText().toString().trim())){
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("school", et_search.getText().toString().trim());
                    resultIntent.putExtra("schoolId", "");
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });
        lv_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent resultIntent = new Intent();
                // position indexes schoolList directly, because that is the same list the adapter
                // shows.
                resultIntent.putExtra("school", schoolList.get(position).getName());
                resultIntent.putExtra("schoolId", schoolList.get(position).getId());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    searchSchool(s.toString().trim());
                } else {
                    // Clearing still raises searchSeq, so replies to earlier queries are ignored.
                    // For example, typing "a" (seq 1), "ab" (seq 2) and then clearing (seq 3)
                    // drops both pending replies and leaves the list empty.
                    searchSeq++;
                    schoolList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resends the box text as it stands, without trimming, under a fresh
                // sequence number.
                searchSchool(et_search.getText().toString());
            }
        });
    }

    private void searchSchool(String schoolName) {
        // schoolName is written into the shared map before the call, so the request carries the
        // newest text.
        params.put("schoolName", schoolName);
        // The pre-increment gives this request a number one above any earlier one; the final copy
        // is what the callbacks compare against.
        final int seq = ++searchSeq;
        YXNetWorkManager.getInstance().invoke(this, "schoolSearch", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                if (seq != searchSeq) {
                    return;
                }
                SchoolSearchResponse schoolSearchResponse = JSON.parseObject(response, SchoolSearchResponse.class);
                List<SchoolSearchResponse.SchoolBean> schools = schoolSearchResponse.getSchools();
                // A list is shown only when code is "0" and at least one school came back. Any
                // other reply empties the list and shows the no-result view.
                if (schoolSearchResponse.getCode().equals("0")&&(schools != null) && (schools.size() > 0)) {
                    schoolList.clear();
                    if (schools != null) {
                        schoolList.addAll(schools);
                    }
                    adapter.notifyDataSetChanged();
                    Log.i("school", schoolList.size() + "");
                } else {
                    // setEmptyView replaces whichever empty view was set before, so an empty list
                    // shows the view from the most recent outcome.
                    lv_school.setEmptyView(ll_no_school_result);
                    schoolList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                if (seq != searchSeq) {
                    return;
                }
                // A failed request empties the list and shows the network-error view, whose
                // try_again button calls searchSchool again.
                lv_school.setEmptyView(rl_network_error);
                schoolList.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }
}

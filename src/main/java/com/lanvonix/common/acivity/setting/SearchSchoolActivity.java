/*
 * Lets the user pick a school inside an area passed in through the intent extras, or type a school
 * name that is not listed. Every edit of the search box sends a "schoolSearch" request through the
 * shared params map. Each reply is applied only if its query still matches the "schoolName" in
 * that map, so only the latest query updates the list. Choosing a result or pressing add ends the
 * activity with RESULT_OK and the extras "school" and "schoolId".
 */
package com.lanvonix.common.acivity.setting;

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
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrain_android.adapter.SchoolAdapter;
import com.lanvonix.yxtrain_android.model.mockData.SchoolSearchResponse;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchSchoolActivity extends MasterBaseActivity{
    private RelativeLayout rl_network_error;
    private LinearLayout ll_no_school_result;
    private TextView try_again;
    private TextView tv_area;
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_add;
    private ListView lv_school;
    private TextView tv_title;
    private String token;

    private Context mContext;
    private String areaId;
    private String area;
    /**
     * Reused for every search: the fixed fields are set once in initData, and only "schoolName" is
     * overwritten per query. Callbacks read it back to tell whether their query is still the
     * current one.
     */
    private HashMap<String, String> params = new HashMap<>();
    private SchoolAdapter adapter;
    /**
     * Backing list handed to SchoolAdapter in initData. It is cleared and refilled in place, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<SchoolSearchResponse.SchoolBean> schoolList = new ArrayList<>();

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
        rl_network_error = (RelativeLayout) findViewById(R.id.rl_network_error);
        ll_no_school_result.setVisibility(View.GONE);
        rl_network_error.setVisibility(View.GONE);
        tv_title.setText("学校名称");
    }

    private void initData() {

        // With no stored user info the token is null, and that null is what goes into params.
        token = (UserInfoMrg.getInstance().getUserInfo() != null ? UserInfoMrg.getInstance()
                .getUserInfo().getToken() : null);
        areaId = getIntent().getStringExtra("areaId");
        area = getIntent().getStringExtra("city") + " " + getIntent().getStringExtra("district");
        params.put("token",token);
        params.put("areaId",areaId);
        params.put("ver",Utils.getAppVersion(mContext));
        params.put("pcode","010110000");
        params.put("os","android");
        adapter = new SchoolAdapter(mContext, schoolList);
        lv_school.setAdapter(adapter);

        tv_area.setText("范围：" + area);

    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank or whitespace-only input is ignored. Otherwise the trimmed text is
                // returned with an empty schoolId, which separates a typed name from one picked in
                // the list.
                if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {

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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent resultIntent = new Intent();
                // The position indexes schoolList, the same list the adapter shows, so name and id
                // come from the row that was tapped.
                resultIntent.putExtra("school",schoolList.get(position).getName());
                resultIntent.putExtra("schoolId",schoolList.get(position).getId());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit fires its own request. Typing "ab" sends "a" and then "ab", and a late
                // reply for "a" is dropped at the stale check. Clearing the box empties the list
                // without any request.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    searchSchool(s.toString().trim());
                }else {
                    schoolList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current text again as it stands, without trimming it.
                searchSchool(et_search.getText().toString());
            }
        });
    }

    private void searchSchool(final String name) {

        params.put("schoolName",name);
        YXNetWorkManager.getInstance().invoke(SearchSchoolActivity.this, "schoolSearch", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean returnOurData) {
                // Later searches overwrite "schoolName" before this reply arrives, so a reply for
                // an older query leaves the list alone.
                if (!name.equals(params.get("schoolName"))) {
                    return;
                }

                SchoolSearchResponse schoolSearchResponse = JSON.parseObject(response, SchoolSearchResponse.class);
                List<SchoolSearchResponse.SchoolBean> schools = schoolSearchResponse.getSchools();
                // Success needs code "0" and at least one school. Any other reply, including an
                // empty list, falls to the no-result branch.
                if (schoolSearchResponse.getCode().equals("0")&&schools != null &&schools.size()>0) {
                    schoolList.clear();
                    if (schools != null) {
                        schoolList.addAll(schools);
                    }
                    adapter.notifyDataSetChanged();
                    Log.i("school",""+schoolList.size());
                } else {
                    rl_network_error.setVisibility(View.GONE);
                    // The ListView shows its empty view while the adapter has no rows. Swapping
                    // that view here and in onError decides whether an empty list reads as no
                    // match or as a network failure.
                    lv_school.setEmptyView(ll_no_school_result);
                    schoolList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error, boolean returnOurData) {
                if (!name.equals(params.get("schoolName"))) {
                    return;
                }
                ll_no_school_result.setVisibility(View.GONE);
                // The retry button inside this layout reruns the search for the current text.
                lv_school.setEmptyView(rl_network_error);
                schoolList.clear();
                adapter.notifyDataSetChanged();

            }
        });


    }
}

/*
 * Builds a personal page with three parts. The first is a profile header. The second is a list of
 * training projects taken from UserInfoMrg. The third is a list of bars fetched from the server,
 * followed by rows for clearing the cache, feedback, about and logout. onCreateView wraps the
 * layout in a PublicLoadLayout and then runs initView, initData and intListener in that order,
 * because the data and listener steps use the views and adapters that initView creates. onResume
 * refreshes the header from the edited user info each time the fragment comes back. A single
 * onClick routes every row by view id, and logout wipes the stored user data before opening the
 * login screen.
 */
package com.lanvonix.yxtrainMaster_android.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.tendcloud.tenddata.TCAgent;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.acivity.setting.AboutUsActivity;
import com.lanvonix.common.acivity.setting.ProfileActivity;
import com.lanvonix.common.acivity.workshop.WorkshopDetailActivity;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.qiyu.QiyuUtil;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.ActivityManger_Master;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseFragment;
import com.lanvonix.yxtrainMaster_android.main.adapter.MyFragmentBarsAdapter;
import com.lanvonix.yxtrainMaster_android.main.adapter.MyFragmentProjectAdapter;
import com.lanvonix.yxtrainMaster_android.main.net.GetMyBarsRequest;
import com.lanvonix.yxtrainMaster_android.main.net.GetMyBarsResponse;
import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;
import com.lanvonix.yxtrain_android.model.mockData.AllResourcesCacheBean;
import com.lanvonix.yxtrain_android.model.mockData.MeResourcesCacheBean;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Configuration;

import java.io.File;

public class MyFragment extends MasterBaseFragment implements View.OnClickListener {

    private static final String TAG = MyFragment.class.getSimpleName();
    /**
     * Assigned by casting getActivity() in onCreateView, so this fragment must be hosted by
     * MainActivity_Master or the cast throws ClassCastException.
     */
    private MainActivity_Master mActivity;


    private RecyclerView mProjectRecyclerview;

    private RelativeLayout mPersonal;
    private ImageView mPersonalImage;
    private TextView mPersonalName, mPersonalDesc;

    private ImageView mPersonalBackground;

    private LinearLayout tv_logout;
    private ListView lv;

    private MyFragmentProjectAdapter mProjectAdapter;
    private RecyclerView mBarsRecyclerview;
    private MyFragmentBarsAdapter mBarsAdapter;

    private View rl_clearCache, rl_feedBack, rl_aboutUs, rl_evaluate;
    private LinearLayout mNetErrorLayout;
    /**
     * Wrapper that switches between the loading view and the content; every findViewById in this
     * fragment goes through it.
     */
    private PublicLoadLayout mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView=new PublicLoadLayout(getContext());
        mRootView.setContentView(R.layout.fragment_my);
        mActivity = (MainActivity_Master) getActivity();
        // Order matters: initView creates both adapters, which initData then fills, and it finds
        // the row views that intListener attaches listeners to.
        initView();
        initData();
        intListener();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, not only at creation, so changes to the stored user info show when
        // the user returns; if there is no edited info, the header keeps whatever it showed
        // before.
        EditUserInfo editUserInfo = UserInfoMrg.getInstance().getEditUserInfo();
        if (editUserInfo != null) {
            String name = editUserInfo.getRealName();
            String bykxx = editUserInfo.getSchool();
            mPersonalName.setText(name);
            mPersonalDesc.setText(bykxx);
            YXPictureManager.getInstance().showCirclePic(mActivity, editUserInfo.getHead(), mPersonalImage, 0);
        }
    }

    private void initData() {
        // Projects come straight from the in-memory user manager without a request; only the bars
        // list needs the network.
        mProjectAdapter.setContent(UserInfoMrg.getInstance().getMaintrainList());
        getBarList();
    }

    private void getBarList() {
        // The loading view covers the page until one of the two callbacks calls finish.
        mRootView.showLoadingView();
        GetMyBarsRequest request = new GetMyBarsRequest();
        request.roleId = "99";
        request.startRequest(GetMyBarsResponse.class, new HttpCallback<GetMyBarsResponse>() {
            @Override
            public void onSuccess(RequestBase request, GetMyBarsResponse ret) {
                mRootView.finish();
                // A non-zero code is handled the same way as a network failure: the bars list is
                // hidden and the error layout is shown, and tapping that layout calls getBarList
                // again through onClick.
                if (ret.getCode() == 0) {
                    mBarsRecyclerview.setVisibility(View.VISIBLE);
                    mNetErrorLayout.setVisibility(View.GONE);
                    mBarsAdapter.setContent(ret.getBody().getBars());
                } else {
                    mBarsRecyclerview.setVisibility(View.GONE);
                    mNetErrorLayout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.finish();
                mBarsRecyclerview.setVisibility(View.GONE);
                mNetErrorLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initView() {


        mPersonal = (RelativeLayout) mRootView.findViewById(R.id.personal_layout);
        mPersonalImage = (ImageView) mRootView.findViewById(R.id.personal_image);
        mPersonalName = (TextView) mRootView.findViewById(R.id.person_name);
        mPersonalDesc = (TextView) mRootView.findViewById(R.id.person_desc);

        mPersonalBackground = (ImageView) mRootView.findViewById(R.id.personal_background);



        tv_logout = (LinearLayout) mRootView.findViewById(R.id.ll_logout);
        lv = (ListView) mRootView.findViewById(R.id.lv);

        rl_clearCache = mRootView.findViewById(R.id.rl_clearCache);
        rl_feedBack = mRootView.findViewById(R.id.rl_feedBack);
        rl_aboutUs = mRootView.findViewById(R.id.rl_aboutUs);

        mNetErrorLayout = (LinearLayout) mRootView.findViewById(R.id.neterror_layout);
        setRecyclerview();
    }


    private void setRecyclerview() {
        LinearLayoutManager layoutManager_rank = new LinearLayoutManager(mActivity);
        layoutManager_rank.setOrientation(LinearLayoutManager.VERTICAL);

        mProjectRecyclerview = (RecyclerView) mRootView.findViewById(R.id.my_project);
        mBarsRecyclerview = (RecyclerView) mRootView.findViewById(R.id.my_bars);

        // This manager belongs to the projects list only; the bars list gets its own manager
        // below, because a LayoutManager can be attached to just one RecyclerView.
        mProjectRecyclerview.setLayoutManager(layoutManager_rank);
        mProjectAdapter = new MyFragmentProjectAdapter(mActivity);
        mProjectRecyclerview.setAdapter(mProjectAdapter);
        mProjectAdapter.setItemOnClickListener(new MyFragmentProjectAdapter.ItemOnClickListener() {
            @Override
            public void ItemClick(int position) {
                // An analytics event is logged first; the position is then passed on as the
                // project index, so it has to match the order of the list given to the adapter in
                // initData.
                TCAgent.onEvent(getActivity(),"切换项目","我页面");
                DispatchMainActivity.launcherActivity_switchProject(mActivity, position);
            }
        });


        mBarsRecyclerview = (RecyclerView) mRootView.findViewById(R.id.my_bars);


        LinearLayoutManager layoutManager_bars = new LinearLayoutManager(mActivity);
        layoutManager_bars.setOrientation(LinearLayoutManager.VERTICAL);
        mBarsRecyclerview.setLayoutManager(layoutManager_bars);
        mBarsAdapter = new MyFragmentBarsAdapter(mActivity);
        mBarsRecyclerview.setAdapter(mBarsAdapter);
        mBarsAdapter.setItemOnClickListener(new MyFragmentBarsAdapter.ItemOnClickListener() {
            @Override
            public void ItemClick(String barId) {
                // The bar id supplied by the adapter is handed to the workshop detail screen.
                WorkshopDetailActivity.launch(mActivity,barId);
            }
        });

    }

    private void intListener() {
        mPersonal.setOnClickListener(this);
        tv_logout.setOnClickListener(this);

        rl_clearCache.setOnClickListener(this);
        rl_feedBack.setOnClickListener(this);
        rl_aboutUs.setOnClickListener(this);

        // The error layout is clickable so that a tap reloads the bars list.
        mNetErrorLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_layout:
                Intent personalIntent = new Intent(mActivity, ProfileActivity.class);
                startActivity(personalIntent);
                break;

            case R.id.neterror_layout:
                getBarList();
                break;

            case R.id.rl_clearCache:
                //清理缓存
                File file = new File(LSTConstant.MY_SOURCE_SCAN_PATH);
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    // listFiles returns null when the path cannot be listed; that is treated as
                    // an empty directory, so the database rows are still cleared below.
                    if(files==null){
                        files = new File[0];
                    }
                    for (int i = 0; i < files.length; i++) {//遍历文件目录
                        files[i].delete();
                    }
                    file.delete();
                }
                // The cached resource rows in the database are cleared whether or not the
                // directory existed.
                DbUtils.getInstense().DeleteAll(MeResourcesCacheBean.class);
                DbUtils.getInstense().DeleteAll(AllResourcesCacheBean.class);
                // The toast depends only on the directory being absent afterwards, so a path that
                // never existed also reports success; both analytics events fire in every case.
                if (!file.exists()) {
                    ToastMaster.showToast(mActivity, "清除成功");
                }
                TCAgent.onEvent(mActivity, "清理缓存","成功清理缓存");
                TCAgent.onEvent(getActivity(),"清空缓存","我页面");
                break;

            case R.id.rl_feedBack:
                QiyuUtil.invokeQiYuKefu();
                break;
            case R.id.rl_aboutUs:
                Intent aboutUsIntent = new Intent(mActivity, AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;

            case R.id.ll_logout:
                exitApp();
                break;
            default:
                break;
        }
    }


    /**
     * Logout runs in this order: delete the user, edited-profile and training rows; reset the
     * preferences and the static project flags; blank the upload cache; start login; then call
     * ActivityManger_Master.destoryAll and QiyuUtil.logOutQiYu last.
     */
    private void exitApp() {

        DbUtils.getInstense().DeleteAll(UserInfo.class);
        DbUtils.getInstense().DeleteAll(EditUserInfo.class);
        DbUtils.getInstense().DeleteAll(TrainDetail.class);

        PreferencesManager.getInstance().setFirstInHomeWorkInfo(false);
        PreferencesManager.getInstance().setMessgeCount("0");

        // These Configuration flags are static and live as long as the process, so they are reset
        // here so the next login does not start with them already set.
        Configuration.isBeijngProject = false;
        Configuration.isDeyangProject = false;
        Configuration.isTest=false;
        releaseUploadData();

        LoginActivity.launchActivity(mActivity, "");
        ActivityManger_Master.destoryAll();

        QiyuUtil.logOutQiYu();

    }
    /**
     * Overwrites the CacheUtils keys with empty strings and a position of 0 instead of removing
     * them, so later reads get those blank values.
     */
    private void releaseUploadData() {
        CacheUtils.putString(mActivity, "isforce", "");
        CacheUtils.putString(mActivity, "Title", "");
        CacheUtils.putString(mActivity, "Content", "");
        CacheUtils.putString(mActivity, "FileURL", "");
        CacheUtils.putString(mActivity, "isLeader", "");
        CacheUtils.putInt(mActivity, "position", 0);

    }


}

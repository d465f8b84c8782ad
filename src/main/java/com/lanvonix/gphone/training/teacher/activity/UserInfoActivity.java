/*
 * Shows the logged-in user's profile (head image, real name, nickname, stage/subject, region and
 * school) and lets the user change each part. The profile comes from an application-wide cached
 * bean: onResume renders it, or fetches it from the server when nothing is cached. A tap on a row
 * opens a dialog or another screen started for a result, and onActivityResult routes each result
 * by request code. Head images go from gallery or camera to a crop screen and then to an upload.
 * Dialog choices go through submit to the server. When ids are sent on, a fresh selection
 * (address, subject or school bean) takes precedence over the ids that updateView copied from
 * mBean.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.basecore.task.base.threadpool.LanvonixSimpleAsyncTask;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.School;
import com.lanvonix.gphone.training.teacher.bean.SubjectSelcetedBean;
import com.lanvonix.gphone.training.teacher.bean.UploadHeadBean;
import com.lanvonix.gphone.training.teacher.bean.UserAddressInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserEditInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.SeachJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.parser.UserInfoBeanParser;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.SubmitUserInfoTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.PictureHelper;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.DelDialog;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.RoundImageView;
import com.lanvonix.gphone.training.teacher.view.UserLocationDialog;
import com.lanvonix.gphone.training.teacher.view.UserSubjectDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends LanvonixJumpBaseActivity implements OnClickListener {

    /**
     * Request codes passed to startActivityForResult or the jump helpers; onActivityResult
     * switches on them, so each must stay distinct, including from SCHOOL_SEARCH_CODE.
     */
    private static final int EDIT_NAME_ACTIVITY = 518;
    private static final int      OPEN_SYSTEM_CAMERA        = 515;
    private static final int      PHOTO_CUT_RESULT          = 516;
    private static final int      SELECT_PIC_KITKAT         = 513;
    private static final int      SELECT_PIC                = 514;
    private static final int SEARCH_SCHOOL_REQUESTCODE = 517;

    // 获取资源
    private PublicLoadLayout rootView;
    private View userDetailTopLayout;
    private View user_head_layout, user_name_layout, user_nick_layout, user_degree_layout;
    private View user_workplace_layout, user_school_layout;
    private View backBtn;
    private TextView topTtitle;
    private TextView editBtn;

    private RoundImageView userHead;
    private TextView userName;
    private TextView userNick;
    private TextView userDegree;
    private TextView userAddress;
    private TextView userSchool;

    private DelDialog mHeadViewSelectDialog;
    private UserLocationDialog mLocationDialog;
    private UserSubjectDialog mSubjectDialog;

    /**
     * The profile being shown. It is read from the application cache at construction and written
     * back to that cache after a successful fetch or head upload. onActivityResult and submit
     * change it through its setters.
     */
    private UserInfoBean mBean;

    private ImageLoader mImageLoader;
    /**
     * Target of the camera capture. It always points to the same fixed file built by
     * getOutputMediaFile.
     */
    private Uri fileUri;

    /**
     * Latest in-screen selections; null until the user picks one. When non-null, each one wins
     * over the matching stored id below in every request and jump.
     */
    private UserAddressInfoBean mUserAddressInfoBean;
    private SubjectSelcetedBean mSubjectSelcetedBean;
    private School school;
    private final int SCHOOL_SEARCH_CODE = 257;

    /**
     * Ids copied from mBean by updateView. They are the fallbacks used when there is no newer
     * selection. regionId is also updated after a successful address submit.
     */
    private String regionId;
    private String stageId;
    private String subjectId;
    private String schoolId;

    /**
     * Handle of the running head upload, so cancelTalk can stop it.
     */
    private AsyncTask uploadAsyncTask;

    /**
     * Reading the cache here lets the first onResume render at once. A null cache makes onResume
     * fetch from the server instead.
     */
    public UserInfoActivity()
    {
        super();
        mBean = LanvonixApplication.getInstance().getmUserInfoBean();
    }

    /**
     * Starts the screen with a plain intent carrying no extras, which matches initLaunchIntentData
     * reading nothing.
     */
    public static void launch(Context context)
    {
        Intent i = new Intent(context, UserInfoActivity.class);
        context.startActivity(i);
    };

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        rootView = Util.createPage(this, R.layout.activity_info_user_layout);
        setContentView(rootView);
        // The load layout's retry hook runs the fetch again after a data error.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData()
        {
            @Override public void refreshData()
            {
                getUserInfoData();
            }
        });

        mImageLoader = LanvonixApplication.getInstance().getImageLoader();
        // findView needs the content view in place, so it must stay after setContentView.
        findView();
    }

    @Override protected void initLaunchIntentData()
    {

    }
    @Override protected void onResume()
    {
        super.onResume();
        LogInfo.log("king", "onResume");
        // Runs on every return to the screen. onActivityResult is called before onResume, so
        // changes it makes to mBean (name, nickname, school) appear here through updateView.
        if(mBean != null){
            updateView(mBean);
        }else{
            getUserInfoData();
        }
    }
    private void findView()
    {
        user_head_layout = rootView.findViewById(R.id.user_head_layout);
        user_workplace_layout = rootView.findViewById(R.id.user_workplace_layout);
        user_degree_layout = rootView.findViewById(R.id.user_degree_layout);
        user_nick_layout = rootView.findViewById(R.id.user_nick_layout);
        user_name_layout = rootView.findViewById(R.id.user_name_layout);
        user_school_layout = rootView.findViewById(R.id.user_school_layout);

        userDetailTopLayout = rootView.findViewById(R.id.user_detail_top_layout);
        backBtn = userDetailTopLayout.findViewById(R.id.back_btn);
        topTtitle = (TextView) userDetailTopLayout.findViewById(R.id.top_title);
        topTtitle.setText(R.string.user_details_info);
        editBtn = (TextView)userDetailTopLayout.findViewById(R.id.right_btn);

        userHead = (RoundImageView) rootView.findViewById(R.id.user_icon);
        userName = (TextView) rootView.findViewById(R.id.name_txt);
        userNick = (TextView) rootView.findViewById(R.id.nick_txt);
        userDegree = (TextView) rootView.findViewById(R.id.degree_txt);
        userAddress = (TextView) rootView.findViewById(R.id.workplace_txt);
        userSchool = (TextView) rootView.findViewById(R.id.school_txt);


        // Cancels any upload before leaving, so the task handle is not left running.
        backBtn.setOnClickListener(new OnClickListener()
        {
            @Override public void onClick(View v)
            {
                cancelTalk();
                finish();
            }
        });

        // The top-right button is hidden; editing happens by tapping each row.
        editBtn.setVisibility(View.GONE);

        // Head-image picker with three buttons: the first opens the camera, the second opens the
        // gallery, and the third does nothing beyond closing.
        mHeadViewSelectDialog = new DelDialog(this, getString(R.string.get_pic_from_camera), getString(R.string.get_pic_from_gallery),
                                              getString(R.string.cancel_txt), new DelDialog.DelCallBack()
        {
            @Override public void sure()
            {
                openSystemCamera();
            }

            @Override public void del()
            {
                openSystemPic();
            }

            @Override public void cancel()
            {

            }
        });
        mHeadViewSelectDialog.setTopTextViewColor(getResources().getColor(R.color.color_ff40c0fd));
        mHeadViewSelectDialog.setMiddleTextViewColor(getResources().getColor(R.color.color_ff40c0fd));
        mHeadViewSelectDialog.setBottomTextViewColor(getResources().getColor(R.color.color_ff40c0fd));

        user_head_layout.setOnClickListener(this);
        userHead.setOnClickListener(this);
        user_workplace_layout.setOnClickListener(this);
        user_degree_layout.setOnClickListener(this);
        user_nick_layout.setOnClickListener(this);
        user_name_layout.setOnClickListener(this);
        user_school_layout.setOnClickListener(this);

        // The first listener is a no-op. The second receives the chosen UserAddressInfoBean
        // through the view tag and submits only when its text differs from the displayed area. The
        // selection is kept either way, so later jumps use its zip code.
        mLocationDialog = new UserLocationDialog(UserInfoActivity.this, new OnClickListener()
        {
            @Override public void onClick(View v)
            {

            }
        }, new OnClickListener()
        {
            @Override public void onClick(View v)
            {
                mUserAddressInfoBean = (UserAddressInfoBean) v.getTag();
                if (!mUserAddressInfoBean.toString().equals(userAddress.getText().toString()))
                {
                    submit(true);
                }
            }
        });

        mSubjectDialog = new UserSubjectDialog(UserInfoActivity.this, new OnClickListener()
        {
            @Override public void onClick(View v)
            {

            }
        }, new OnClickListener()
        {
            @Override public void onClick(View v)
            {
                mSubjectSelcetedBean = (SubjectSelcetedBean) v.getTag();
                // Submits only when the stage id or the subject id differs from mBean's. Choosing
                // the same pair keeps the selection but sends nothing. This relies on mBean and
                // its stage id being non-null.
                if (!(mBean.getStageId().equals(mSubjectSelcetedBean.getStageId()) && mBean.getSubjectId()
                        .equals(mSubjectSelcetedBean.getSubId())))
                {
                    submit(false);
                }
            }
        });

    }

    /**
     * cancel(true) also interrupts the worker thread. Clearing the field makes repeated calls from
     * back, the back key and onDestroy harmless.
     */
    private void cancelTalk()
    {
        if(uploadAsyncTask != null){
            uploadAsyncTask.cancel(true);
            uploadAsyncTask = null;
        }
    }
    /**
     * Fills every row from the bean and refreshes the stored ids. The rows are hidden in the
     * layout until data is available.
     */
    private void updateView(UserInfoBean result)
    {
        setVisibleOrNot(true);
        userHead.setImageUrl(result.getHead(), mImageLoader);
        userName.setText(result.getRealName().trim());
        userNick.setText(result.getName().trim());

        String grade = result.getStage();
        String subject = result.getSubject();

        // Builds the stage/subject label. Stage "G" with subject "S" gives "G/S". If only one is
        // non-empty, only that one is shown. If both are empty, a fixed literal is shown.
        if (!TextUtils.isEmpty(grade) && !TextUtils.isEmpty(subject))
        {
            userDegree.setText(grade + "/" + subject);
        }
        else if (TextUtils.isEmpty(grade) && !TextUtils.isEmpty(subject))
        {
            userDegree.setText(subject);
        }
        else if (!TextUtils.isEmpty(grade) && TextUtils.isEmpty(subject))
        {
            userDegree.setText(grade);
        }
        else
        {
            userDegree.setText("未知");
        }

        // Area and school are overwritten only when non-empty; otherwise the label keeps its
        // previous text.
        if (!TextUtils.isEmpty(result.getArea()))
        {
            userAddress.setText(result.getArea());
        }

        if (!TextUtils.isEmpty(result.getSchool()))
        {
            userSchool.setText(result.getSchool().trim());
        }
        // Reads from mBean, not result. Both callers pass mBean, so the values match.
        stageId = mBean.getStageId();
        subjectId  = mBean.getSubjectId();
        regionId = mBean.getRegionId();
        schoolId = mBean.getSchoolId();

        // Hands the current region id to the location dialog.
        mLocationDialog.setRegionId(regionId);
        LogInfo.log("king", "updateView stageId = " + stageId +" ,subjectId = " + subjectId);
    }

    /**
     * Loads the profile for the logged-in uid on a background task, showing the loading state
     * meanwhile.
     */
    private void getUserInfoData()
    {
        new LanvonixSimpleAsyncTask<UserInfoBean>(this)
        {
            @Override public boolean onPreExecute()
            {
                rootView.loading(true);
                return true;
            }

            @Override public UserInfoBean doInBackground()
            {
                try
                {
                    // Only a hull whose data type is 259 counts as success. Any other type, a null
                    // hull or an exception yields null.
                    LanvonixDataHull<UserInfoBean> dataHull = LanvonixHttpApi.requestEditUserInfo(0, new UserInfoBeanParser(), LoginModel.getUid());
                    if (dataHull != null && dataHull.getDataType() == 259)
                    {
                        return dataHull.getDataEntity();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return null;
            }

            @Override public void onPostExecute(UserInfoBean result)
            {

                // Null switches the layout to its error state, from which the retry hook calls
                // this method again. Success caches the bean application-wide and renders it.
                if (result == null)
                {
                    rootView.dataError(true);
                }
                else
                {
                    rootView.finish();
                    mBean = result;
                    LanvonixApplication.getInstance().setmUserInfoBean(mBean);
                    updateView(mBean);

                }
            }

        }.start();
    }

    /**
     * Shows or hides all six profile rows together.
     */
    private void setVisibleOrNot(boolean toVisible){
        if(toVisible){
            user_head_layout.setVisibility(View.VISIBLE);
            user_workplace_layout.setVisibility(View.VISIBLE);
            user_degree_layout.setVisibility(View.VISIBLE);
            user_nick_layout.setVisibility(View.VISIBLE);
            user_name_layout.setVisibility(View.VISIBLE);
            user_school_layout.setVisibility(View.VISIBLE);
        }else{
            user_head_layout.setVisibility(View.GONE);
            user_workplace_layout.setVisibility(View.GONE);
            user_degree_layout.setVisibility(View.GONE);
            user_nick_layout.setVisibility(View.GONE);
            user_name_layout.setVisibility(View.GONE);
            user_school_layout.setVisibility(View.GONE);
        }
    }
    @Override protected void onDestroy()
    {
        // Stops any head upload still in progress before the screen is torn down.
        cancelTalk();
        super.onDestroy();
    }

    @Override public void onClick(View v)
    {
        // Dispatches by view identity. Tapping the image itself opens the large-photo screen only
        // when a detail URL exists, while tapping the head row opens the camera/gallery picker.
        if (v == userHead)
        {
            if (mBean != null && !StringUtils.isEmpty(mBean.getHeadDetail()))
            {
                ActivityJumpUtils.jumpToHeadPhotoActivity(UserInfoActivity.this,mBean.getHeadDetail(), mBean.getHead());
            }
        }
        else if (v == user_head_layout)
        {
            if (mHeadViewSelectDialog != null)
            {
                mHeadViewSelectDialog.show();
            }
        }
        else if (v == user_name_layout)
        {
            // Type 1 edits the real name and type 2 the nickname, matching how onActivityResult
            // applies the returned "type". Every other current profile value is passed too,
            // choosing fresh selections over stored ids the same way submit does.
            ActivityJumpUtils.jumpToEditNameActivityForResult(this, 1, userName.getText().toString(),
                                                              userName.getText().toString(),
                                                              userNick.getText().toString(), mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getStageId():stageId,
                                                              mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getSubId():subjectId,
                                                              mUserAddressInfoBean != null ? mUserAddressInfoBean.getmZipCode(): regionId,
                                                              school != null ? school.getId():schoolId,
                                                              userSchool.getText().toString(),
                                                              EDIT_NAME_ACTIVITY);
        }
        else if (v == user_nick_layout)
        {
            ActivityJumpUtils.jumpToEditNameActivityForResult(this, 2, userNick.getText().toString(),
                                                              userName.getText().toString(),
                                                              userNick.getText().toString(), mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getStageId():stageId,
                                                              mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getSubId():subjectId,
                                                              mUserAddressInfoBean != null ? mUserAddressInfoBean.getmZipCode():regionId,
                                                                school != null ? school.getId():schoolId,
                                                              userSchool.getText().toString(),
                                                              EDIT_NAME_ACTIVITY);
        }
        else if (v == user_degree_layout)
        {
            if (mSubjectDialog != null)
            {
                mSubjectDialog.show();
            }
        }
        else if (v == user_workplace_layout)
        {
            if (mLocationDialog != null)
            {
                mLocationDialog.show();
            }
        }
        else if(v == user_school_layout){
            // Picks the area to search schools in, in this order: the new address selection's zip
            // code, then regionId, then mBean's city id, then its province id. If all are empty it
            // stays null. Example: no selection and an empty regionId with city id "X" gives "X".
            String areaCode = null;
            if(mUserAddressInfoBean != null){
                areaCode = mUserAddressInfoBean.getmZipCode();
            }else{
                if(!TextUtils.isEmpty(this.regionId)){
                    areaCode = regionId;
                }else if(mBean != null && !TextUtils.isEmpty(mBean.getCityId())){
                    areaCode = mBean.getCityId();
                }else if(mBean != null && !TextUtils.isEmpty(mBean.getProvinceId())){
                    areaCode = mBean.getProvinceId();
                }
            }
            ActivityJumpUtils.jumpToSearchActivityForResult(UserInfoActivity.this, areaCode,
                                                            userName.getText().toString(),
                                                            userNick.getText().toString(), mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getStageId():stageId,
                                                            mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getSubId():subjectId,
                                                            mUserAddressInfoBean != null ? mUserAddressInfoBean.getmZipCode():regionId,
                                                            school != null ? school.getId():schoolId,
                                                            userSchool.getText().toString(),
                                                            SCHOOL_SEARCH_CODE);
        }
    }

    private void openSystemPic()
    {

        // From KitKat on, the document picker is used with openable content; older versions use
        // ACTION_PICK. Each gets its own request code, but both codes share one handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        { // 如果是4.4及以上版本  
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);

            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // setDataAndType replaces the earlier setType, leaving the intent with both the
            // external images URI and the image type.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, SELECT_PIC_KITKAT);
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, SELECT_PIC);
        }
    }

    private void openSystemCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Only with mounted storage does the camera get an output file. Without it, the capture is
        // launched with no output location, and the result is ignored because the handler also
        // requires mounted storage.
        if (Util.sdCardMounted())
        {
            fileUri = getOutputMediaFileUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(new String(fileUri.toString())));
            intent.putExtra("return-data", true);
        }

        startActivityForResult(intent, OPEN_SYSTEM_CAMERA);
    }

    private static Uri getOutputMediaFileUri()
    {
        // The path is fixed, so each capture overwrites the previous image.
        return Uri.fromFile(getOutputMediaFile());
    }

    /** Create a File for saving an image */
    private static File getOutputMediaFile()
    {

        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = null;
        // First tries a folder under the public Pictures directory. If that throws, the catch
        // switches to a folder under the SD card root constant.
        try
        {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                       "LanvonixCameraImg");
            if (!mediaStorageDir.exists())
            {
                if (!mediaStorageDir.mkdirs())
                {

                    return null;
                }
            }

            // Create a media file name
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "lanvonixCamera" + ".png");

            return mediaFile;
        }
        catch (Exception e)
        {
            mediaStorageDir = new File(LanvoNixConstant.SDCARD_ROOT_PATH, "LanvonixCameraImg");
            e.printStackTrace();
        }
        finally
        {

            // A return in finally replaces any return from try, so the result always comes from
            // here. After a normal try it rebuilds the same path; after an exception it uses the
            // fallback folder. It returns null only if the folder cannot be created.
            if (!mediaStorageDir.exists())
            {
                if (!mediaStorageDir.mkdirs())
                {
                    return null;
                }
            }

            // Create a media file name
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "lanvonixCamera" + ".png");

            return mediaFile;
        }

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        LogInfo.log("king", "onActivityResult");
        
        switch (requestCode)
        {
        case EDIT_NAME_ACTIVITY:
        {
            if(resultCode == RESULT_OK){
                // Missing "type" defaults to 1 (real name). Type 2 updates the nickname and the
                // login bean's user name, and other values are ignored. The new text is shown when
                // onResume calls updateView.
                int type = data.getIntExtra("type", 1);
                String newName = data.getStringExtra("newName");
                if(type == 1){
                    mBean.setRealName(newName);
                }else if(type == 2){
                    mBean.setName(newName);
                    LoginModel.getUserLoginBean().setUname(newName);
                }
            }
        }
            break;
        case SELECT_PIC_KITKAT:
        case SELECT_PIC:
        {
            Uri imageFileUri = null;
            if (resultCode == RESULT_OK)
            { // RESULT_OK = -1

                // The picked image's content URI goes to the crop step.
                imageFileUri = data.getData();

                startPhotoZoom(imageFileUri);
            }
        }
            break;
        case OPEN_SYSTEM_CAMERA:
        {
            if (resultCode == RESULT_OK && Util.sdCardMounted())
            {

                // Rebuilds the fixed capture path rather than reading the field, so the crop gets
                // the same file either way.
                fileUri = getOutputMediaFileUri();

                startPhotoZoom(fileUri);
            }
        }
            break;

        case PHOTO_CUT_RESULT:
        {
            // The crop screen returns the cropped file path in its intent, so a null intent is
            // skipped.
            if (resultCode == RESULT_OK && data != null)
            {
                setPicToView(data);
            }
        }
            break;
        case SCHOOL_SEARCH_CODE:

            if(resultCode == RESULT_OK){

                if(data != null){
                    // Stores the chosen school's name and id in mBean only; nothing is sent to the
                    // server here. The label updates in the following onResume.
                    SeachJumpBackModel seachJumpBackModel = (SeachJumpBackModel)getBaseJumpModeFromSetResult(data);
                    if(seachJumpBackModel != null){
                        school = seachJumpBackModel.getSchool();
                        mBean.setSchool(school.getName());
                        mBean.setSchoolId(school.getId());
                    }
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri)
    {

        // A null URI is logged and dropped. Otherwise the URI is resolved to a file path and the
        // crop screen is started with PHOTO_CUT_RESULT.
        if (uri == null)
        {
            LogInfo.log("haitian", "The uri is not exist.");
        }
        else
        {
            String realPath = PictureHelper.getPath(this, uri);
            ClipHeadActivity.launchActivity(this, realPath, PHOTO_CUT_RESULT);
        }
    }

    /**
     * 处理裁剪后的图片
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata)
    {
        // An empty or missing "bitMapPath" means nothing is uploaded.
        String bitMapPath = picdata.getStringExtra("bitMapPath");
        if (!TextUtils.isEmpty(bitMapPath))
        {

            LogInfo.log("haitian", "bitMapPath s =" + bitMapPath);

            Map<String, File> fileMap = new HashMap<String, File>();
            // The cropped file is sent under the form key "newUpload", with the numeric arguments
            // passed as they stand. The returned task is kept so cancelTalk can stop it.
            fileMap.put("newUpload", new File(bitMapPath));
            rootView.loading(true);
            uploadAsyncTask = LanvonixHttpApi.requestUploadHeadFile(0, fileMap, 80, 80, -40, 40, 1, new LanvonixHttpApi.UploadHeadListener()
            {
                @Override public void onSuccess(UploadHeadBean bean)
                {
                    rootView.finish();
                    // A null bean still shows the success toast but leaves the head unchanged.
                    // Otherwise the local bitmap is shown at once, and the server URL is stored in
                    // mBean and the application cache.
                    if (bean == null)
                    {
                        Util.showToast(R.string.upload_head_img_succeed);
                    }
                    else
                    {
                        userHead.setImageBitmap(Util.getImage(bitMapPath));
                        String headUrl = bean.getUrl();

                        mBean.setHead(headUrl);
                        LanvonixApplication.getInstance().setmUserInfoBean(mBean);
                        Util.showToast(R.string.upload_head_img_succeed);
                    }
                }

                // Hides the loading state and reports failure; the displayed head stays as it was.
                @Override public void onFail(UploadHeadBean bean)
                {
                    rootView.finish();
                    Util.showToast(R.string.upload_head_img_failed);
                }

                @Override public void onProgress(int progress)
                {

                }
            });

        }
    }

    /**
     * Sends the whole profile to the server. isAddress only chooses which local fields are updated
     * after a success.
     */
    private void submit(boolean isAddress)
    {

        // Names and school come from the displayed labels, so fields the user did not touch are
        // resent unchanged.
        String realName = userName.getText().toString();
        String nike = userNick.getText().toString();
        String schoolName = userSchool.getText().toString();

        rootView.loading(true);
        new SubmitUserInfoTask(this,
                               LoginModel.getUid(),
                               realName, nike,
                                mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getStageId():stageId,
                                mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getSubId():subjectId,
                                mUserAddressInfoBean != null ? mUserAddressInfoBean.getmZipCode():regionId,
                                school != null ? school.getId():schoolId ,
                               schoolName, new AsyncCallBack()
        {

            @Override public void update(LanvonixBaseBean result)
            {
                rootView.finish();
                UserEditInfoBean userEditInfoBean = (UserEditInfoBean) result;

                // Only the code "0" (compared case-insensitively) counts as success. Otherwise the
                // server's description is shown, or a default message when it is empty.
                if (!"0".equalsIgnoreCase(userEditInfoBean.getCode()))
                {
                    if (TextUtils.isEmpty(userEditInfoBean.getDesc()))
                    {
                        Util.showToast(R.string.user_msg_submit_failed);
                    }
                    else
                    {
                        Util.showToast(userEditInfoBean.getDesc());
                    }
                }
                else
                {
                    // The address branch updates regionId, mBean's area and the label. The subject
                    // branch copies the stage and subject ids and names into mBean and shows
                    // "stage/subject".
                    if (isAddress)
                    {
                        UserInfoActivity.this.regionId = mUserAddressInfoBean.getmZipCode();
                        mBean.setArea(mUserAddressInfoBean.toString());
                        userAddress.setText(mUserAddressInfoBean.toString());

                    }
                    else
                    {

                        mBean.setStageId(mSubjectSelcetedBean.getStageId());
                        mBean.setSubjectId(mSubjectSelcetedBean.getSubId());
                        mBean.setStage(mSubjectSelcetedBean.getStageName());
                        mBean.setSubject(mSubjectSelcetedBean.getSubName());
                        userDegree.setText(mSubjectSelcetedBean.getStageName() + "/" + mSubjectSelcetedBean.getSubName());
                    }

                    // The nickname is also written to the login bean and preferences. In the
                    // cached bean, the area is stored with every "/" removed, so "A/B" becomes
                    // "AB".
                    LoginModel.getUserLoginBean().setUname(nike);
                    PreferencesManager.getInstance().setUname(nike);
                    UserInfoBean mUserInfoBean = LanvonixApplication.getInstance().getmUserInfoBean();
                    if (mUserInfoBean != null)
                    {
                        mUserInfoBean.setName(nike);
                        mUserInfoBean.setRealName(realName);
                        if (mUserAddressInfoBean != null)
                        {
                            mUserInfoBean.setArea(mUserAddressInfoBean.toString().replaceAll("/", ""));
                            mUserInfoBean.setRegionId(mUserAddressInfoBean.getmZipCode());
                        }
                        
                        if(school != null){
                            mUserInfoBean.setSchool(school.getName());
                        }
                        if(mSubjectSelcetedBean != null){
                            
                            mUserInfoBean.setStage(mSubjectSelcetedBean.getStageName());
                            mUserInfoBean.setSubject(mSubjectSelcetedBean.getSubName());
                        }
                        LanvonixApplication.getInstance().setmUserInfoBean(mUserInfoBean);
                    }

                }

            }

            // A server or task message is shown when present. Otherwise no-network gets its own
            // toast, and any other type gets the generic failure text.
            @Override public void dataError(int type, String msg)
            {
                rootView.finish();
                if (TextUtils.isEmpty(msg))
                {
                    if (type == LanvonixDataHull.DATA_NO_NET)
                    {
                        Util.showToast(R.string.net_null);
                    }
                    else
                    {
                        Util.showToast(R.string.user_msg_submit_failed);
                    }
                }
                else
                {
                    Util.showToast(msg);
                }
            }
        }).start();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key cancels the upload; super still handles the key, which closes the
        // screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            cancelTalk();
        }
        return super.onKeyDown(keyCode, event);
    }
}

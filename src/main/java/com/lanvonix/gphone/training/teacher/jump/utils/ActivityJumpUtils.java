/*
 * Routes screen changes through static helpers. Each public method fills a jump model with a
 * target activity class and page data, then hands it to one of four private launchers. Every
 * launcher puts the model into the Intent under the key "jump_model_key", so a receiving page
 * finds its arguments in that one extra. The return paths put their result model under the same
 * key. Plain launches take any Context, even null, while for-result launches need an Activity and
 * read the request code from the model. The jumpBackFrom methods only set a result, so the page
 * calling them still has to finish before its opener receives anything.
 */
package com.lanvonix.gphone.training.teacher.jump.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.activity.ClassInfoActivity;
import com.lanvonix.gphone.training.teacher.activity.DetailManagerActivity;
import com.lanvonix.gphone.training.teacher.activity.DynamicDetailActivity;
import com.lanvonix.gphone.training.teacher.activity.DynamicMessageActivity;
import com.lanvonix.gphone.training.teacher.activity.EditNameActivity;
import com.lanvonix.gphone.training.teacher.activity.FilterVersionActivity;
import com.lanvonix.gphone.training.teacher.activity.ImageBucketActivity;
import com.lanvonix.gphone.training.teacher.activity.ImagePicSelActivity;
import com.lanvonix.gphone.training.teacher.activity.LocalPhotoViewActivity;
import com.lanvonix.gphone.training.teacher.activity.LoginActivity;
import com.lanvonix.gphone.training.teacher.activity.MainActivity;
import com.lanvonix.gphone.training.teacher.activity.MessageActivity;
import com.lanvonix.gphone.training.teacher.activity.MessageDetialActivity;
import com.lanvonix.gphone.training.teacher.activity.MyGroupsActivity;
import com.lanvonix.gphone.training.teacher.activity.MyTalkActivity;
import com.lanvonix.gphone.training.teacher.activity.MyTrainsActivity;
import com.lanvonix.gphone.training.teacher.activity.PDFViewActivity;
import com.lanvonix.gphone.training.teacher.activity.PersonHeadPhotoAcitivity;
import com.lanvonix.gphone.training.teacher.activity.ProjectRecordVideoActivity;
import com.lanvonix.gphone.training.teacher.activity.ProjectRecordVideoSuccessActivity;
import com.lanvonix.gphone.training.teacher.activity.ProjectRecordVideoUploadActivity;
import com.lanvonix.gphone.training.teacher.activity.PublishInputActivity;
import com.lanvonix.gphone.training.teacher.activity.PublishLocalFileScanActivity;
import com.lanvonix.gphone.training.teacher.activity.PublishSelectActivity;
import com.lanvonix.gphone.training.teacher.activity.PublishTxtAttachActivity;
import com.lanvonix.gphone.training.teacher.activity.PublishUploadAttachActiviy;
import com.lanvonix.gphone.training.teacher.activity.PublishUploadMyActivity;
import com.lanvonix.gphone.training.teacher.activity.SearchActivity;
import com.lanvonix.gphone.training.teacher.activity.SearchResourcesActivity;
import com.lanvonix.gphone.training.teacher.activity.SelectProjectActivity;
import com.lanvonix.gphone.training.teacher.activity.SystemMessageActivity;
import com.lanvonix.gphone.training.teacher.activity.TalkDetailActivity;
import com.lanvonix.gphone.training.teacher.activity.TopTalkActivity;
import com.lanvonix.gphone.training.teacher.activity.UploadTipActivity;
import com.lanvonix.gphone.training.teacher.activity.UserFeedBackActivity;
import com.lanvonix.gphone.training.teacher.activity.UserMessageEditActivity;
import com.lanvonix.gphone.training.teacher.activity.WatchClassHistoryActivity;
import com.lanvonix.gphone.training.teacher.activity.WelcomeActivity;
import com.lanvonix.gphone.training.teacher.activity.WorkRoomDetailActivity;
import com.lanvonix.gphone.training.teacher.activity.WorkRoomMemberActivity;
import com.lanvonix.gphone.training.teacher.activity.WorkRoomResActivity;
import com.lanvonix.gphone.training.teacher.activity.LanvoNixFirstRecordActivity;
import com.lanvonix.gphone.training.teacher.activity.LanvoNixPreviewActivity;
import com.lanvonix.gphone.training.teacher.activity.LanvoNixRecordActivity;
import com.lanvonix.gphone.training.teacher.activity.LanvonixClassCenterActivity;
import com.lanvonix.gphone.training.teacher.activity.LanvonixMP3PlayerActivity;
import com.lanvonix.gphone.training.teacher.activity.LanvonixNationalTrainingDetailsActivity;
import com.lanvonix.gphone.training.teacher.activity.LanvonixNationalTrainingProgramActivity;
import com.lanvonix.gphone.training.teacher.activity.LanvonixPlayerActivity;
import com.lanvonix.gphone.training.teacher.activity.LanvonixWebViewActivity;
import com.lanvonix.gphone.training.teacher.activity.ZuoyeListActivity;
import com.lanvonix.gphone.training.teacher.activity.ZuoyeTipActivity;
import com.lanvonix.gphone.training.teacher.bean.AchievementBean;
import com.lanvonix.gphone.training.teacher.bean.CommentBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.MessageBean;
import com.lanvonix.gphone.training.teacher.bean.PublishScanBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcesFilterBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcesTypeBean;
import com.lanvonix.gphone.training.teacher.bean.School;
import com.lanvonix.gphone.training.teacher.bean.UploadAttachBean;
import com.lanvonix.gphone.training.teacher.bean.LanvonixDispBean;
import com.lanvonix.gphone.training.teacher.jump.BaseJumModelForResult;
import com.lanvonix.gphone.training.teacher.jump.BaseJumpModel;
import com.lanvonix.gphone.training.teacher.jump.DetailCommentJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.DetailManagerJumpModel;
import com.lanvonix.gphone.training.teacher.jump.DynamicDetailJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.DynamicDetailJumpModel;
import com.lanvonix.gphone.training.teacher.jump.DynamicMessageJumpModel;
import com.lanvonix.gphone.training.teacher.jump.EditNameJumpModel;
import com.lanvonix.gphone.training.teacher.jump.HeadPhotoJumpModel;
import com.lanvonix.gphone.training.teacher.jump.ImageBucketJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.ImageBucketJumpBean;
import com.lanvonix.gphone.training.teacher.jump.ImagePicSelJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.ImagePicSelJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LocalPhotoViewJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.LocalPhotoViewJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LoginJumpModel;
import com.lanvonix.gphone.training.teacher.jump.MainJumpModel;
import com.lanvonix.gphone.training.teacher.jump.MessageBoxJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.MessageDetailJumpModel;
import com.lanvonix.gphone.training.teacher.jump.MyGroupsJumpModel;
import com.lanvonix.gphone.training.teacher.jump.MyTalkModel;
import com.lanvonix.gphone.training.teacher.jump.MyTrainsJumpModel;
import com.lanvonix.gphone.training.teacher.jump.PDFViewJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PDFViewJumpModel;
import com.lanvonix.gphone.training.teacher.jump.ProjectVideoModel;
import com.lanvonix.gphone.training.teacher.jump.PublishInputJumpModel;
import com.lanvonix.gphone.training.teacher.jump.PublishLocalFileScanJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishLocalFileScanJumpModel;
import com.lanvonix.gphone.training.teacher.jump.PublishSelectJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishSelectJumpModel;
import com.lanvonix.gphone.training.teacher.jump.PublishTxtAttachJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishTxtAttachJumpModel;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadAttachActivityJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadAttachJumpModel;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadMyJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadMyJumpModel;
import com.lanvonix.gphone.training.teacher.jump.ResourceFilterJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.ResourceFilterJumpModel;
import com.lanvonix.gphone.training.teacher.jump.ResourceSearchJumpModel;
import com.lanvonix.gphone.training.teacher.jump.SeachJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.SearchJumpModel;
import com.lanvonix.gphone.training.teacher.jump.SelectProjectJumpBean;
import com.lanvonix.gphone.training.teacher.jump.TalkDetailJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.TopTalkJumpModel;
import com.lanvonix.gphone.training.teacher.jump.UploadTipJumpModel;
import com.lanvonix.gphone.training.teacher.jump.UserFeedBackJumpModel;
import com.lanvonix.gphone.training.teacher.jump.UserMessageEditJumpModel;
import com.lanvonix.gphone.training.teacher.jump.WatchClassHistoryJumpModel;
import com.lanvonix.gphone.training.teacher.jump.WelcomeJumpModel;
import com.lanvonix.gphone.training.teacher.jump.WorkRoomDetailJumpModel;
import com.lanvonix.gphone.training.teacher.jump.WorkRoomMemberJumpModel;
import com.lanvonix.gphone.training.teacher.jump.WorkRoomResJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixClassCenterJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixMP3PlayerJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingDetailsJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingDetailsJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingProgramJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixNationalTrainingProgramJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixPlayerJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixPlayerJumpModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixWebActivityJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.LanvonixWebViewJumpModel;
import com.lanvonix.gphone.training.teacher.jump.ZuoyeTipJumpModel;

import java.util.HashMap;

/**
 * Has no fields and keeps no state, so calls can come from any page in any order. Each call builds
 * a fresh model object and never reuses one between launches.
 */
public class ActivityJumpUtils {

    /**
     * Builds an Intent with no component, used only as a result carrier, and passes it to
     * setResult with the given code. Nothing is started and the activity is not finished here, so
     * the opener's onActivityResult sees the model only after the caller finishes. Calling this
     * again before finishing replaces the earlier result. Most jump-backs pass RESULT_OK, but the
     * photo, bucket and picture-select returns pass a caller-chosen action as the code.
     */
    private static void jumpBackCommonMethod(BaseJumpModel jumpBackModel, Activity context, int resultCode) {
        Intent i = new Intent();
        // BaseJumpModel must be Serializable, because jumpToPageCommonMethod stores models with
        // putSerializable, so this call resolves to Intent's Serializable overload. The opener
        // reads the result back under the same key that forward launches use.
        i.putExtra("jump_model_key", jumpBackModel);
        context.setResult(resultCode, i);
    }

    /**
     * This is the standard for-result launch. The target class and request code both come from the
     * model, so whatever setRequestCode stored is what the opener's onActivityResult will see.
     * When a caller never set one, the value is whatever getRequestCode returns for a fresh model.
     */
    private static void jumpToPageForResultCommonMethod(BaseJumModelForResult jumpModel, Activity context) {
        Intent i = new Intent(context, jumpModel.getTargetActivity());
        i.putExtra("jump_model_key", jumpModel);
        context.startActivityForResult(i, jumpModel.getRequestCode());
    }

    /**
     * Does the same launch as the plain for-result launcher, then swaps in the app's activity_in
     * and activity_out animations. Android applies overridePendingTransition to the transition
     * just requested, which is why it runs right after startActivityForResult and not before it.
     */
    private static void jumpToPageForResultCommonMethodWithAnim(BaseJumModelForResult jumpModel, Activity context) {
        Intent i = new Intent(context, jumpModel.getTargetActivity());
        i.putExtra("jump_model_key", jumpModel);
        context.startActivityForResult(i, jumpModel.getRequestCode());
        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * With forwardResult true, the page starts with FLAG_ACTIVITY_FORWARD_RESULT and plain
     * startActivity. The new page's reply then goes to whichever activity started this caller for
     * a result, not to the caller, and the model's request code is ignored. With false it behaves
     * exactly like the two-argument overload.
     */
    private static void jumpToPageForResultCommonMethod(BaseJumModelForResult jumpModel,boolean forwardResult, Activity context) {
        Intent i = new Intent(context, jumpModel.getTargetActivity());
        i.putExtra("jump_model_key", jumpModel);
        if(forwardResult){
            // setFlags replaces every flag on the Intent instead of adding one. Nothing is lost,
            // because the Intent was created a few lines above and carries no other flags yet.
            i.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            context.startActivity(i);
        }else {
            context.startActivityForResult(i, jumpModel.getRequestCode());
        }
    }

    /**
     * Starts a page without expecting a result. A null context falls back to the application
     * instance, so this can be called where no activity is at hand. Android throws when an
     * activity is started from a non-Activity context without FLAG_ACTIVITY_NEW_TASK, so that case
     * gets the flag. An Activity context starts the page in the caller's own task.
     */
    private static void jumpToPageCommonMethod(BaseJumpModel jumpModel, Context context) {
        Context mContext = context != null ? context : LanvonixApplication.getInstance();
        Intent mIntent = new Intent(mContext, jumpModel.getTargetActivity());

        // This launcher uses a Bundle and putSerializable instead of putExtra with the model. The
        // receiver still finds the model under the same "jump_model_key" entry that the for-result
        // launchers write.
        Bundle bundle = new Bundle();
        bundle.putSerializable("jump_model_key", jumpModel);
        mIntent.putExtras(bundle);
        if(!(mContext instanceof Activity)){
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }



        mContext.startActivity(mIntent);
    }

    /**
     * Opens the main page with an empty model. A null or non-Activity context goes through the
     * application fallback and gets a new task.
     */
    public static void jumpToMainActivity(Context context){
        MainJumpModel jumpModel = new MainJumpModel();
        jumpModel.setTargetActivity(MainActivity.class);
        jumpToPageCommonMethod(jumpModel, context);
    }

    /**
     * Stores the caller's type value on the login model. The login page's reply returns to this
     * activity under requestCode, as chosen by the caller.
     */
    public static void jumpToLoginActivityForResult(Activity context, int type, int requestCode) {
        LoginJumpModel jumpModel = new LoginJumpModel();
        jumpModel.setType(type);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(LoginActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, context);
    }

    /**
     * Accepts any Context, so it can run outside an activity. In that case the welcome page opens
     * in a new task because of the flag added in the common launcher.
     */
    public static void jumpToWelcomeActivity(Context context, int type) {
        WelcomeJumpModel jumpModel = new WelcomeJumpModel();
        jumpModel.setType(type);
        jumpModel.setTargetActivity(WelcomeActivity.class);
        jumpToPageCommonMethod(jumpModel, context);
    }


    /**
     * Starts the profile edit page and finishes the caller only when from is 0. That removes the
     * caller from the back stack, so going back from the edit page skips it. Any other from value
     * leaves the caller in place. The finish comes after the start call, so the launch has already
     * been requested when the caller closes.
     */
    public static void jumpToUserMessageEditActivity(Activity activity, int from) {
        UserMessageEditJumpModel jumpModel = new UserMessageEditJumpModel();
        jumpModel.setFrom(from);
        jumpModel.setTargetActivity(UserMessageEditActivity.class);
        jumpToPageCommonMethod(jumpModel, activity);
        if(from == 0){
            activity.finish();
        }
    }

    /**
     * Carries the caller's current profile fields to the search page. groupId is written through
     * setRegionId, so it lands in the model's region field and not a group field. The chosen
     * school comes back through jumpBackFromSearchActivity as a School inside a
     * SeachJumpBackModel.
     */
    public static void jumpToSearchActivityForResult(Activity activity, String area_id, String realName, String nickName, String stageId, String subjectId, String groupId, String schoolId, String schoolName, int requestCode) {
        SearchJumpModel jumpModel = new SearchJumpModel();
        jumpModel.setAreaId(area_id);
        jumpModel.setRealName(realName);
        jumpModel.setNickName(nickName);
        jumpModel.setStageId(stageId);
        jumpModel.setSubjectId(subjectId);
        jumpModel.setRegionId(groupId);
        jumpModel.setSchoolId(schoolId);
        jumpModel.setSchoolName(schoolName);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(SearchActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /**
     * Short overload that sets only the area id and request code. Name, stage, subject, region and
     * school fields keep whatever defaults a fresh SearchJumpModel holds.
     */
    public static void jumpToSearchActivityForResult(Activity activity, String area_id, int requestCode) {
        SearchJumpModel jumpModel = new SearchJumpModel();
        jumpModel.setAreaId(area_id);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(SearchActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /**
     * Returns the selected School with RESULT_OK. The search page must still call finish for the
     * opener to receive it.
     */
    public static void jumpBackFromSearchActivity(Activity activity, School school) {
        SeachJumpBackModel jumpBackModel = new SeachJumpBackModel();
        jumpBackModel.setSchool(school);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

    /**
     * Pairs with jumpBackFromPublishSelectActivity, whose reply carries no data.
     */
    public static void jumpToPublishSelectActivityForResult(Activity activity, int requestCode) {
        PublishSelectJumpModel jumpModel = new PublishSelectJumpModel();
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(PublishSelectActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /**
     * The back model is empty, so RESULT_OK alone is the signal the opener acts on.
     */
    public static void jumpBackFromPublishSelectActivity(Activity activity) {
        PublishSelectJumpBackModel jumpBackModel = new PublishSelectJumpBackModel();
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

    /**
     * Passes both the type string and the HomeSubDynamicBean to the publish input page, together
     * with the caller's request code.
     */
    public static void jumpToPublishInputActivityForResult(Activity activity, String type, HomeSubDynamicBean homeSubDynamicBean,int requestCode) {
        PublishInputJumpModel jumpModel = new PublishInputJumpModel();
        jumpModel.setType(type);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setHomeSubDynamicBean(homeSubDynamicBean);
        jumpModel.setTargetActivity(PublishInputActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /**
     * Pairs with jumpBackFromPublishLocalFileScanActivity, which returns the chosen
     * PublishScanBean with RESULT_OK.
     */
    public static void jumpToPublishLocalFileScanActivityForResult(Activity activity, int requestCode) {
        PublishLocalFileScanJumpModel jumpModel = new PublishLocalFileScanJumpModel();
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(PublishLocalFileScanActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }
    /**
     * The pid argument is stored through setCsuPtr, so the receiving page must read it from that
     * field of DynamicMessageJumpModel, not from a pid field.
     */
    public static void jumpToDynamicMessageActivityForResult(Activity context,String pid,int requestCode){
        DynamicMessageJumpModel jumpModel = new DynamicMessageJumpModel();
        jumpModel.setCsuPtr(pid);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(DynamicMessageActivity.class);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }

    /**
     * Wraps the picked PublishScanBean with setmBean and sets RESULT_OK. The scan page has to
     * finish for its opener to get the bean.
     */
    public static void jumpBackFromPublishLocalFileScanActivity(Activity activity,PublishScanBean bean) {
        PublishLocalFileScanJumpBackModel jumpBackModel = new PublishLocalFileScanJumpBackModel();
        jumpBackModel.setmBean(bean);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

    /**
     * Hands the new CommentBean back with RESULT_OK inside a DetailCommentJumpBackModel, read by
     * the opener under the shared key.
     */
    public static void jumpBackFromDetailCommentActivity(Activity activity,CommentBean bean) {
        DetailCommentJumpBackModel jumpBackModel = new DetailCommentJumpBackModel();
        jumpBackModel.setNewCommentBean(bean);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }


    /***
     * 跳转到首页子动态详情页
     ***/
    public static void jumpToDynamicDetailActivityForResult(Activity activity, HomeSubDynamicBean homeSubDynamicBean, boolean isFromComment, int requestCode) {
        // Besides the bean, isFromComment is stored on the model so the detail page can tell how
        // it was reached. The request code comes from the caller.
        DynamicDetailJumpModel jumpModel = new DynamicDetailJumpModel();
        jumpModel.setHomeSubDynamicBean(homeSubDynamicBean);
        jumpModel.setFromComment(isFromComment);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(DynamicDetailActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /**
     * 跳转到首页讨论详情页
     */
    public static void jumpToTalkDetailActivityForResult(Activity activity, HomeSubDynamicBean homeSubDynamicBean, boolean isFromComment, int requestCode) {
        // Reuses DynamicDetailJumpModel with TalkDetailActivity as the target. The talk page
        // therefore receives the same model type as the dynamic detail page, with the same bean
        // and comment flag.
        DynamicDetailJumpModel jumpModel = new DynamicDetailJumpModel();
        jumpModel.setHomeSubDynamicBean(homeSubDynamicBean);
        jumpModel.setFromComment(isFromComment);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(TalkDetailActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /**
     * 按pid和uid跳转到讨论详情页
     */
    public static void jumpToTalkDetailActivityForResult(Activity activity,String pid,String uid){
        // Identifies the discussion by pid and uid only, with no bean attached. No request code is
        // set here, so the launch uses whatever getRequestCode returns for a fresh
        // DynamicDetailJumpModel.
        DynamicDetailJumpModel jumpModel = new DynamicDetailJumpModel();
        jumpModel.setPid(pid);
        jumpModel.setUid(uid);
        jumpModel.setTargetActivity(TalkDetailActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /**
     * Returns the possibly changed HomeSubDynamicBean with RESULT_OK, so the opener can update its
     * copy of that entry from the reply.
     */
    public static void jumpBackFromDynamicDetailActivity(Activity activity, HomeSubDynamicBean homeSubDynamicBean) {
        DynamicDetailJumpBackModel jumpBackModel = new DynamicDetailJumpBackModel();
        jumpBackModel.setHomeSubDynamicBean(homeSubDynamicBean);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

    /**
     * talkDetail返回
     */
    public static void jumpBackFromTalkDetailActivity(Activity activity){
        // The back model is empty, so only the RESULT_OK code reaches the opener.
        TalkDetailJumpBackModel jumpBackModel = new TalkDetailJumpBackModel();
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

    /***跳转到网页***/
    public static void jumpToLanvonixWebActivity(Context context, String url) {
        // Plain launch with just the url and no title. It accepts any Context, so it can be called
        // where no activity is at hand.
        LanvonixWebViewJumpModel jumpModel = new LanvonixWebViewJumpModel();
        jumpModel.setUrl(url);
        jumpModel.setTargetActivity(LanvonixWebViewActivity.class);
        jumpToPageCommonMethod(jumpModel, context);
    }

    /**
     * Same as jumpToLanvonixWebActivity, but the model is marked as coming from push.
     */
    public static void jumpToLanvonixWebActivityFromPush(Context context, String url) {
        LanvonixWebViewJumpModel jumpModel = new LanvonixWebViewJumpModel();
        jumpModel.setUrl(url);
        jumpModel.setIsFromPush(true);
        jumpModel.setTargetActivity(LanvonixWebViewActivity.class);
        jumpToPageCommonMethod(jumpModel, context);
    }

    /***跳转到网页***/
    public static void jumpToLanvonixWebActivityForResult(Activity context, String title, String url, int requestCode) {
        // For-result variant that also sets a title. The page's reply, an elapsed time, comes back
        // through jumpBackFromLanvonixWebActivity.
        LanvonixWebViewJumpModel jumpModel = new LanvonixWebViewJumpModel();
        jumpModel.setUrl(url);
        jumpModel.setTitle(title);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(LanvonixWebViewActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, context);
    }

    /***返回网页***/
    public static void jumpBackFromLanvonixWebActivity(Activity context, long resultTime) {
        // resultTime is stored as playElapsedTime. The PDF and player back models use the same
        // setter name for their elapsed time.
        LanvonixWebActivityJumpBackModel jumpBackModel = new LanvonixWebActivityJumpBackModel();
        jumpBackModel.setPlayElapsedTime(resultTime);
        jumpBackCommonMethod(jumpBackModel, context, Activity.RESULT_OK);
    }

    /***跳转到国培项目页面***/
    public static void jumpToLanvonixNationalTrainingProgramActivity(Context mContext, String ptk, String nw) {
        // ptk is stored as the model's pid and nw through setNtWl. The page is opened without
        // expecting a result.
        LanvonixNationalTrainingProgramJumpModel jumpModel = new LanvonixNationalTrainingProgramJumpModel();
        jumpModel.setTargetActivity(LanvonixNationalTrainingProgramActivity.class);
        jumpModel.setNtWl(nw);
        jumpModel.setPid(ptk);
        jumpToPageCommonMethod(jumpModel, mContext);
    }

    /***跳转到国培项目页面***/
    public static void jumpToLanvonixNationalTrainingProgramActivityForResult(Activity mContext, String ptk, String nw, int requestCode) {
        // Same fields as the plain program launch, plus the caller's request code, so the program
        // page can report back through jumpBackFromLanvonixNationalTrainingProgramActivity.
        LanvonixNationalTrainingProgramJumpModel jumpModel = new LanvonixNationalTrainingProgramJumpModel();
        jumpModel.setTargetActivity(LanvonixNationalTrainingProgramActivity.class);
        jumpModel.setNtWl(nw);
        jumpModel.setPid(ptk);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel, mContext);
    }

    /***返回国培项目页面***/
    public static void jumpBackFromLanvonixNationalTrainingProgramActivity(Activity context, String courseID, long recordTime) {
        // Returns the course id in the cid field along with recordTime, with RESULT_OK.
        LanvonixNationalTrainingProgramJumpBackModel jumpBackModel = new LanvonixNationalTrainingProgramJumpBackModel();
        jumpBackModel.setRecordTime(recordTime);
        jumpBackModel.setCid(courseID);
        jumpBackCommonMethod(jumpBackModel, context, Activity.RESULT_OK);
    }

    /*********跳转到国培明细页面********/
    public static void jumpToLanvonixNationalTrainingDetailActivityForResult(Activity activity, String ptk, String nw, String courseId, String mid, String is_selected, int requestCode) {
        // ptk goes to pid, courseId to cid and nw through setNtW, which is a different setter from
        // the setNtWl used on the program model. mid and is_selected are also passed, and
        // is_selected travels as a String, not a boolean.
        LanvonixNationalTrainingDetailsJumpModel jumpModel = new LanvonixNationalTrainingDetailsJumpModel();
        jumpModel.setPid(ptk);
        jumpModel.setCid(courseId);
        jumpModel.setNtW(nw);
        jumpModel.setMid(mid);
        jumpModel.setIs_selected(is_selected);
        jumpModel.setTargetActivity(LanvonixNationalTrainingDetailsActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /*********跳转到国培明细页面********/
    public static void jumpToLanvonixNationalTrainingDetailActivityForResult(Activity activity, String ptk, String nw, String courseId, int requestCode) {
        // Short overload that leaves mid and is_selected at the defaults of a fresh
        // LanvonixNationalTrainingDetailsJumpModel.
        LanvonixNationalTrainingDetailsJumpModel jumpModel = new LanvonixNationalTrainingDetailsJumpModel();
        jumpModel.setPid(ptk);
        jumpModel.setCid(courseId);
        jumpModel.setNtW(nw);
        jumpModel.setTargetActivity(LanvonixNationalTrainingDetailsActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /*********返回国培明细页面********/
    public static void jumpBackFromLanvonixNationalTrainingDetailActivity(Activity context, long resultTime, String courseID) {
        // resultTime is stored as userPlayedTime and the course id as cid, so the opener learns
        // how long which course was played.
        LanvonixNationalTrainingDetailsJumpBackModel jumpBackModel = new LanvonixNationalTrainingDetailsJumpBackModel();
        jumpBackModel.setUserPlayedTime(resultTime);
        jumpBackModel.setCid(courseID);
        jumpBackCommonMethod(jumpBackModel, context, Activity.RESULT_OK);
    }

    /**
     * Passes the whole LanvonixDispBean through setmBean. The viewing time comes back through
     * jumpBackFromPDFViewActivity.
     */
    public static void jumpToPDFViewActivityForResult(Activity context, LanvonixDispBean mBean, int requestCode) {
        PDFViewJumpModel jumpModel = new PDFViewJumpModel();
        jumpModel.setmBean(mBean);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(PDFViewActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, context);
    }

    /**
     * The elapsed time goes into playElapsedTime with RESULT_OK.
     */
    public static void jumpBackFromPDFViewActivity(Activity activity, long resultTime) {
        PDFViewJumpBackModel jumpBackModel = new PDFViewJumpBackModel();
        jumpBackModel.setPlayElapsedTime(resultTime);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

  /*********跳转到国培明细管理页面********/
    public static void jumpToDetailManagerActivityForResult(Activity activity, String type, String ctk,int requestCode) {
        // ctk is stored as the model's pid and the type string is passed as is, with the caller's
        // request code.
        DetailManagerJumpModel jumpModel = new DetailManagerJumpModel();
        jumpModel.setType(type);
        jumpModel.setPid(ctk);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(DetailManagerActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /**
     * Minimal player launch: the name argument is stored as the url and seek as an int start
     * position. The from value and title keep the model defaults.
     */
    public static void jumpToLanvonixPlayerActivity(Context context,String name,  int seek) {
        LanvonixPlayerJumpModel jumpModel = new LanvonixPlayerJumpModel();
        jumpModel.setUrl(name);
        jumpModel.setSeek(seek);
        jumpModel.setTargetActivity(LanvonixPlayerActivity.class);
        jumpToPageCommonMethod(jumpModel, context);
    }

    /**
     * Adds the from value, taken from type, and the video title. It is still a plain launch with
     * no result.
     */
    public static void jumpToLanvonixPlayerActivity(Context context, int type,String name,  int seek , String title) {
        LanvonixPlayerJumpModel jumpModel = new LanvonixPlayerJumpModel();
        jumpModel.setFrom(type);
        jumpModel.setUrl(name);
        jumpModel.setSeek(seek);
        jumpModel.setVideoTitle(title);
        jumpModel.setTargetActivity(LanvonixPlayerActivity.class);
        jumpToPageCommonMethod(jumpModel, context);
    }

    /**
     * Same fields as the plain overload with a title, plus the caller's request code. The play
     * record then comes back through jumpBackFromLanvonixPlayerActivity.
     */
    public static void jumpToLanvonixPlayerActivityForResult(Activity activity, int type,String name,  int seek , String title, int requestCode) {
        LanvonixPlayerJumpModel jumpModel = new LanvonixPlayerJumpModel();
        jumpModel.setFrom(type);
        jumpModel.setUrl(name);
        jumpModel.setSeek(seek);
        jumpModel.setVideoTitle(title);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(LanvonixPlayerActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /*********跳转到复习学习视频页面********/
    public static void jumpToLanvonixPlayerActivityForResult(Activity activity, int type,String name,  int seek , String title,String aid,String isCollection,String resType, int requestCode) {
        // Two type-like values go to different fields: type is stored through setFrom and resType
        // through setType. aid and isCollection are passed as Strings.
        LanvonixPlayerJumpModel jumpModel = new LanvonixPlayerJumpModel();
        jumpModel.setFrom(type);
        jumpModel.setUrl(name);
        jumpModel.setSeek(seek);
        jumpModel.setVideoTitle(title);
        jumpModel.setAid(aid);
        jumpModel.setType(resType);
        jumpModel.setIsCollection(isCollection);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(LanvonixPlayerActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /*********返回播放页面*******/
    public static void jumpBackFromLanvonixPlayerActivity(Activity activity, long resultTime, long record, long total,String title,String realUrl) {
        // Maps the arguments into the back model: resultTime to playElapsedTime, record and total
        // as given, title to chaptername and realUrl to realurl. All of it is sent with RESULT_OK.
        LanvonixPlayerJumpBackModel jumpBackModel = new LanvonixPlayerJumpBackModel();
        jumpBackModel.setPlayElapsedTime(resultTime);
        jumpBackModel.setRecord(record);
        jumpBackModel.setTotal(total);
        jumpBackModel.setChaptername(title);
        jumpBackModel.setRealurl(realUrl);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }
    /*********跳转到pc播放页面*******/
    public static void jumpToLanvonixPlayerActivityForResult(Activity context, int type, String name, HashMap<String,String> urlMaps, int seek, String title, int requestCode) {
        // Adds a map of urls through setUrlMaps while still setting the single name as the url.
        // The model therefore carries both forms to the player.
        LanvonixPlayerJumpModel jumpModel = new LanvonixPlayerJumpModel();
        jumpModel.setFrom(type);
        jumpModel.setUrlMaps(urlMaps);
        jumpModel.setSeek(seek);
        jumpModel.setUrl(name);
        jumpModel.setVideoTitle(title);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(LanvonixPlayerActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, context);
    }
    /*********跳转到录音播放页面********/
    public static void jumpToLanvonixMP3PlayerActivity(Context context,String name,  int seek , String title) {
        // Opens the audio player with url, seek and title, and no from value. It does not expect a
        // result.
        LanvonixMP3PlayerJumpModel jumpModel = new LanvonixMP3PlayerJumpModel();
        jumpModel.setUrl(name);
        jumpModel.setSeek(seek);
        jumpModel.setTitle(title);
        jumpModel.setTargetActivity(LanvonixMP3PlayerActivity.class);
        jumpToPageCommonMethod(jumpModel, context);
    }
    /*********跳转到新的录音播放页面********/
    public static void jumpToLanvonixMP3PlayerActivityNew(Context context,LanvonixDispBean mBean) {
        // Reuses PDFViewJumpModel instead of LanvonixMP3PlayerJumpModel. The MP3 player page can
        // therefore receive either model type under the same key. Only the bean and target are set
        // here; url, seek and title are not.
        PDFViewJumpModel jumpModel = new PDFViewJumpModel();
        jumpModel.setmBean(mBean);
        jumpModel.setTargetActivity(LanvonixMP3PlayerActivity.class);
        jumpToPageCommonMethod(jumpModel, context);
    }
    /*********跳转到录音播放页面*******/
    public static void jumpToLanvonixMP3PlayerActivity(Context context, int type,String name,  int seek , String title) {
        // Same as the three-argument MP3 launch but also stores the from value taken from type.
        LanvonixMP3PlayerJumpModel jumpModel = new LanvonixMP3PlayerJumpModel();
        jumpModel.setFrom(type);
        jumpModel.setUrl(name);
        jumpModel.setSeek(seek);
        jumpModel.setTitle(title);
        jumpModel.setTargetActivity(LanvonixMP3PlayerActivity.class);
        jumpToPageCommonMethod(jumpModel, context);
    }

  /*********跳转到上传教师成果页面********/
  public static void jumpToPublishUploadAttatchActivityForResult(Activity activity, int requestCode, UploadAttachBean uploadAttachBean) {
        // Sends the caller's UploadAttachBean to the upload page. The same bean type comes back
        // through jumpBackFromPublishUploadAttatchActivity.
        PublishUploadAttachJumpModel jumpModel = new PublishUploadAttachJumpModel();
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(PublishUploadAttachActiviy.class);
        jumpModel.setUploadAttachBean(uploadAttachBean);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /*********返回上传教师成果页面********/
    public static void jumpBackFromPublishUploadAttatchActivity(Activity activity, UploadAttachBean bean) {
        // Returns the edited UploadAttachBean with RESULT_OK.
        PublishUploadAttachActivityJumpBackModel jumpBackModel = new PublishUploadAttachActivityJumpBackModel();
        jumpBackModel.setUploadAttachBean(bean);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

    /*******上传教师成果三级页面****************/
    public static void jumpToPublishUploadMyActivityForResult(Activity activity, String barid, int requestCode) {
        // barid is stored as the model's pid. The result comes back through
        // jumpBackFromPublishUploadMyActivity.
        PublishUploadMyJumpModel jumpModel = new PublishUploadMyJumpModel();
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(PublishUploadMyActivity.class);
        jumpModel.setPid(barid);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /*******返回上传教师成果三级页面****************/
    public static void jumpBackFromPublishUploadMyActivity(Activity activity, AchievementBean bean,String pid) {
        // Returns both the pid and the chosen AchievementBean, so the opener can match the reply
        // against the id it sent.
        PublishUploadMyJumpBackModel jumpBackModel = new PublishUploadMyJumpBackModel();
        jumpBackModel.setPid(pid);
        jumpBackModel.setAchievementBean(bean);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

    /*******跳转到消息详情页面***********/
    public static void jumpToMessageDetailActivity(Activity activity, MessageBean messageBean) {
        // Takes an Activity but uses the plain launcher, so no result comes back when the message
        // detail page closes.
        MessageDetailJumpModel jumpModel = new MessageDetailJumpModel();
        jumpModel.setTargetActivity(MessageDetialActivity.class);
        jumpModel.setMessageBean(messageBean);
        jumpToPageCommonMethod(jumpModel, activity);
    }

    /*******跳转到我的项目页面***********/
    public static void jumpToMyGroupsActivity(Activity activity) {
        // Empty model, plain launch from the caller's task.
        MyGroupsJumpModel jumpModel = new MyGroupsJumpModel();
        jumpModel.setTargetActivity(MyGroupsActivity.class);
        jumpToPageCommonMethod(jumpModel, activity);
    }
    /*******跳转到我的帮项工作坊页面***********/
    public static void jumpToMyTrainsActivity(Activity activity) {
        // Empty model, plain launch from the caller's task, with no result expected.
        MyTrainsJumpModel jumpModel = new MyTrainsJumpModel();
        jumpModel.setTargetActivity(MyTrainsActivity.class);
        jumpToPageCommonMethod(jumpModel, activity);
    }

    /*****跳转到选择文件夹页面****/
    public static void jumpToPublishTxtAttachActivityForResult(Activity activity, int requestCode) {
        // Pairs with jumpBackFromPublishTxtAttachActivity, which returns a file path string.
        PublishTxtAttachJumpModel jumpModel = new PublishTxtAttachJumpModel();
        jumpModel.setTargetActivity(PublishTxtAttachActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /****返回选择文件夹页面***/
    public static void jumpBackFromPublishTxtAttachActivity(Activity activity, String filePath) {
        // Returns the chosen path as a plain String with RESULT_OK.
        PublishTxtAttachJumpBackModel jumpBackModel = new PublishTxtAttachJumpBackModel();
        jumpBackModel.setFilePath(filePath);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

    /*****跳转到帮助与反馈****/
    public static void jumpToUserFeedBackActivity(Context context) {
        // Accepts any Context, and a non-Activity context makes the feedback page open in a new
        // task.
        UserFeedBackJumpModel jumpModel = new UserFeedBackJumpModel();
        jumpModel.setTargetActivity(UserFeedBackActivity.class);
        jumpToPageCommonMethod(jumpModel,context);
    }

    /*****跳转到工作坊详情****/
    public static void jumpToWorkRoomDetailActivity(Context context,String barid){
        // barid is passed through setBariId. The member and resource pages below are built the
        // same way with their own model types.
        WorkRoomDetailJumpModel jumpModel = new WorkRoomDetailJumpModel();
        jumpModel.setTargetActivity(WorkRoomDetailActivity.class);
        jumpModel.setBariId(barid);
        jumpToPageCommonMethod(jumpModel,context);
    }
    /*****跳转到工作坊详情成员****/
    public static void jumpToWorkRoomMemberActivity(Context context,String barid){
        // Same barid handling as the workroom detail launch, with WorkRoomMemberJumpModel.
        WorkRoomMemberJumpModel jumpModel = new WorkRoomMemberJumpModel();
        jumpModel.setTargetActivity(WorkRoomMemberActivity.class);
        jumpModel.setBariId(barid);
        jumpToPageCommonMethod(jumpModel,context);
    }
    /*****跳转到工作坊详情资源****/
    public static void jumpToWorkResActivity(Context context,String barid){
        // Same barid handling with WorkRoomResJumpModel. The method name drops the Room part but
        // targets WorkRoomResActivity.
        WorkRoomResJumpModel jumpModel = new WorkRoomResJumpModel();
        jumpModel.setTargetActivity(WorkRoomResActivity.class);
        jumpModel.setBariId(barid);
        jumpToPageCommonMethod(jumpModel,context);
    }
    /****跳转到资源搜索页面*****/
    public static void jumpToSearchResourcesActivity(Context context){
        // Empty model, plain launch from any Context.
        ResourceSearchJumpModel jumpModel = new ResourceSearchJumpModel();
        jumpModel.setTargetActivity(SearchResourcesActivity.class);
        jumpToPageCommonMethod(jumpModel,context);
    }

    /*******跳转到资源版本库页面********/
    public static void jumpToFilterVersionActivityForResult(Activity activity,int requestCode, ResourcesFilterBean filterBean){
        // Sends the current ResourcesFilterBean to the version page. The reply, a
        // ResourcesTypeBean, comes back in a ResourceFilterJumpBackModel through
        // jumpBackFromDataFragmentActivity.
        ResourceFilterJumpModel jumpModel = new ResourceFilterJumpModel();
        jumpModel.setTargetActivity(FilterVersionActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setResourcesFilterBean(filterBean);
        jumpToPageForResultCommonMethod(jumpModel,activity);
    }

    /****返回资源版本库页面********/
    public static void jumpBackFromDataFragmentActivity(Activity activity, ResourcesTypeBean resourcesTypeBean) {
        // Returns the chosen ResourcesTypeBean with RESULT_OK, in the back-model family that
        // matches ResourceFilterJumpModel.
        ResourceFilterJumpBackModel jumpBackModel = new ResourceFilterJumpBackModel();
        jumpBackModel.setResourcesTypeBean(resourcesTypeBean);
        jumpBackCommonMethod(jumpBackModel, activity, Activity.RESULT_OK);
    }

    /*****跳转到修改姓名页面***/
    public static void jumpToEditNameActivityForResult(Activity activity,int flag, String oldName,String realName, String nickName, String stageId, String subjectId, String groupId, String schoolId, String schoolName, int requestCode) {
        // flag is stored through setType, and oldName is sent along with the same profile fields
        // the full search launch passes. groupId again goes into the region field.
        EditNameJumpModel jumpModel = new EditNameJumpModel();
        jumpModel.setType(flag);
        jumpModel.setOldName(oldName);
        jumpModel.setRealName(realName);
        jumpModel.setNickName(nickName);
        jumpModel.setStageId(stageId);
        jumpModel.setSubjectId(subjectId);
        jumpModel.setRegionId(groupId);
        jumpModel.setSchoolId(schoolId);
        jumpModel.setSchoolName(schoolName);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(EditNameActivity.class);
        jumpToPageForResultCommonMethod(jumpModel, activity);
    }

    /****跳转到我的讨论页*****/
    public static void jumpToMyTalkActivity(Activity activity) {
        // Empty MyTalkModel, plain launch with no result.
        MyTalkModel jumpMolde = new MyTalkModel();
        jumpMolde.setTargetActivity(MyTalkActivity.class);
        jumpToPageCommonMethod(jumpMolde,activity);
    }



    /**
     * 跳转到看课观摩页面
     */
    public static void jumpToWatchClassHistoryActivity(Context mContext, String ctk, String nw) {
        // ctk is stored as pid and nw through setNtWl, the same field pair the training program
        // launch uses.
        WatchClassHistoryJumpModel jumpModel = new WatchClassHistoryJumpModel();
        jumpModel.setTargetActivity(WatchClassHistoryActivity.class);
        jumpModel.setNtWl(nw);
        jumpModel.setPid(ctk);
        jumpToPageCommonMethod(jumpModel, mContext);
    }
    /**
     * 跳转到课程中心页面
     */
    public static void jumpToLanvonixClassCenterActivity(Context mContext, String ctk, String w) {
        // ctk is stored as pid and w through setW. The page opens with no result expected.
        LanvonixClassCenterJumpModel jumpModel = new LanvonixClassCenterJumpModel();
        jumpModel.setTargetActivity(LanvonixClassCenterActivity.class);
        jumpModel.setPid(ctk);
        jumpModel.setW(w);
        jumpToPageCommonMethod(jumpModel, mContext);
    }

    /****跳转到本地图片大图页面*****/
    public static void jumpToLocalPhotoViewActivityForResult(Activity context,int pos,int requestCode){
        // pos is the index the photo page starts on. The delete option follows the model's default
        // setting for notShowDel.
        LocalPhotoViewJumpModel jumpModel = new LocalPhotoViewJumpModel();
        jumpModel.setTargetActivity(LocalPhotoViewActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setPos(pos);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }


    /****跳转到本地图片大图页面*****/
    public static void jumpToLocalPhotoViewActivityForResult(Activity context,int pos,boolean notShowDel,int requestCode){
        // Also passes notShowDel, so the caller controls that option instead of taking the
        // default.
        LocalPhotoViewJumpModel jumpModel = new LocalPhotoViewJumpModel();
        jumpModel.setTargetActivity(LocalPhotoViewActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setPos(pos);
        jumpModel.setNotShowDel(notShowDel);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /**
     * 返回本地图片大图页面
     */
    public static void jumpBackFromLocalPhotoViewActivity(Activity context,int action){
        // The back model carries no data, and action is passed straight to setResult as the result
        // code. The opener therefore branches on resultCode itself, for example receiving whatever
        // action value the photo page chose in place of RESULT_OK.
        LocalPhotoViewJumpBackModel jumpBackModel = new LocalPhotoViewJumpBackModel();
        jumpBackCommonMethod(jumpBackModel,context,action);
    }

    /****跳转到消息中心******/
    public static void jumpToMessageActivity(Activity activity, int requestCode) {
        // MessageBoxJumpBackModel is used as a forward model here, so it has to be a
        // BaseJumModelForResult for this call to compile. The reply arrives under requestCode.
        MessageBoxJumpBackModel jumpBackModel = new MessageBoxJumpBackModel();
        jumpBackModel.setTargetActivity(MessageActivity.class);
        jumpBackModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpBackModel,activity);
    }

    /****跳转到系统消息******/
    public static void jumpToSystemMessageActivity(Activity activity, int requestCode) {
        // Same model type as the message center launch, only the target differs, so both pages
        // receive a MessageBoxJumpBackModel.
        MessageBoxJumpBackModel jumpBackModel = new MessageBoxJumpBackModel();
        jumpBackModel.setTargetActivity(SystemMessageActivity.class);
        jumpBackModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpBackModel,activity);
    }
    /****
     * 跳转到选择文件夹页面
     * ****/
    public static void jumpToImageBucketActivityForResult(Activity context,int requestCode){
        // Uses ImageBucketJumpBean as the forward model. The reply comes back through
        // jumpBackFromImageBucketActivity.
        ImageBucketJumpBean jumpModel = new ImageBucketJumpBean();
        jumpModel.setTargetActivity(ImageBucketActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /****
     * 返回选择文件夹页面
     * ****/
    public static void jumpBackFromImageBucketActivity(Activity context,int action){
        // As with the photo view return, action becomes the result code and the model carries
        // nothing else.
        ImageBucketJumpBackModel jumpBackModel = new ImageBucketJumpBackModel();
        jumpBackCommonMethod(jumpBackModel,context,action);
    }

    /****跳转到图片选择页面****/
    public static void jumpToImagePicSelActivityForResult(Activity context,int pos,int requestCode){
        // pos is stored through setSelPos, with the caller's request code for the reply.
        ImagePicSelJumpModel jumpModel = new ImagePicSelJumpModel();
        jumpModel.setSelPos(pos);
        jumpModel.setRequestCode(requestCode);
        jumpModel.setTargetActivity(ImagePicSelActivity.class);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /****返回图片选择页面**/
    public static void jumpBackFromImagePicSelActivity(Activity context,boolean isAddList,int action){
        // Sends the isAddList flag and uses action as the result code, so the opener reads both
        // the code and the flag.
        ImagePicSelJumpBackModel jumpBackModel = new ImagePicSelJumpBackModel();
        jumpBackModel.setIsAddList(isAddList);
        jumpBackCommonMethod(jumpBackModel,context,action);
    }
    /****跳转到录制视频页面****/
    public static void jumpToLanvoNixFirstRecordActivityForResult(Activity context,int pid,int zid,int hwid,String name,String zname,String description,int requestCode){
        // ProjectVideoModel is shared by all the recording, topic, preview and class pages below.
        // pid goes to setId and zname to setzName, and each launch sets only the fields its page
        // needs.
        ProjectVideoModel jumpModel = new ProjectVideoModel();
        jumpModel.setId(pid);
        jumpModel.setZid(zid);
        jumpModel.setHwid(hwid);
        jumpModel.setName(name);
        jumpModel.setzName(zname);
        jumpModel.setDescription(description);
        jumpModel.setTargetActivity(LanvoNixFirstRecordActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /****跳转到录制视频页面提示****/
    public static void jumpToLanvoNixRecordActivityForResult(Activity context,int pid,int zid,int hwid,String name,String zname,String description,boolean isStartRecord,int requestCode){
        // Same fields as the first-record launch, plus isStartRecord, and targets
        // LanvoNixRecordActivity.
        ProjectVideoModel jumpModel = new ProjectVideoModel();
        jumpModel.setId(pid);
        jumpModel.setZid(zid);
        jumpModel.setHwid(hwid);
        jumpModel.setName(name);
        jumpModel.setzName(zname);
        jumpModel.setDescription(description);
        jumpModel.setIsStartRecord(isStartRecord);
        jumpModel.setTargetActivity(LanvoNixRecordActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /****跳转到选择项目页面****/
    public static void jumpToSelectProjectActivityForResult(Activity context,int requestCode){
        // SelectProjectJumpBean carries only the target and request code.
        SelectProjectJumpBean jumpModel = new SelectProjectJumpBean();
        jumpModel.setTargetActivity(SelectProjectActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /****跳转到选择主题页面****/
    public static void jumpToZuoyeListActivityForResult(Activity context,int pid,String name,int requestCode){
        // Sets only the id from pid and the name. The zid, hwid, zName and description fields keep
        // their defaults.
        ProjectVideoModel jumpModel = new ProjectVideoModel();
        jumpModel.setId(pid);
        jumpModel.setName(name);
        jumpModel.setTargetActivity(ZuoyeListActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /****跳转到录制视频页面根据要求****/
    public static void jumpToProjectRecordVideoActivityForResult(Activity context,int pid,int zid,int hwid,String name,String zname,String description,int requestCode){
        // Same field set as the first-record launch, aimed at ProjectRecordVideoActivity.
        ProjectVideoModel jumpModel = new ProjectVideoModel();
        jumpModel.setId(pid);
        jumpModel.setZid(zid);
        jumpModel.setHwid(hwid);
        jumpModel.setName(name);
        jumpModel.setzName(zname);
        jumpModel.setDescription(description);
        jumpModel.setTargetActivity(ProjectRecordVideoActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /****跳转到录制视频页面成功页面****/
    public static void jumpToProjectRecordVideoSuccessActivityForResult(Activity context,boolean isSaveSuccess,int pid,int zid,int hwid,String pname,String zname,String description,int requestCode){
        // Adds isSaveSuccess. pname is stored through setName, the same field the other launches
        // fill from name.
        ProjectVideoModel jumpModel = new ProjectVideoModel();
        jumpModel.setIsSaveSuccess(isSaveSuccess);
        jumpModel.setId(pid);
        jumpModel.setZid(zid);
        jumpModel.setHwid(hwid);
        jumpModel.setName(pname);
        jumpModel.setzName(zname);
        jumpModel.setDescription(description);
        jumpModel.setTargetActivity(ProjectRecordVideoSuccessActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /**上传录制视频页面**/
    public static void jumpToProjectRecordVideoUploadActivityForResult(Activity context,int pid,int zid,int hwid,String zname,int precent,int requestCode){
        // Adds precent to the usual ids and zname. The name and description fields are not set
        // here.
        ProjectVideoModel jumpModel = new ProjectVideoModel();
        jumpModel.setId(pid);
        jumpModel.setZid(zid);
        jumpModel.setHwid(hwid);
        jumpModel.setzName(zname);
        jumpModel.setPrecent(precent);
        jumpModel.setTargetActivity(ProjectRecordVideoUploadActivity.class);
        jumpModel.setRequestCode(requestCode);
        // The value of precent picks the launch mode. With precent 0 the upload page starts with
        // the result forwarded, so its reply goes to whatever started this caller and this caller
        // gets nothing under requestCode. With precent 50 it is a normal for-result launch and the
        // reply returns here with requestCode.
        if(precent==0){
            jumpToPageForResultCommonMethod(jumpModel,true,context);
        }else {
            jumpToPageForResultCommonMethod(jumpModel,false,context);
        }
    }
    /***
     * 跳转到预览视频页面
     * ***/
    public static void jumpToPreviewVideoActivityForResult(Activity context,int pid,int zid,String pname,String zname,String path,int requestCode){
        // Passes the video path along with the ids and names, and uses the animated launcher so
        // the preview opens with the activity_in and activity_out transition.
        ProjectVideoModel jumpModel = new ProjectVideoModel();
        jumpModel.setId(pid);
        jumpModel.setZid(zid);
        jumpModel.setName(pname);
        jumpModel.setzName(zname);
        jumpModel.setPath(path);
        jumpModel.setTargetActivity(LanvoNixPreviewActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethodWithAnim(jumpModel,context);
    }
    /***
     * 跳转到课堂详情页面**/
    public static void jumpToClassInfoActivityForResult(Activity context,int pid,int zid,int hwid,String pname,String zname,int precent,int requestCode){
        // Stores precent on the model, but unlike the upload launch it always uses the normal
        // for-result path, whatever that value is.
        ProjectVideoModel jumpModel = new ProjectVideoModel();
        jumpModel.setId(pid);
        jumpModel.setZid(zid);
        jumpModel.setHwid(hwid);
        jumpModel.setName(pname);
        jumpModel.setzName(zname);
        jumpModel.setPrecent(precent);
        jumpModel.setTargetActivity(ClassInfoActivity.class);
        jumpModel.setRequestCode(requestCode);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /***
     *
     * 跳转到作业备注页面
     * **/
    public static void jumpToZuoyeTipActivity(Activity context,String content){
        // Uses the for-result launcher without setting a request code, so getRequestCode on a
        // fresh ZuoyeTipJumpModel decides the code the opener would see.
        ZuoyeTipJumpModel jumpModel = new ZuoyeTipJumpModel();
        jumpModel.setContent(content);
        jumpModel.setTargetActivity(ZuoyeTipActivity.class);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /***
     *
     * 跳转到上传备注页面
     * **/
    public static void jumpToUploadTipActivity(Activity context){
        // Empty model started for a result. The request code is the fresh model's default from
        // getRequestCode.
        UploadTipJumpModel jumpModel = new UploadTipJumpModel();
        jumpModel.setTargetActivity(UploadTipActivity.class);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /***
     * 跳转到个人头像页面
     * **/
    public static void jumpToHeadPhotoActivity(Activity context,String url,String defaultUrl){
        // Passes both the current head photo url and a default url. The launch is for-result, with
        // the model's default request code.
        HeadPhotoJumpModel jumpModel = new HeadPhotoJumpModel();
        jumpModel.setDefaultUrl(defaultUrl);
        jumpModel.setUrl(url);
        jumpModel.setTargetActivity(PersonHeadPhotoAcitivity.class);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
    /***
     * 跳转到我的讨论回复页面
     * **/
    public static void jumpToTopTalkActivity(Activity context){
        // Empty model started for a result with the model's default request code, like the other
        // tip and photo launches above.
        TopTalkJumpModel jumpModel = new TopTalkJumpModel();
        jumpModel.setTargetActivity(TopTalkActivity.class);
        jumpToPageForResultCommonMethod(jumpModel,context);
    }
}

package com.lanvonix.gphone.training.teacher.httpImpl;

import android.os.AsyncTask;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.AddCommentBean;
import com.lanvonix.gphone.training.teacher.bean.CantactListBean;
import com.lanvonix.gphone.training.teacher.bean.CategoryBean;
import com.lanvonix.gphone.training.teacher.bean.ChapterBean;
import com.lanvonix.gphone.training.teacher.bean.ClassTypeResult;
import com.lanvonix.gphone.training.teacher.bean.CommentListBean;
import com.lanvonix.gphone.training.teacher.bean.CommonBean;
import com.lanvonix.gphone.training.teacher.bean.ContractsBeanList;
import com.lanvonix.gphone.training.teacher.bean.CreateTaskBean;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.bean.DeleteResourcesBean;
import com.lanvonix.gphone.training.teacher.bean.DynamicDetailBean;
import com.lanvonix.gphone.training.teacher.bean.DynamicMessageListBean;
import com.lanvonix.gphone.training.teacher.bean.HomeDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.HomeworkBean;
import com.lanvonix.gphone.training.teacher.bean.HotTopBean;
import com.lanvonix.gphone.training.teacher.bean.InitializeBean;
import com.lanvonix.gphone.training.teacher.bean.MessageBeanList;
import com.lanvonix.gphone.training.teacher.bean.MessageCodeBean;
import com.lanvonix.gphone.training.teacher.bean.MyTalkListBean;
import com.lanvonix.gphone.training.teacher.bean.MyTrainListBean;
import com.lanvonix.gphone.training.teacher.bean.NTBean;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsBean;
import com.lanvonix.gphone.training.teacher.bean.NTModulesBean;
import com.lanvonix.gphone.training.teacher.bean.ProjectListBean;
import com.lanvonix.gphone.training.teacher.bean.QiuniucTokenBean;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.bean.SaveClassInfoWithVideoBean;
import com.lanvonix.gphone.training.teacher.bean.SchoolListBean;
import com.lanvonix.gphone.training.teacher.bean.StageCataFilterBean;
import com.lanvonix.gphone.training.teacher.bean.UnReadMessageBean;
import com.lanvonix.gphone.training.teacher.bean.UploadFileBean;
import com.lanvonix.gphone.training.teacher.bean.UploadHeadBean;
import com.lanvonix.gphone.training.teacher.bean.UserDetailInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserEditInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBeanList;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.bean.UserStages;
import com.lanvonix.gphone.training.teacher.bean.UserTaskListBean;
import com.lanvonix.gphone.training.teacher.bean.WorkRoomDetailBean;
import com.lanvonix.gphone.training.teacher.bean.WorkRoomMemberList;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.parser.AddCommentParser;
import com.lanvonix.gphone.training.teacher.parser.AllDataFragmentBeanListParser;
import com.lanvonix.gphone.training.teacher.parser.CantactListParser;
import com.lanvonix.gphone.training.teacher.parser.CategoryBeanParser;
import com.lanvonix.gphone.training.teacher.parser.ChapterBeanParser;
import com.lanvonix.gphone.training.teacher.parser.ClassTypeResultParser;
import com.lanvonix.gphone.training.teacher.parser.CommentListParser;
import com.lanvonix.gphone.training.teacher.parser.CommonParser;
import com.lanvonix.gphone.training.teacher.parser.ContractsBeanListParser;
import com.lanvonix.gphone.training.teacher.parser.CreateTaskParser;
import com.lanvonix.gphone.training.teacher.parser.DataFragmentBeanListParser;
import com.lanvonix.gphone.training.teacher.parser.DeleteResourcesParser;
import com.lanvonix.gphone.training.teacher.parser.DynamicDetailParser;
import com.lanvonix.gphone.training.teacher.parser.DynamicMessageListBeanParser;
import com.lanvonix.gphone.training.teacher.parser.HomeDataParser;
import com.lanvonix.gphone.training.teacher.parser.HomeWorkBeanParse;
import com.lanvonix.gphone.training.teacher.parser.InitializeParser;
import com.lanvonix.gphone.training.teacher.parser.MessageBeanListParser;
import com.lanvonix.gphone.training.teacher.parser.MessageCodeParser;
import com.lanvonix.gphone.training.teacher.parser.MyTalkListBeanParser;
import com.lanvonix.gphone.training.teacher.parser.MyTrainListParser;
import com.lanvonix.gphone.training.teacher.parser.NTBeanListParser;
import com.lanvonix.gphone.training.teacher.parser.NTDetailsBeanListParser;
import com.lanvonix.gphone.training.teacher.parser.NTModulesBeanParser;
import com.lanvonix.gphone.training.teacher.parser.ProjectListBeanParser;
import com.lanvonix.gphone.training.teacher.parser.QiniucTokenBeanParser;
import com.lanvonix.gphone.training.teacher.parser.RequestParser;
import com.lanvonix.gphone.training.teacher.parser.SaveClassInfoWithVideoParser;
import com.lanvonix.gphone.training.teacher.parser.SchoolListParser;
import com.lanvonix.gphone.training.teacher.parser.StageCataParser;
import com.lanvonix.gphone.training.teacher.parser.StagesListParser;
import com.lanvonix.gphone.training.teacher.parser.TaskProgressParser;
import com.lanvonix.gphone.training.teacher.parser.TopHotBeanParser;
import com.lanvonix.gphone.training.teacher.parser.UnReadMessageBeanParser;
import com.lanvonix.gphone.training.teacher.parser.UploadFileParser;
import com.lanvonix.gphone.training.teacher.parser.UploadHeadBeanParser;
import com.lanvonix.gphone.training.teacher.parser.UserDetailInfoParser;
import com.lanvonix.gphone.training.teacher.parser.UserEditInfoParser;
import com.lanvonix.gphone.training.teacher.parser.UserGroupBeanListParser;
import com.lanvonix.gphone.training.teacher.parser.UserInfoBeanParser;
import com.lanvonix.gphone.training.teacher.parser.UserLoginBeanParser;
import com.lanvonix.gphone.training.teacher.parser.WorkRoomDetailParser;
import com.lanvonix.gphone.training.teacher.parser.WorkRoomMemberListParser;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The server interface of the teacher app. Base URL: the string resource lanvonix_server_url.
 * <p>
 * Every call below is an HTTP POST of a form to base URL + path, unless its line says otherwise.
 * Besides its own parameters each form carries token and uid (the logged-in user, empty before
 * login), os ("android"), pcode and ver (the app). The reply is a JSON object, mapped by the
 * parser the caller hands in (reply shapes: the beans of the parser); "code" "0" is success.
 * HTTP 401 means the token is no longer valid (the app then logs out), any other non-2xx status a
 * failed request. Paging counts pages from 1.
 */
public class LanvonixHttpApi {

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** The server's base URL, e.g. for GET /feedback/collect?pcode&ver&os&sysver&content&feedtype&phonenumber&token (multipart "file", reply {code}). */
    public static String getPublicUrl() {
        return LanvonixApplication.getInstance().getString(R.string.lanvonix_server_url);
    }

    /** GET /getResurcesFilte?token: the resource types, reply {types:[{id,name}]}. */
    public static String getResurcesFilteUrl(String token) {
        return getPublicUrl() + "/getResurcesFilte?token=" + token;
    }

    // ------------------------------------------------------------------ login and account

    /** /login {loginName, password}: reply UserLoginBean with token. */
    public static LanvonixDataHull<UserLoginBean> login(int updateId, String loginName, String password, UserLoginBeanParser parser) {
        return post(updateId, "/login", parser, "loginName", loginName, "password", password);
    }

    /** /register {mobile, password, scode}: registers (or binds a study code to) the number; reply UserLoginBean. */
    public static LanvonixDataHull<UserLoginBean> register(int updateId, String mobile, String password, String scode, UserLoginBeanParser parser) {
        return post(updateId, "/register", parser, "mobile", mobile, "password", password, "scode", scode);
    }

    /** /validateMobile {mobile}: reply UserLoginBean with phoneNumExist. */
    public static LanvonixDataHull<UserLoginBean> validateMobile(int updateId, String mobile, UserLoginBeanParser parser) {
        return post(updateId, "/validateMobile", parser, "mobile", mobile);
    }

    /** /getIndentifyCode {mobile, type}: sends an SMS code (type "1" register, "0" reset password). */
    public static LanvonixDataHull<UserLoginBean> getIndentifyCode(int updateId, String mobile, String type, UserLoginBeanParser parser) {
        return post(updateId, "/getIndentifyCode", parser, "mobile", mobile, "type", type);
    }

    /** /validateIndentifyCode {mobile, smsCode, type}: checks the SMS code. */
    public static LanvonixDataHull<UserLoginBean> validateIndentifyCode(int updateId, String mobile, String smsCode, String type, UserLoginBeanParser parser) {
        return post(updateId, "/validateIndentifyCode", parser, "mobile", mobile, "smsCode", smsCode, "type", type);
    }

    /** /validateStudyCode {scode}: reply UserLoginBean with actiFlag. */
    public static LanvonixDataHull<UserLoginBean> validateStudyCode(int updateId, String scode, UserLoginBeanParser parser) {
        return post(updateId, "/validateStudyCode", parser, "scode", scode);
    }

    /** /resetPassword {loginName, password}: reply UserLoginBean with token. */
    public static LanvonixDataHull<UserLoginBean> resetPassword(int updateId, String loginName, String password, UserLoginBeanParser parser) {
        return post(updateId, "/resetPassword", parser, "loginName", loginName, "password", password);
    }

    /** /indentifyToken {token}: reply UserLoginBean. */
    public static LanvonixDataHull<UserLoginBean> indentifyToken(int updateId, String token, UserLoginBeanParser parser) {
        return post(updateId, "/indentifyToken", parser, "token", token);
    }

    /** /initialize {version}: the newest app version, reply InitializeBean. */
    public static LanvonixDataHull<InitializeBean> initialize(int updateId, String version, InitializeParser parser) {
        return post(updateId, "/initialize", parser, "version", version);
    }

    // ------------------------------------------------------------------ profile

    /** /requestEditUserInfo {uid}: reply {editUserInfo: UserInfoBean}. */
    public static LanvonixDataHull<UserInfoBean> requestEditUserInfo(int updateId, UserInfoBeanParser parser, String uid) {
        return post(updateId, "/requestEditUserInfo", parser, "uid", uid);
    }

    /** /sendUserEditMsg {uid, realName, nickName, stageId, subjectId, areaId, schoolId, schoolName}: saves the profile. */
    public static LanvonixDataHull<UserEditInfoBean> sendUserEditMsg(UserEditInfoParser parser, String uid, String realName, String nickName,
                                                                     String stageId, String subjectId, String areaId, String schoolId, String schoolName) {
        return post(0, "/sendUserEditMsg", parser, "uid", uid, "realName", realName, "nickName", nickName, "stageId", stageId,
                "subjectId", subjectId, "areaId", areaId, "schoolId", schoolId, "schoolName", schoolName);
    }

    /** /getStagesList {}: stages with their subjects, reply UserStages. */
    public static LanvonixDataHull<UserStages> getStagesList(StagesListParser parser) {
        return post(0, "/getStagesList", parser);
    }

    /** /searchSchool {keyword, areaId}: schools of the area whose name holds keyword, reply SchoolListBean. */
    public static LanvonixDataHull<SchoolListBean> searchSchool(int updateId, String keyword, String areaId, SchoolListParser parser) {
        return post(updateId, "/searchSchool", parser, "keyword", keyword, "areaId", areaId);
    }

    /** /requestUploadHeadFile {w, h, x, y, s} + multipart file "newUpload": new head picture, reply UploadHeadBean. */
    public static AsyncTask requestUploadHeadFile(int updateId, final Map<String, File> files, int w, int h, int x, int y, int s,
                                                  final UploadHeadListener listener) {
        final String[] params = {"w", "" + w, "h", "" + h, "x", "" + x, "y", "" + y, "s", "" + s};
        AsyncTask<Void, Integer, UploadHeadBean> task = new AsyncTask<Void, Integer, UploadHeadBean>() {
            private boolean success;

            @Override
            protected UploadHeadBean doInBackground(Void... voids) {
                String reply = upload(getPublicUrl() + "/requestUploadHeadFile", params, files, new ProgressListener() {
                    @Override
                    public void onProgress(int percent) {
                        publishProgress(percent);
                    }
                });
                try {
                    UploadHeadBeanParser parser = new UploadHeadBeanParser();
                    UploadHeadBean bean = parser.initialParse(reply);
                    success = bean != null && "0".equals(bean.getCode());
                    return bean;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                listener.onProgress(values[0]);
            }

            @Override
            protected void onPostExecute(UploadHeadBean bean) {
                if (success) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFail(bean);
                }
            }
        };
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // ------------------------------------------------------------------ contacts and groups

    /** /getContactsList {uid, token}: the user's contacts, reply {result: ContractsBeanList}. */
    public static LanvonixDataHull<ContractsBeanList> getContactsList(int updateId, String uid, String token, ContractsBeanListParser parser) {
        return post(updateId, "/getContactsList", parser, "uid", uid, "token", token);
    }

    /** /requestCantactList {name}: users whose name holds name, reply CantactListBean. */
    public static LanvonixDataHull<CantactListBean> requestCantactList(int updateId, String name, CantactListParser parser) {
        return post(updateId, "/requestCantactList", parser, "name", name);
    }

    /** /requestRecommandCantactList {}: users recommended as contacts, reply CantactListBean. */
    public static LanvonixDataHull<CantactListBean> requestRecommandCantactList(int updateId, CantactListParser parser) {
        return post(updateId, "/requestRecommandCantactList", parser);
    }

    /** /addCantactList {touid}: adds touid to the contacts, reply CommonBean. */
    public static LanvonixDataHull<CommonBean> addCantactList(int updateId, String touid, CommonParser parser) {
        return post(updateId, "/addCantactList", parser, "touid", touid);
    }

    /** /requestUserDetailInfo {uid, pageindex, pagesize}: a user's profile and posts, reply UserDetailInfoBean. */
    public static LanvonixDataHull<UserDetailInfoBean> requestUserDetailInfo(int pageindex, int pagesize, String uid, UserDetailInfoParser parser) {
        return post(0, "/requestUserDetailInfo", parser, "uid", uid, "pageindex", "" + pageindex, "pagesize", "" + pagesize);
    }

    /** /requestUserCooperateData {uid}: the user's groups, reply UserGroupBeanList. */
    public static LanvonixDataHull<UserGroupBeanList> requestUserCooperateData(int updateId, UserGroupBeanListParser parser, String uid) {
        return post(updateId, "/requestUserCooperateData", parser, "uid", uid);
    }

    /** /requestWorkRoomDetail {barid}: a work room, reply WorkRoomDetailBean. */
    public static LanvonixDataHull<WorkRoomDetailBean> requestWorkRoomDetail(int updateId, int barid, WorkRoomDetailParser parser) {
        return post(updateId, "/requestWorkRoomDetail", parser, "barid", "" + barid);
    }

    /** /requestWorkRoomDetaiList {barid, pageindex, pagesize}: a work room's members, reply WorkRoomMemberList. */
    public static LanvonixDataHull<WorkRoomMemberList> requestWorkRoomDetaiList(int updateId, int pagesize, int pageindex, int barid, WorkRoomMemberListParser parser) {
        return post(updateId, "/requestWorkRoomDetaiList", parser, "barid", "" + barid, "pageindex", "" + pageindex, "pagesize", "" + pagesize);
    }

    // ------------------------------------------------------------------ home feed, talks, comments

    /** /requestHomeData {barid, pageindex, pagesize}: the feed of a group ("0" all), reply HomeDynamicBean. */
    public static LanvonixDataHull<HomeDynamicBean> requestHomeData(int updateId, String pageindex, String pagesize, String barid, HomeDataParser parser) {
        return post(updateId, "/requestHomeData", parser, "barid", barid, "pageindex", pageindex, "pagesize", pagesize);
    }

    /** /requestDynamicDetail {pid}: one feed item, reply DynamicDetailBean. */
    public static LanvonixDataHull<DynamicDetailBean> requestDynamicDetail(int updateId, String pid, DynamicDetailParser parser) {
        return post(updateId, "/requestDynamicDetail", parser, "pid", pid);
    }

    /** /requestCommentList {pid, type, pageindex, pagesize}: comments of an item, reply CommentListBean. */
    public static LanvonixDataHull<CommentListBean> requestCommentList(int updateId, String pid, String pageindex, String pagesize, String type, CommentListParser parser) {
        return post(updateId, "/requestCommentList", parser, "pid", pid, "type", type, "pageindex", pageindex, "pagesize", pagesize);
    }

    /** /addComment {pid, type, content, tocid, touid, toparentid}: a comment, or a reply to comment tocid, reply AddCommentBean. */
    public static LanvonixDataHull<AddCommentBean> addComment(int updateId, String tocid, String touid, String content, String toparentid,
                                                              String pid, String type, AddCommentParser parser) {
        return post(updateId, "/addComment", parser, "pid", pid, "type", type, "content", content, "tocid", tocid,
                "touid", touid, "toparentid", toparentid);
    }

    /** /delComment {cid, pid, type, flag}: deletes the user's comment, reply RequestBean. */
    public static LanvonixDataHull<RequestBean> delComment(int updateId, String cid, String pid, String type, String flag, RequestParser parser) {
        return post(updateId, "/delComment", parser, "cid", cid, "pid", pid, "type", type, "flag", flag);
    }

    /** /like {pid, uid, type, like}: like ("0") or unlike ("1") an item by uid, reply RequestBean. */
    public static LanvonixDataHull<RequestBean> like(int updateId, String pid, String uid, String type, String like, RequestParser parser) {
        return post(updateId, "/like", parser, "pid", pid, "uid", uid, "type", type, "like", like);
    }

    /** /delTalk {pid}: deletes the user's talk, reply RequestBean. */
    public static LanvonixDataHull<RequestBean> delTalk(int updateId, String pid, RequestParser parser) {
        return post(updateId, "/delTalk", parser, "pid", pid);
    }

    /** /requestTopicHotList {}: the hot talks, reply HotTopBean. */
    public static LanvonixDataHull<HotTopBean> requestTopicHotList(int updateId, TopHotBeanParser parser) {
        return post(updateId, "/requestTopicHotList", parser);
    }

    /** /requestMyTalkList {pageindex, pagesize}: the user's talks, reply MyTalkListBean. */
    public static LanvonixDataHull<MyTalkListBean> requestMyTalkList(int updateId, int pageindex, int pagesize, MyTalkListBeanParser parser) {
        return post(updateId, "/requestMyTalkList", parser, "pageindex", "" + pageindex, "pagesize", "" + pagesize);
    }

    /** /requestCreateTask {aids (comma separated), content, groups, persons, reason, resultType, priority, endTime, title, type}: publishes a talk ("0"), task ("1") or notice ("2"), reply CreateTaskBean. */
    public static LanvonixDataHull<CreateTaskBean> requestCreateTask(String[] aids, String content, String groups, String persons, String reason,
                                                                     String resultType, String priority, String endTime, String title, String type,
                                                                     int updateId, CreateTaskParser parser) {
        StringBuilder ids = new StringBuilder();
        if (aids != null) {
            for (String aid : aids) {
                ids.append(ids.length() == 0 ? "" : ",").append(aid);
            }
        }
        return post(updateId, "/requestCreateTask", parser, "aids", ids.toString(), "content", content, "groups", groups,
                "persons", persons, "reason", reason, "resultType", resultType, "priority", priority, "endTime", endTime,
                "title", title, "type", type);
    }

    /** /requestFinishTask {aid, pid}: hands in aid as the user's achievement of task pid, reply CommonBean. */
    public static LanvonixDataHull<CommonBean> requestFinishTask(String aid, String pid, int updateId, CommonParser parser) {
        return post(updateId, "/requestFinishTask", parser, "aid", aid, "pid", pid);
    }

    /** /delAchievement {pid}: removes the user's achievement from task pid, reply RequestBean. */
    public static LanvonixDataHull<RequestBean> delAchievement(int updateId, String pid, RequestParser parser) {
        return post(updateId, "/delAchievement", parser, "pid", pid);
    }

    /** /requestProgressList {pid, type ("1" done, "0" not done), pageindex, pagesize}: learners of a task, reply {body: UserTaskListBean}. */
    public static LanvonixDataHull<UserTaskListBean> requestProgressList(int updateId, TaskProgressParser parser, String pid, int pageindex, int pagesize, String type) {
        return post(updateId, "/requestProgressList", parser, "pid", pid, "type", type, "pageindex", "" + pageindex, "pagesize", "" + pagesize);
    }

    /** /requestUploadFile {action, md5, name, title, typeId, groups, shareGroups, description, reserve} + multipart file "filename": an attachment, reply UploadFileBean. */
    public static AsyncTask requestUploadFile(String action, String md5, String name, String title, String typeId, String groups, String shareGroups,
                                              String description, String reserve, final Map<String, File> files, final UploadFileListener listener) {
        final String[] params = {"action", action, "md5", md5, "name", name, "title", title, "typeId", typeId, "groups", groups,
                "shareGroups", shareGroups, "description", description, "reserve", reserve};
        AsyncTask<Void, Integer, UploadFileBean> task = new AsyncTask<Void, Integer, UploadFileBean>() {
            private boolean success;

            @Override
            protected UploadFileBean doInBackground(Void... voids) {
                String reply = upload(getPublicUrl() + "/requestUploadFile", params, files, new ProgressListener() {
                    @Override
                    public void onProgress(int percent) {
                        publishProgress(percent);
                    }
                });
                try {
                    UploadFileParser parser = new UploadFileParser();
                    UploadFileBean bean = parser.initialParse(reply);
                    success = parser.isSuccess();
                    return bean;
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                listener.onProgress(values[0]);
            }

            @Override
            protected void onPostExecute(UploadFileBean bean) {
                if (success) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFail(bean);
                }
            }
        };
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** POST to the full url (e.g. getPublicUrl() + "/feedback/collect?..."): forms and files as multipart; returns the reply text, null on failure. */
    public static String reuqestUploadFile(String url, Map<String, String> forms, Map<String, File> files, final UploadFileListener listener) {
        String[] params = new String[forms == null ? 0 : forms.size() * 2];
        int i = 0;
        if (forms != null) {
            for (Map.Entry<String, String> e : forms.entrySet()) {
                params[i++] = e.getKey();
                params[i++] = e.getValue();
            }
        }
        return upload(url, params, files, new ProgressListener() {
            @Override
            public void onProgress(int percent) {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }
        });
    }

    // ------------------------------------------------------------------ messages

    /** /requestTalkNotifyMessageList {csuPtr, pageindex, pagesize}: new notifications about the user's posts, reply DynamicMessageListBean. */
    public static LanvonixDataHull<DynamicMessageListBean> requestTalkNotifyMessageList(int updateId, String csuPtr, int pageindex, String pagesize,
                                                                                       DynamicMessageListBeanParser parser) {
        return post(updateId, "/requestTalkNotifyMessageList", parser, "csuPtr", csuPtr, "pageindex", "" + pageindex, "pagesize", pagesize);
    }

    /** /requestTalkNotifyHistoryMessageList {csuPtr, pageindex, pagesize}: older notifications, reply DynamicMessageListBean. */
    public static LanvonixDataHull<DynamicMessageListBean> requestTalkNotifyHistoryMessageList(int updateId, String csuPtr, int pageindex, String pagesize,
                                                                                              DynamicMessageListBeanParser parser) {
        return post(updateId, "/requestTalkNotifyHistoryMessageList", parser, "csuPtr", csuPtr, "pageindex", "" + pageindex, "pagesize", pagesize);
    }

    /** /delAllTalkNotifyMessage {}: clears the user's notifications, reply RequestBean. */
    public static LanvonixDataHull<RequestBean> delAllTalkNotifyMessage(int updateId, RequestParser parser) {
        return post(updateId, "/delAllTalkNotifyMessage", parser);
    }

    /** /requestUnReadNewMessage {}: the newest private message and whether any is unread, reply UnReadMessageBean. */
    public static LanvonixDataHull<UnReadMessageBean> requestUnReadNewMessage(int updateId, UnReadMessageBeanParser parser) {
        return post(updateId, "/requestUnReadNewMessage", parser);
    }

    /** /requestUnReadSystemMessage {}: the newest system message and whether any is unread, reply UnReadMessageBean. */
    public static LanvonixDataHull<UnReadMessageBean> requestUnReadSystemMessage(int updateId, UnReadMessageBeanParser parser) {
        return post(updateId, "/requestUnReadSystemMessage", parser);
    }

    /** /requestUnReadSystemMessageList {pageindex, pagesize}: system messages, reply UnReadMessageBean. */
    public static LanvonixDataHull<UnReadMessageBean> requestUnReadSystemMessageList(int updateId, int pageindex, String pagesize, UnReadMessageBeanParser parser) {
        return post(updateId, "/requestUnReadSystemMessageList", parser, "pageindex", "" + pageindex, "pagesize", pagesize);
    }

    /** /delSystemMessage {mid}: deletes one system message, reply RequestBean. */
    public static LanvonixDataHull<RequestBean> delSystemMessage(int updateId, String mid, RequestParser parser) {
        return post(updateId, "/delSystemMessage", parser, "mid", mid);
    }

    /** /cleanAllSystemMessage {}: deletes all system messages, reply RequestBean. */
    public static LanvonixDataHull<RequestBean> cleanAllSystemMessage(int updateId, RequestParser parser) {
        return post(updateId, "/cleanAllSystemMessage", parser);
    }

    /** /readAllNewMessage {}: marks all messages read, reply RequestBean. */
    public static LanvonixDataHull<RequestBean> readAllNewMessage(int updateId, RequestParser parser) {
        return post(updateId, "/readAllNewMessage", parser);
    }

    /** /requestMessageListInfo {uid, pageindex, pagesize, readorNot}: private messages (read or unread), reply {result: MessageBeanList}. */
    public static LanvonixDataHull<MessageBeanList> requestMessageListInfo(int updateId, MessageBeanListParser parser, String uid, int pageindex, int pagesize, int readorNot) {
        return post(updateId, "/requestMessageListInfo", parser, "uid", uid, "pageindex", "" + pageindex, "pagesize", "" + pagesize, "readorNot", "" + readorNot);
    }

    /** /readMessages {mid}: marks a message read, reply MessageCodeBean. */
    public static LanvonixDataHull<MessageCodeBean> readMessages(int updateId, String mid, MessageCodeParser parser) {
        return post(updateId, "/readMessages", parser, "mid", mid);
    }

    /** /sendMessages {uid, touid, content}: a private message, reply MessageCodeBean. */
    public static LanvonixDataHull<MessageCodeBean> sendMessages(int updateId, MessageCodeParser parser, String uid, String touid, String content) {
        return post(updateId, "/sendMessages", parser, "uid", uid, "touid", touid, "content", content);
    }

    /** /replyMessages {uid, replyuid, replymid, content}: answers message replymid of replyuid, reply MessageCodeBean. */
    public static LanvonixDataHull<MessageCodeBean> replyMessages(int updateId, MessageCodeParser parser, String uid, String replyuid, String replymid, String content) {
        return post(updateId, "/replyMessages", parser, "uid", uid, "replyuid", replyuid, "replymid", replymid, "content", content);
    }

    // ------------------------------------------------------------------ resources

    /** /requestResourcesListNew {pageindex, pagesize, keyWord, condition (JSON filter)}: all resources, reply {code, desc, total, data:[AllReourcesBean items]}. */
    public static LanvonixDataHull<DataFragmentBeanList> requestResourcesListNew(int updateId, int pageindex, int pagesize, String keyWord, String condition,
                                                                                AllDataFragmentBeanListParser parser) {
        return post(updateId, "/requestResourcesListNew", parser, "pageindex", "" + pageindex, "pagesize", "" + pagesize,
                "keyWord", keyWord, "condition", condition);
    }

    /** /requestResourcesList {type, order, pageindex, pagesize, tab}: resources of a type, reply DataFragmentBeanList. */
    public static LanvonixDataHull<DataFragmentBeanList> requestResourcesList(String type, String order, int pageindex, int pagesize, int tab,
                                                                             DataFragmentBeanListParser parser) {
        return post(0, "/requestResourcesList", parser, "type", type, "order", order, "pageindex", "" + pageindex,
                "pagesize", "" + pagesize, "tab", "" + tab);
    }

    /** /requestMyResourcesList {pageindex, pagesize, order, myOffset, slOffset}: the user's resources, reply DataFragmentBeanList. */
    public static LanvonixDataHull<DataFragmentBeanList> requestMyResourcesList(int updateId, int pageindex, int pagesize, String order, String myOffset,
                                                                               String slOffset, DataFragmentBeanListParser parser) {
        return post(updateId, "/requestMyResourcesList", parser, "pageindex", "" + pageindex, "pagesize", "" + pagesize,
                "order", order, "myOffset", myOffset, "slOffset", slOffset);
    }

    /** /requestIsCollect {aid, type, isCollection (the state shown: "0" adds, "1" removes)}: "my resources", reply CommonBean. */
    public static LanvonixDataHull<CommonBean> requestIsCollect(int updateId, CommonParser parser, String aid, String type, String isCollection) {
        return post(updateId, "/requestIsCollect", parser, "aid", aid, "type", type, "isCollection", isCollection);
    }

    /** /requestDeleteResources {aid}: deletes the user's resource, reply DeleteResourcesBean. */
    public static LanvonixDataHull<DeleteResourcesBean> requestDeleteResources(int updateId, DeleteResourcesParser parser, String aid) {
        return post(updateId, "/requestDeleteResources", parser, "aid", aid);
    }

    /** /requestDeleteResourcesNew {resid}: deletes the user's resource, reply DeleteResourcesBean. */
    public static LanvonixDataHull<DeleteResourcesBean> requestDeleteResourcesNew(int updateId, DeleteResourcesParser parser, String resid) {
        return post(updateId, "/requestDeleteResourcesNew", parser, "resid", resid);
    }

    /** /requestStageCata {stageId}: the resource filters of a stage, reply StageCataFilterBean. */
    public static LanvonixDataHull<StageCataFilterBean> requestStageCata(int updateId, String stageId, StageCataParser parser) {
        return post(updateId, "/requestStageCata", parser, "stageId", stageId);
    }

    // ------------------------------------------------------------------ trainings and courses

    /** /requestMyTrainList {pageindex, pagesize}: the user's trainings, reply MyTrainListBean. */
    public static LanvonixDataHull<MyTrainListBean> requestMyTrainList(int updateId, int pageindex, int pagesize, MyTrainListParser parser) {
        return post(updateId, "/requestMyTrainList", parser, "pageindex", "" + pageindex, "pagesize", "" + pagesize);
    }

    /** /requestClassType {pid, pagesize, pageindex, studyid, segid, type, stageid}: courses of a course package, reply ClassTypeResult. */
    public static LanvonixDataHull<ClassTypeResult> requestClassType(int updateId, String pid, String pagesize, String pageindex, String studyid,
                                                                     String segid, String type, String stageid, ClassTypeResultParser parser) {
        return post(updateId, "/requestClassType", parser, "pid", pid, "pagesize", pagesize, "pageindex", pageindex,
                "studyid", studyid, "segid", segid, "type", type, "stageid", stageid);
    }

    /** /requestNTCourseListData {pid, w}: modules and courses of a training, reply {body: NTBean}. */
    public static LanvonixDataHull<NTBean> requestNTCourseListData(int updateId, NTBeanListParser parser, String pid, String w) {
        return post(updateId, "/requestNTCourseListData", parser, "pid", pid, "w", w);
    }

    /** /requestNTModuleListData {mid, pid, w}: all courses of a module, reply {body: NTModulesBean}. */
    public static LanvonixDataHull<NTModulesBean> requestNTModuleListData(int updateId, NTModulesBeanParser parser, String mid, String pid, String w) {
        return post(updateId, "/requestNTModuleListData", parser, "mid", mid, "pid", pid, "w", w);
    }

    /** /requestNTModuleDetailData {cid, pid, w}: chapters of a training course, reply {body: NTDetailsBean}. */
    public static LanvonixDataHull<NTDetailsBean> requestNTModuleDetailData(int updateId, NTDetailsBeanListParser parser, String cid, String pid, String w) {
        return post(updateId, "/requestNTModuleDetailData", parser, "cid", cid, "pid", pid, "w", w);
    }

    /** /requestClassCenterDetails {cid, pid, stageId}: chapters of a course-package course, reply {body: NTDetailsBean}. */
    public static LanvonixDataHull<NTDetailsBean> requestClassCenterDetails(int updateId, NTDetailsBeanListParser parser, String cid, String pid, String stageId) {
        return post(updateId, "/requestClassCenterDetails", parser, "cid", cid, "pid", pid, "stageId", stageId);
    }

    /** /postNationTrainRecord {cid, pid, w, record (JSON NTRecordBean)}: the study record of a course, reply MessageCodeBean. */
    public static LanvonixDataHull<MessageCodeBean> postNationTrainRecord(MessageCodeParser parser, String cid, String pid, String w, String record) {
        return post(0, "/postNationTrainRecord", parser != null ? parser : new MessageCodeParser(), "cid", cid, "pid", pid, "w", w, "record", record);
    }

    // ------------------------------------------------------------------ homework videos

    /** /requestHwrVideo {pid}: the homeworks of a project, reply ProjectListBean. */
    public static LanvonixDataHull<ProjectListBean> requestHwrVideo(int updateId, int pid, ProjectListBeanParser parser) {
        return post(updateId, "/requestHwrVideo", parser, "pid", "" + pid);
    }

    /** /requestWriteHwrInfo {pid, hwid}: the class info written for a homework, reply HomeworkBean. */
    public static LanvonixDataHull<HomeworkBean> requestWriteHwrInfo(int updateId, int pid, int hwid, HomeWorkBeanParse parser) {
        return post(updateId, "/requestWriteHwrInfo", parser, "pid", "" + pid, "hwid", "" + hwid);
    }

    /** /requestCategoryList {flag, code}: the stage/subject/version/grade tree, reply CategoryBean. */
    public static LanvonixDataHull<CategoryBean> requestCategoryList(int updateId, int flag, String code, CategoryBeanParser parser) {
        return post(updateId, "/requestCategoryList", parser, "flag", "" + flag, "code", code);
    }

    /** /requestChapterInfo {stageId, subjectId, versionId, gradeId}: the chapters of a textbook, reply ChapterBean. */
    public static LanvonixDataHull<ChapterBean> requestChapterInfo(int updateId, String stageId, String subjectId, String versionId, String gradeId,
                                                                   ChapterBeanParser parser) {
        return post(updateId, "/requestChapterInfo", parser, "stageId", stageId, "subjectId", subjectId, "versionId", versionId, "gradeId", gradeId);
    }

    /** /requestQiniucToken {}: a token to upload a video to the cloud storage, reply QiuniucTokenBean. */
    public static LanvonixDataHull<QiuniucTokenBean> requestQiniucToken(int updateId, QiniucTokenBeanParser parser) {
        return post(updateId, "/requestQiniucToken", parser);
    }

    /** /requestSaveClassInfoWithVideo {rid, ext, filename, filesize, reserve (JSON class info)}: files the uploaded video, reply SaveClassInfoWithVideoBean. */
    public static LanvonixDataHull<SaveClassInfoWithVideoBean> requestSaveClassInfoWithVideo(int updateId, String rid, String ext, String filename, long filesize,
                                                                                            String reserve, SaveClassInfoWithVideoParser parser) {
        return post(updateId, "/requestSaveClassInfoWithVideo", parser, "rid", rid, "ext", ext, "filename", filename,
                "filesize", "" + filesize, "reserve", reserve);
    }

    // ------------------------------------------------------------------ transport

    /** The common params followed by the call's own (name, value) pairs; an own token or uid replaces the common one. */
    private static Map<String, String> form(String... params) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("token", text(LoginModel.getToken()));
        form.put("uid", text(LoginModel.getUid()));
        form.put("os", LanvoNixConstant.OS);
        form.put("pcode", text(LanvoNixConstant.PCODE));
        form.put("ver", text(LanvoNixConstant.VERSION));
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.put(params[i], text(params[i + 1]));
        }
        return form;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** Sends the form and turns the reply into a hull of the parser's bean. */
    private static <T extends LanvonixBaseBean> LanvonixDataHull<T> post(int updateId, String path, LanvonixMobileParser<T> parser, String... params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form(params).entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(getPublicUrl() + path).post(body.build()).build();
        LogInfo.log("LanvonixHttpApi", path);
        Response response = null;
        try {
            response = client().newCall(request).execute();
            if (response.code() == 401) {
                return new LanvonixDataHull<T>(updateId, LanvonixDataHull.DATA_TOKEN_INVALID);
            }
            if (response.code() == 304) {
                return new LanvonixDataHull<T>(updateId, LanvonixDataHull.DATA_NO_UPDATE);
            }
            if (!response.isSuccessful()) {
                LanvonixDataHull<T> hull = new LanvonixDataHull<T>(updateId, LanvonixDataHull.DATA_NET_ERROR);
                hull.setMessage("HTTP " + response.code());
                return hull;
            }
            return parse(updateId, response.body().string(), parser);
        } catch (IOException e) {
            LanvonixDataHull<T> hull = new LanvonixDataHull<T>(updateId, LanvonixDataHull.DATA_NET_ERROR);
            hull.setMessage(e.getMessage());
            return hull;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /** A reply text as a hull: the parsed bean with the text, or DATA_NULL when empty or unreadable. */
    static <T extends LanvonixBaseBean> LanvonixDataHull<T> parse(int updateId, String reply, LanvonixMobileParser<T> parser) {
        T bean = null;
        String message = null;
        try {
            bean = parser.initialParse(reply);
        } catch (Exception e) {
            message = e.toString();
        }
        LanvonixDataHull<T> hull = new LanvonixDataHull<T>(updateId,
                bean == null ? LanvonixDataHull.DATA_NULL : LanvonixDataHull.DATA_IS_INTEGRITY);
        hull.setDataEntity(bean);
        hull.setSourceData(reply);
        hull.setMessage(message);
        return hull;
    }

    /** Posts params and files as multipart with the common params; returns the reply text, or null on failure. */
    private static String upload(String url, String[] params, Map<String, File> files, final ProgressListener progress) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : form(params).entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(OCTET, e.getValue()));
            }
        }
        final RequestBody multipart = body.build();
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return multipart.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return multipart.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
                    long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        if (total > 0 && progress != null) {
                            progress.onProgress((int) (written * 100 / total));
                        }
                    }
                });
                multipart.writeTo(countingSink);
                countingSink.flush();
            }
        };
        Response response = null;
        try {
            response = client().newCall(new Request.Builder().url(url).post(counted).build()).execute();
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private interface ProgressListener {
        void onProgress(int percent);
    }

    /** Result of an attachment upload: onSuccess / onFail on the main thread, onProgress in percent. */
    public interface UploadFileListener {
        void onSuccess(UploadFileBean bean);

        void onFail(UploadFileBean bean);

        void onProgress(int progress);
    }

    /** Result of a head picture upload: onSuccess / onFail on the main thread, onProgress in percent. */
    public interface UploadHeadListener {
        void onSuccess(UploadHeadBean bean);

        void onFail(UploadHeadBean bean);

        void onProgress(int progress);
    }
}

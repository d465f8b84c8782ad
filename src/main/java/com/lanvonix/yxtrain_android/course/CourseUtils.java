/*
 * Static helpers fill course comment and in-class quiz request objects with the caller's arguments
 * plus the token from the UserInfoMrg singleton, then start them, passing the response bean class
 * and the caller's callback to startRequest; thumbs-up is the one instance method and handles its
 * own response. Two small checks, for all-whitespace input and landscape orientation, sit
 * alongside.
 */
package com.lanvonix.yxtrain_android.course;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.course.chapter.CourseSubmitQuizRequest;
import com.lanvonix.yxtrain_android.course.comment.CourseCommentAdOrReplyBean;
import com.lanvonix.yxtrain_android.course.comment.CourseCommentAddOrReplyRequest;
import com.lanvonix.yxtrain_android.course.comment.CourseCommentListBean;
import com.lanvonix.yxtrain_android.course.comment.CourseCommentListRequest;
import com.lanvonix.yxtrain_android.course.comment.CourseCommentThumbsUpRequest;
import com.lanvonix.yxtrain_android.course.request.CommonResponseBean;
import com.lanvonix.yxtrain_android.network.course.SubmitQuizBean;

/**
 * 课程评论、随堂练答题等请求及工具方法
 */
public class CourseUtils {

    /**
     * lastId goes into the request id field and offSet is sent as its decimal string, e.g. 20
     * becomes "20". parentId is only set when non-empty, so null or "" leaves the request's
     * default parentId.
     */
    public static void getCommentListData(String courseId, String lastId, String parentId, int offSet, HttpCallback<CourseCommentListBean> listener){
        CourseCommentListRequest request = new CourseCommentListRequest();
        request.courseId = courseId;
        request.token = UserInfoMrg.getInstance().getToken();
        request.id = lastId;
        request.offset = String.valueOf(offSet);
        if (!TextUtils.isEmpty(parentId)){
            request.parentId = parentId;
        }
        request.startRequest(CourseCommentListBean.class, listener);
    }

    public static void addOrReplyComment(String courseId, String commentId, String content, HttpCallback<CourseCommentAdOrReplyBean> listener){
        CourseCommentAddOrReplyRequest request = new CourseCommentAddOrReplyRequest();
        request.courseId = courseId;
        request.token = UserInfoMrg.getInstance().getToken();
        request.id = commentId;
        request.content = content;
        request.startRequest(CourseCommentAdOrReplyBean.class,listener);
    }

    /**
     * Not static, so a CourseUtils instance is needed; both response branches just return and
     * onFail is empty, so nothing reaches the caller whether the call succeeds or fails.
     */
    public void thumbsUpComment(String courseId, String commentId) {
        CourseCommentThumbsUpRequest request = new CourseCommentThumbsUpRequest();
        request.courseId = courseId;
        request.token = UserInfoMrg.getInstance().getToken();
        request.id = commentId;
        request.startRequest(CommonResponseBean.class, new HttpCallback<CommonResponseBean>() {
            @Override
            public void onSuccess(RequestBase request, CommonResponseBean responseBean) {
                if (responseBean.getCode().equals("0")) {
                    return;
                }else{
                    return;
                }
            }
            @Override
            public void onFail(RequestBase request, Error error) {

            }
        });
    }

    public static void verifyAnswer(String pid, String coursId, String quizId, String courseSource, String aj, HttpCallback<SubmitQuizBean> listener){
        CourseSubmitQuizRequest request = new CourseSubmitQuizRequest();
        request.pid = pid;
        request.cid = coursId;
        request.token = UserInfoMrg.getInstance().getToken();
        request.qid = quizId;
        request.src = courseSource;
        // ""+1 yields the string "1" on every call; the other arguments map to short fields:
        // coursId to cid, quizId to qid, courseSource to src.
        request.sm = ""+1;
        request.aj = aj;
        request.startRequest(SubmitQuizBean.class,listener);

    }

    /**
     * 判断输入框的内容是否为全空格
     * @param comment
     * @return
     */
    public static boolean isAllSpace(String comment) {
        // isSpaceChar matches Unicode space separators only, so " " gives true but "\t" or "\n"
        // gives false; an empty string skips the loop and returns true, and a null comment throws
        // NullPointerException.
        char[] ch = comment.toCharArray();
        for (int i=0; i<ch.length; i++) {
            if (!Character.isSpaceChar(ch[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断屏幕是否是横屏。返回true 横屏，返回false 竖屏
     * @param context
     * @return
     */
    public static boolean isOrientationLandScape(Context context){
        Configuration config = context.getResources().getConfiguration();
        // Portrait and undefined orientations both return false.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE){
            return true;
        }else{
            return false;
        }
    }

}

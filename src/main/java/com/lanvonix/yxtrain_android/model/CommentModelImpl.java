/*
 * Sends each comment request through the shared network manager under a named action and turns the
 * JSON reply into a listener callback. Each callback parses the body with Gson into a response
 * bean and treats code "0" as success. Failures carry a numeric code: 5 for an unparseable body or
 * a non-zero server code, 6 for a transport error, and 4 for an empty top-level comment list. The
 * Context must be an Activity, since every request casts it.
 */
package com.lanvonix.yxtrain_android.model;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.active.GetCommentBean;
import com.lanvonix.yxtrain_android.network.active.SendCommentBean;
import com.lanvonix.yxtrain_android.network.active.ThumbUpBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentModelImpl implements CommentModel {

    @Override
    public void getComment(Context context, final HashMap<String, String> params, final OnCommentListener listener) {
        // The params map is held by reference and read again in onResponse, so changing its
        // "parentid" entry before the reply arrives changes how an empty result is judged.
        YXNetWorkManager.getInstance().invokeEx((Activity) context, "getComment", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                Gson gson = new Gson();
                GetCommentBean bean;
                try {
                    // A malformed body ends here with code 5 and the parser's message; no success
                    // callback follows.
                    bean = gson.fromJson(response, GetCommentBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    listener.onGetCommentError(5, e.getMessage());
                    return;
                }
                if (bean.getCode().equals("0")) {
                    // A non-empty page goes straight to the listener, together with the paging
                    // totals from the body.
                    if (bean.getBody().getReplies().size() > 0) {
                        listener.onGetCommentSuccess(bean.getBody().getReplies(), bean.getBody().getTotalPage(), bean.getBody().getTotalNum());
                    } else {
                        // an empty top-level list is an error; empty child replies are not
                        if (StringUtils.isEmpty(params.get("parentid"))) {
                            listener.onGetCommentError(4, "内容为空");
                        } else {
                            listener.onGetCommentSuccess(bean.getBody().getReplies(), bean.getBody().getTotalPage(), bean.getBody().getTotalNum());
                        }
                    }
                } else {
                    // A non-zero server code is reported with the server's own description, under
                    // the same code 5 as a parse failure.
                    listener.onGetCommentError(5, bean.getDesc());
                }
            }

            @Override
            public void onError(String exception, boolean isCache) {
                // Transport failures use code 6; isCache is not consulted, so a failed cached read
                // is reported like a failed live one.
                listener.onGetCommentError(6, exception);
            }
        });
    }

    @Override
    public void sendComment(Context context, final HashMap<String, String> params, final OnCommentListener listener) {
        YXNetWorkManager.getInstance().invokeEx((Activity) context, "sendComment", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                Gson gson = new Gson();
                SendCommentBean bean;
                try {
                    bean = gson.fromJson(response, SendCommentBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    listener.onSendCommentError(5, e.getMessage());
                    return;
                }
                if (bean.getCode().equals("0")) {
                    // On success the listener gets only the single reply object from the body, not
                    // a refreshed list.
                    listener.onSendComentSuccess(bean.getBody().getReply());
                } else {
                    listener.onSendCommentError(5, bean.getDesc());
                }
            }

            @Override
            public void onError(String exception, boolean isCache) {
                listener.onSendCommentError(6, exception);
            }
        });
    }

    @Override
    public void thumbsUp(Context context, final HashMap<String, String> params, final OnCommentListener listener,
                         final ImageView thumbsUpImg, final TextView upCount, final ReplyBean replyBean) {
        // The image, count view and reply bean play no part in the request; they pass through the
        // callback unchanged, so the success handler receives the same objects the caller passed
        // in.
        YXNetWorkManager.getInstance().invokeEx((Activity) context, "thumbsUp", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                Gson gson = new Gson();
                ThumbUpBean thumbUpBean;
                try {
                    thumbUpBean = gson.fromJson(response, ThumbUpBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    listener.onThumbsUpError(5, e.getMessage());
                    return;
                }
                // Success only signals that the server accepted the request; the bean and views
                // are not modified here.
                if (thumbUpBean.getCode().equals("0")) {
                    listener.onThumbsUpSuccess(thumbsUpImg, upCount, replyBean);
                } else {
                    listener.onThumbsUpError(5, thumbUpBean.getDesc());
                }
            }

            @Override
            public void onError(String exception, boolean isCache) {
                listener.onThumbsUpError(6, exception);
            }
        });
    }

    @Override
    public void deleteComment(Context context, final HashMap<String, String> params, final OnCommentListener listener) {
        YXNetWorkManager.getInstance().invokeEx((Activity) context, "delComment", params, new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                Gson gson = new Gson();
                GetCommentBean bean;
                try {
                    // The delete reply is parsed with the get-comment bean, and only its code and
                    // desc are used.
                    bean = gson.fromJson(response, GetCommentBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    listener.onDelCommentError(5, e.getMessage());
                    return;
                }
                if (bean.getCode().equals("0")) {
                    // params must hold "position" as a decimal integer string, read only on
                    // success, which becomes the index handed to onDelComentSuccess; for example,
                    // "3" gives index 3. A missing or non-numeric value throws
                    // NumberFormatException inside the callback.
                    listener.onDelComentSuccess(Integer.parseInt(params.get("position")), bean.getDesc());
                } else {
                    listener.onDelCommentError(5, bean.getDesc());
                }
            }

            @Override
            public void onError(String exception, boolean isCache) {
                listener.onDelCommentError(6, exception);
            }
        });
    }

    /**
     * Builds 20 sample top-level replies and flattens them with ReplyDataAdapter. The child count
     * cycles as i % 4, so reply 5 gets 1 child and reply 7 gets 3. A parent is marked ranked only
     * when it has no children, and each first child is ranked. Up counts are i*2 for parents and
     * j*5 for children.
     */
    private List<ReplyBean> initData(Context c) {
        List<ReplyBean> list;
        list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ReplyBean b = new ReplyBean();
            int childNum = i % 4;
            for (int j = 0; j < childNum; j++) {
                ReplyBean child = new ReplyBean();
                child.setUserName("张霖");
                child.setUp(j * 5 + "");
                child.setIsRanked(j == 0);
                child.setContent("山卡拉京东方说的防守打法水电费水电费水电费水电费数量的看法就是立刻减肥乐山大佛拉开距离斯柯达发送到发");
                b.getReplies().add(child);
            }
            b.setId(Utils.getUUID());
            b.setUserName("李明");
            b.setIsRanked(childNum == 0);
            b.setUp(i * 2 + "");
            b.setContent(c.getResources().getString(R.string.comment));
            b.setChildNum(childNum);
            list.add(b);
        }
        return ReplyDataAdapter.formatData(list);
    }
}

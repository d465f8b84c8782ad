/*
 * Sends the app's HTTP requests through OkHttpUtils: each request method looks up an API name in
 * UrlConfigManager to get a URL and a method type, adds some of the ver, os and token parameters,
 * and runs a GET or POST that reports to the given callback. The invoke overloads differ in which
 * of those parameters they add, and Java picks the overload from the declared type of the callback
 * argument. Only the YXBaseCallBack invoke can answer from mock assets instead of the network,
 * picking an error, success or net-error asset by weight after a random delay. Requests built from
 * an API name are tagged with it, so CancelRequestByTag can cancel them.
 */
package com.lanvonix.yxtrain_android.net;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.net.mock.MockConfigManager;
import com.lanvonix.yxtrain_android.net.mock.MockSettingData;
import com.lanvonix.yxtrain_android.net.requestCallback.YXBaseCallBack;
import com.lanvonix.yxtrain_android.net.requestCallback.YXCommomCallback;
import com.lanvonix.yxtrain_android.net.requestCallback.YXFileCallBack;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.requestCallback.YXResponseCallback;
import com.lanvonix.yxtrain_android.net.requestCallback.YXZxingRandomCallBack;
import com.lanvonix.yxtrain_android.net.url.URLData;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class YXNetWorkManager {

    /**
     * Runs after the field initializer below, so YXurlList already exists when the three API names
     * are added; each new instance gets its own list holding them.
     */
    public YXNetWorkManager() {
        YXurlList.add("getVerifyCode");
        YXurlList.add("validateVerifyCode");
        YXurlList.add("resetPassword");

    }

    public List<String> YXurlList = new ArrayList<String>();

    /**
     * The holder class is initialized on the first call, so the shared instance is built then and
     * only once; the public constructor still lets other code build separate instances.
     */
    public static YXNetWorkManager getInstance() {
        return YXNetWorkManagerHolder.instance;
    }

    /**
     * Always overwrites ver, os and token in the caller's map, so a token passed in by the caller
     * is replaced by the stored one. With null params a new map is used instead.
     */
    public void invoke(final Activity activity, String strApi, Map<String, String> params,
                       YXBaseCallBack callback) {
        if (params == null)
            params = new HashMap<String, String>();

        params.put("ver", RequestConfig.VERSION);
        params.put("os", RequestConfig.OS);
        params.put("token", UserInfoMrg.getInstance().getToken());

        final URLData urlData = UrlConfigManager.findURL(strApi);
        // Mock data is served only when both the global flag and this URL's own flag are set; any
        // other combination goes to the real network.
        if (UrlConfigManager.isUseMockData) {

            Log.e("mock", "isUseMockData: :" + urlData.isUseMockData());
            //存在mock数据配置，且全局配置告诉我需要使用模拟数据
            if (urlData.isUseMockData()) {
                final MockSettingData mockSettingData = MockConfigManager.findMockConfig(strApi);
                // A Handler built with no Looper attaches to the calling thread's Looper, so this
                // branch must run on a thread that has one, and the callback runs on that thread.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String ClassName = LstApplication.getmContext().getResources().getString(R.string.mock_class_package) + urlData.getEntityClass();
                        if (ClassName != null) {
                            String strResponse = getRandomResponse(mockSettingData);
                            LogInfo.log("xxx", strResponse);

                            // An exception thrown by the callback is printed instead of escaping
                            // handleMessage.
                            try {
                                callback.onSuccess(strResponse, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                // 随机延迟若干秒后返回模拟数据
                handler.sendEmptyMessageDelayed(1, (new Random().nextInt(Integer.valueOf(UrlConfigManager.ConnctedTime)) * 1000));
            } else {
                LogInfo.err("url::" + urlData.getUrl());
                Log.e("mock", "用真实网络");
                // A net type other than "get" or "post" matches neither branch, so nothing is sent
                // and the callback is never called. The strApi tag is what CancelRequestByTag
                // matches.
                if (urlData.getNetType().equals("get")) {
                    OkHttpUtils.getInstance().get()
                            .url(urlData.getUrl())
                            .params(params)
                            .tag(strApi)
                            .build()
                            .execute(callback);
                } else if (urlData.getNetType().equals("post")) {
                    OkHttpUtils.getInstance().post()
                            .url(urlData.getUrl())
                            .params(params)
                            .tag(strApi)
                            .build()
                            .execute(callback);
                }
            }
        } else {
            Log.e("mock", "用真实网络");
            LogInfo.err("url::" + urlData.getUrl());
            if (urlData.getNetType().equals("get")) {
                OkHttpUtils.getInstance().get()
                        .url(urlData.getUrl())
                        .params(params)
                        .tag(strApi)
                        .build()
                        .execute(callback);
            } else if (urlData.getNetType().equals("post")) {
                OkHttpUtils.getInstance().post()
                        .url(urlData.getUrl())
                        .params(params)
                        .tag(strApi)
                        .build()
                        .execute(callback);
            }
        }
    }

    /**
     * Sends params exactly as given, with no ver, os or token added; null becomes an empty map.
     */
    public void invokeEx(Activity activity, String strApi, Map<String, String> params, YXRandomCallBack callback) {


        if (params == null) {
            params = new HashMap<String, String>();
        }

        final URLData urlData = UrlConfigManager.findURL(strApi);
        if (urlData.getNetType().equals("get")) {
            OkHttpUtils.getInstance().get()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        } else if (urlData.getNetType().equals("post")) {
            OkHttpUtils.getInstance().post()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Adds ver and os, but keeps a token the caller already put in the map and fills in the stored
     * token only when StringUtils.isEmpty reports it empty.
     */
    public void invoke(final Activity activity, String strApi, Map<String, String> params, YXRandomCallBack callback) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        params.put("ver", RequestConfig.VERSION);
        params.put("os", RequestConfig.OS);
        if (StringUtils.isEmpty(params.get("token")))
            params.put("token", UserInfoMrg.getInstance().getToken());

        final URLData urlData = UrlConfigManager.findURL(strApi);
        Log.e("eee", urlData.getUrl());
        if (urlData.getNetType().equals("get")) {
            OkHttpUtils.getInstance().get()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        } else if (urlData.getNetType().equals("post")) {
            OkHttpUtils.getInstance().post()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Adds the same parameters as the YXRandomCallBack overload and differs only in the callback
     * type the response goes to.
     */
    public void invoke(final Activity activity, String strApi, Map<String, String> params, YXZxingRandomCallBack callback) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        params.put("ver", RequestConfig.VERSION);
        params.put("os", RequestConfig.OS);
        if (StringUtils.isEmpty(params.get("token")))
            params.put("token", UserInfoMrg.getInstance().getToken());

        final URLData urlData = UrlConfigManager.findURL(strApi);
        Log.e("eee", urlData.getUrl());
        if (urlData.getNetType().equals("get")) {
            OkHttpUtils.getInstance().get()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        } else if (urlData.getNetType().equals("post")) {
            OkHttpUtils.getInstance().post()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Adds only the token, filling it in when the caller left it empty; ver and os are not sent.
     */
    public void invoke(final Activity activity, String strApi, Map<String, String> params, YXResponseCallback callback) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        if (StringUtils.isEmpty(params.get("token")))
            params.put("token", UserInfoMrg.getInstance().getToken());

        final URLData urlData = UrlConfigManager.findURL(strApi);
        if (urlData.getNetType().equals("get")) {
            OkHttpUtils.getInstance().get()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        } else if (urlData.getNetType().equals("post")) {
            OkHttpUtils.getInstance().post()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Same parameters as the YXResponseCallback overload: the token only, and only when the
     * caller's is empty.
     */
    public void invoke(final Activity activity, String strApi, Map<String, String> params, YXCommomCallback callback) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        if (StringUtils.isEmpty(params.get("token")))
            params.put("token", UserInfoMrg.getInstance().getToken());

        final URLData urlData = UrlConfigManager.findURL(strApi);
        if (urlData.getNetType().equals("get")) {
            OkHttpUtils.getInstance().get()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        } else if (urlData.getNetType().equals("post")) {
            OkHttpUtils.getInstance().post()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * With noToken true no token is added even when the map lacks one; ver and os are still added
     * either way.
     */
    public void invoke(final Activity activity, String strApi, Map<String, String> params, YXRandomCallBack callback, boolean noToken) {
        if (params == null) {
            params = new HashMap<String, String>();
        }

        params.put("ver", RequestConfig.VERSION);
        params.put("os", RequestConfig.OS);
        if (!noToken) {
            if (StringUtils.isEmpty(params.get("token")))
                params.put("token", UserInfoMrg.getInstance().getToken());
        }

        final URLData urlData = UrlConfigManager.findURL(strApi);
        if (urlData.getNetType().equals("get")) {
            OkHttpUtils.getInstance().get()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        } else if (urlData.getNetType().equals("post")) {
            OkHttpUtils.getInstance().post()
                    .url(urlData.getUrl())
                    .params(params)
                    .tag(strApi)
                    .build()
                    .execute(callback);
        }
    }

    /**
     * Always a POST, whatever net type the URL entry has. Each entry in files goes under filesKey,
     * and params is sent as given, with no null check and no ver, os or token.
     */
    public void upLoadFiles(final Activity activity, String strApi, String filesKey, Map<String, File> files,
                            Map<String, String> params, YXRandomCallBack callback) {

        final URLData urlData = UrlConfigManager.findURL(strApi);
        OkHttpUtils.getInstance().post()
                .url(urlData.getUrl())
                .files(filesKey, files)
                .params(params)
                .tag(strApi)
                .build()
                .execute(callback);

    }

    /**
     * Posts the file itself as the request body, with no form parameters.
     */
    public void PostFile(final Activity activity, String strApi, File file, YXFileCallBack fileCallback) {

        final URLData urlData = UrlConfigManager.findURL(strApi);
        OkHttpUtils.getInstance()
                .postFile()
                .url(urlData.getUrl())
                .file(file)
                .tag(strApi)
                .build()
                .execute(fileCallback);
    }

    /**
     * Posts strContent as the raw request body, with no form parameters.
     */
    public void PostString(final Activity activity, String strApi, String strContent, YXBaseCallBack callback) {

        final URLData urlData = UrlConfigManager.findURL(strApi);
        OkHttpUtils.getInstance()
                .postString().url(urlData.getUrl())
                .content(strContent)
                .tag(strApi)
                .build()
                .execute(callback);
    }

    /**
     * Always a GET to the configured URL, with no parameters, tagged with strApi.
     */
    public void DownLoadFile(final Activity activity, String strApi, YXBaseCallBack fileCallback) {

        final URLData urlData = UrlConfigManager.findURL(strApi);
        OkHttpUtils.getInstance().get()
                .url(urlData.getUrl())
                .tag(strApi)
                .build()
                .execute(fileCallback);
    }

    /**
     * Uses the given URL directly and sets no tag, so CancelRequestByTag cannot cancel this
     * download.
     */
    public void DownLoadFile(final String url, YXFileCallBack fileCallback) {

        OkHttpUtils.getInstance().get()
                .url(url)
                .build()
                .execute(fileCallback);
    }

    /**
     * Picks a reply by weight. With error 1, success 8 and net error 1 the sum is 10: rand 0 gives
     * the error asset, 1 to 8 the success asset, and 9 the net-error asset. A weight sum of zero
     * makes nextInt throw.
     */
    private String getRandomResponse(MockSettingData mockSettingData) {
        LstApplication.getmContext().getResources();
        AssetManager assetManager = LstApplication.getmContext().getAssets();
        Random random = new Random();
        String responseString;
        int scaleSum = mockSettingData.getErrorScale() + mockSettingData.getSuccessScale() + mockSettingData.getNetErrorScale();
        int rand = random.nextInt(scaleSum);
        if (rand < mockSettingData.getErrorScale() && rand >= 0) {   //如果随机值小于错误数据权重并且不小于0，则返回错误数据
            responseString = getFailResponse(assetManager);
        } else if (rand < mockSettingData.getErrorScale() + mockSettingData.getSuccessScale() && rand >= mockSettingData.getErrorScale()) {//如果随机值不小于错误数据权重，并且小于错误数据权重+正确数据权重，则返回正确数据
            responseString = getSuccessResponse(assetManager, mockSettingData);
        } else {                                              //如果随机值不小于错误数据权重+正确数据权重，则返回网络异常数据
            responseString = getNetErrorResponse(assetManager);
        }
        return responseString;
    }

    /**
     * The success reply is the asset file named by the mock setting.
     */
    private String getSuccessResponse(AssetManager assets, MockSettingData mockSettingData) {
        return getAssetsResourceToStr(mockSettingData.getMockFile(), assets);

    }

    /**
     * Error and net-error replies come from these two shared asset files, whatever the API.
     */
    private String getFailResponse(AssetManager assets) {
        return getAssetsResourceToStr("error_data_response", assets);
    }

    private String getNetErrorResponse(AssetManager assets) {
        return getAssetsResourceToStr("net_error_response", assets);
    }

    /**
     * Sizes the buffer from available(), fills it with one read and decodes it as UTF-8. If the
     * asset cannot be opened or read, the trace is printed and the empty string is returned, and
     * the stream is closed in finally whenever it was opened.
     */
    private String getAssetsResourceToStr(String fileName, AssetManager assets) {
        InputStream is = null;
        String responseString = "";
        try {
            is = assets.open(fileName);

            int length = is.available();

            byte[] buffer = new byte[length];

            is.read(buffer);

            responseString = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responseString;
    }

    private static class YXNetWorkManagerHolder {
        private static final YXNetWorkManager instance = new YXNetWorkManager();
    }


    /**
     * Cancels requests whose tag equals Tag; request methods tag with the strApi they were given,
     * so callers pass that same API name.
     */
    public void CancelRequestByTag(String Tag) {

        OkHttpUtils.getInstance().cancelTag(Tag);
    }

}

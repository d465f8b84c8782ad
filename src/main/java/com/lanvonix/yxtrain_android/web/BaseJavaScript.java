/*
 * Exposes Java methods to page scripts in a WebView: two logging hooks, an empty title hook, a
 * jump to the login screen, and a call that reports user and app details as JSON. Both the login
 * jump and the app-details call rely on the Context given at construction.
 */
package com.lanvonix.yxtrain_android.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.db.UserInfoMrg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：
 *js调用的java必须增加@JavascriptInterface标签
 */
public class BaseJavaScript
{

    private Context context = null;

    public BaseJavaScript(Context context){
        this.context = context;
    }

    //Html call JAVA with none parame
    @JavascriptInterface
    public void jsCallWebView()
    {
        LogInfo.log("JS Call Java!");
    }

    //Html call JAVA with javascript parame
    @JavascriptInterface
    public void jsCallWebView(String info)
    {
        LogInfo.log("JS Call Java!" + info);
    }

    //Html call JAVA with localdefine parame
    @JavascriptInterface
    public void showTitle(String info)
    {
    }

    /**
     * 跳转登录页面
     */
    @JavascriptInterface
    public void gotoLogin(String info)
    {
        Intent loginIntent = new Intent();
        loginIntent.setClass(context, LoginActivity.class);
        // The info argument is ignored, and the login activity is started from the stored context.
        context.startActivity(loginIntent);
    }

    /**
     * 判断是否在应用内
     * @return information
     */
    @JavascriptInterface
    public String isInApp()
    {
        // Stays "1" if reading the package info or the user data throws before the JSON string is
        // built.
        String info = "1";
        try
        {
            PackageManager manager;
            PackageInfo packageInfo = null;

            manager = context.getPackageManager();
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);

            JSONObject json = new JSONObject();
            try
            {
                // A JSONException here is swallowed, so any keys added before it are still
                // returned in the partial JSON.
                json.put("USERBM", UserInfoMrg.getInstance().getUid());
                json.put("token", UserInfoMrg.getInstance().getToken());
                json.put("appName", "mobile");
                // If versionName is null, String.valueOf turns it into the text "null".
                json.put("version", String.valueOf(packageInfo.versionName));
                json.put("terminal", "Android");
            }
            catch (JSONException ex) {}
            info = json.toString();
        }
        catch (Exception e) {}
        return info;
    }
}

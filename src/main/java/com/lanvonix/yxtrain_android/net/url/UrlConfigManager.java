/*
 * Builds the app's endpoint table. It loads server base addresses from the env_config.json asset
 * into a Urlbean, then walks the url XML resource and creates a URLData for each Node element,
 * with its key, mock flag, cache expiry, network type, class names and full url. The full url
 * joins a base address chosen from the key with the Node's relative Url attribute. All results
 * live in static fields, so getUrlBean should run before lookups, although findURL parses the XML
 * lazily on first use. The Server element sets the global mock switch and the connection time.
 */
package com.lanvonix.yxtrain_android.net.url;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.model.bean.Urlbean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UrlConfigManager {
    /**
     * Parsed Node entries; null until the first parse, and replaced as a whole on each later
     * parse.
     */
    private static ArrayList<URLData> urlList;
    //测试链接
    private static boolean IsTestLink;
    /**
     * Cached server addresses, filled by getUrlBean or lazily by geturlbean.
     */
    public static Urlbean urlbean;
    /**
     * Only a Server element set to true changes this, and nothing here sets it back to false.
     */
    public static boolean isUseMockData = false;
    /**
     * 默认网络请求连接时间
     */
    public static String ConnctedTime = "1";
    public Activity activity;

    /**
     * Falls back to the application's copy, creating it there first if needed; once the static
     * field is set, it is returned without checking again.
     */
    public static Urlbean geturlbean() {
        if (urlbean == null) {
            if (LstApplication.getInstance().urlbean == null) {
                LstApplication.getInstance().urlbean = LstApplication.getInstance().getUrlBean();
            }
            urlbean = LstApplication.getInstance().urlbean;
        }
        return urlbean;
    }

    /**
     * 异步读取 assets 中的 env_config.json 并解析为 Urlbean
     */
    public static Urlbean getUrlBean() {
        // A one-element array lets the anonymous task and this method share a flag, so whichever
        // path parses first sets it and the other skips parsing.
        final boolean[] isReturn = {false};
        // The file is read on a background thread; the result is awaited, then parsed and the
        // endpoint table built before this method returns.
        AsyncTask<Void, Void, String> urltask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                AssetManager mngr = LstApplication.getInstance().getAssets();
                InputStream inputStream = null;
                StringBuffer stringBuffer = null;
                try {
                    inputStream = mngr.open("env_config.json");
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    stringBuffer = new StringBuffer();
                    // Lines are joined without separators, which JSON tolerates between tokens.
                    while ((line = br.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return stringBuffer.toString();
            }

            @Override
            protected void onPostExecute(String configJson) {
                // onPostExecute runs on the main thread; if that thread is blocked in get() below,
                // the flag is already true by the time this runs.
                if (!isReturn[0]) {
                    //此处由Json-->实体类
                    urlbean = JSON.parseObject(configJson, Urlbean.class);
                    //网络接口映射表
                    fetchUrlDataFromXml();
                    isReturn[0] = true;
                }
                super.onPostExecute(configJson);
            }
        };
        String configJson = null;
        try {
            // Blocks the caller until the read finishes; on failure configJson stays null and the
            // urlbean field keeps its earlier value.
            configJson = urltask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parses here instead of waiting for onPostExecute, so urlbean is filled before this
        // method returns.
        if (configJson != null && !isReturn[0]) {
            urlbean = JSON.parseObject(configJson, Urlbean.class);
            fetchUrlDataFromXml();
            isReturn[0] = true;
        }
        // Both branches return the static field, which is still null if reading failed.
        if (isReturn[0]) {
            return urlbean;
        } else {
            return urlbean;
        }
    }


    /**
     * urlbean must be assigned before this runs, because getUrl reads it to build each address;
     * otherwise getUrl fetches it through geturlbean.
     */
    private static void fetchUrlDataFromXml() {
        //url地址
        urlList = new ArrayList<>();
        XmlResourceParser xmlParser =
                LstApplication.getmContext().getResources().getXml(R.xml.url);
        try {
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // A fresh URLData is made for every start tag, but only Node tags add it
                        // to the list.
                        URLData urlBean = new URLData();
                        String nodeName = xmlParser.getName();
                        if ("Server".equals(nodeName)) {
                            //单独处理是否使用mock数据
                            String IsUseMockData = xmlParser.getAttributeValue(null, "IsUseMockData");
                            if ("true".equals(IsUseMockData)) {
                                isUseMockData = true;
                            }
                            //网络链接延时时间
                            ConnctedTime = xmlParser.getAttributeValue(null, "ConnctedTime");
                        } else if ("Node".equals(nodeName)) {
                            //网络请求的endPoint
                            String key = xmlParser.getAttributeValue(null, "Key");
                            //是否使用mock数据
                            String IsUseMockData = xmlParser.getAttributeValue(null, "IsUseMockData");
                            urlBean.setKey(key);//请求接口endPoint
                            if ("true".equals(IsUseMockData)) {
                                urlBean.setUseMockData(true);
                            } else {
                                urlBean.setUseMockData(false);
                            }
                            //缓存超时时间
                            urlBean.setExpires(Long.parseLong(xmlParser.getAttributeValue(null, "Expires")));
                            urlBean.setNetType(xmlParser.getAttributeValue(null, "NetType"));
                            //url.xml配置文件中的BaseRequest类名
                            urlBean.setEntityClass(xmlParser.getAttributeValue(null, "EntityClass"));
                            //数据响应的bean类名称
                            urlBean.setBeanClass(xmlParser.getAttributeValue(null, "BeanClass"));
                            //url.xml配置文件设置的url地址
                            //baseUrl + 配置的地址 ---> 最终的 url
                            urlBean.setUrl(getUrl(key) + xmlParser.getAttributeValue(null, "Url"));
                            //缓存解析结果，查找接口时不需要重复解析 xml 文件
                            urlList.add(urlBean);
                        }
                        break;
                }
                // Steps through every event, including text and end tags, until END_DOCUMENT.
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 释放资源
            xmlParser.close();
        }
    }

    /**
     * 找到匹配的 url，找不到则返回 null
     * 未解析时先解析xml
     */

    public static URLData findURL(String findKey) {

        // If the XML holds no Node elements, the list stays empty and every call parses it again.
        if (urlList == null || urlList.isEmpty()) {
            fetchUrlDataFromXml();
        }

        // Linear scan for an exact key match; the first match wins, so a duplicate key resolves to
        // the earliest Node.
        for (URLData urlData : urlList) {
            if (findKey.equals(urlData.getKey())) {
                return urlData;
            }
        }
        return null;
    }

    /**
     * Upload key gets the upload server; keys in YXurlList and the login key get the login server;
     * all others get the main server.
     */
    private static String getBaseUrl(boolean isTest, String findKey) {
        Urlbean urlbean = geturlbean();
        if (findKey.equals("uploadServer")) {
            return urlbean.getUploadServer();
        }
        if (YXNetWorkManager.getInstance().YXurlList.contains(findKey)) {
            return urlbean.getLoginServer();
        }
        if (findKey.equals("login")) {
            return urlbean.getLoginServer();
        }
        return urlbean.getServer();
    }

    /**
     * Unlike getBaseUrl, keys in YXurlList map to the special server here, and an empty string is
     * returned when no Urlbean can be obtained.
     */
    private static String getUrl(String findKey) {
        if (urlbean == null) {
            urlbean = geturlbean();
        }
        String baseUrl = "";
        if (urlbean == null) {
            return baseUrl;
        }
        // Checked first, so uploadServer wins even if it also appears in YXurlList.
        if (findKey.equals("uploadServer")) {
            baseUrl = urlbean.getUploadServer();
        } else if (YXNetWorkManager.getInstance().YXurlList.contains(findKey)) {
            baseUrl = urlbean.getSpecialServer();
        } else {
            Log.e("eee", "getUrl: " + findKey);
            if (findKey.equals("login")) {
                Log.e("eee", "urlbean: "+urlbean );
                baseUrl = urlbean.getLoginServer();
            } else {
                baseUrl = urlbean.getServer();
            }
        }
        return baseUrl;
    }
}

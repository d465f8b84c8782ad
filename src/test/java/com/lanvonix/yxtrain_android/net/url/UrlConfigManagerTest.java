package com.lanvonix.yxtrain_android.net.url;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.lanvonix.yxtrain_android.model.bean.Urlbean;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlConfigManagerTest {

    @Before
    public void distinctServers() throws Exception {
        // Let the application's reading of env_config.json finish first (tasks run in order).
        final boolean[] settled = new boolean[1];
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                settled[0] = true;
            }
        }.execute();
        for (int i = 0; i < 500 && !settled[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Urlbean urlbean = new Urlbean();
        urlbean.setServer("http://main.test/");
        urlbean.setLoginServer("http://login.test/");
        urlbean.setUploadServer("http://upload.test/");
        urlbean.setSpecialServer("http://special.test/");
        UrlConfigManager.urlbean = urlbean;
        Field urlList = UrlConfigManager.class.getDeclaredField("urlList");
        urlList.setAccessible(true);
        urlList.set(null, null);
    }

    @Test
    public void eachKeyIsJoinedToItsServer() {
        assertEquals("http://login.test/login.json", UrlConfigManager.findURL("login").getUrl());
        assertEquals("http://special.test/resetPassword.json", UrlConfigManager.findURL("resetPassword").getUrl());
        assertEquals("http://upload.test/resource/index.jsp", UrlConfigManager.findURL("uploadServer").getUrl());
        assertEquals("http://main.test/guopei/trainlist", UrlConfigManager.findURL("trainlist").getUrl());
        assertEquals("get", UrlConfigManager.findURL("trainlist").getNetType());
    }
}

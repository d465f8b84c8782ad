/*
 * Checks that UrlConfigManager.findURL joins each key's path to the server that key belongs to.
 * Before each test, the static urlbean gets four different servers and the private static urlList
 * is set to null by reflection. After each test, both go back to null.
 */
package com.lanvonix.yxtrain_android.net.url;

import static org.junit.Assert.assertEquals;

import com.lanvonix.yxtrain_android.model.bean.Urlbean;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlConfigManagerTest {

    @Before
    public void distinctServers() throws Exception {
        // Each server has its own host, so a key joined to the wrong server shows up at once in
        // the expected URL.
        Urlbean urlbean = new Urlbean();
        urlbean.setServer("http://main.test/");
        urlbean.setLoginServer("http://login.test/");
        urlbean.setUploadServer("http://upload.test/");
        urlbean.setSpecialServer("http://special.test/");
        UrlConfigManager.urlbean = urlbean;
        // urlList is private and static, so the test resets it through reflection; set(null, null)
        // needs no instance because the field is static.
        Field urlList = UrlConfigManager.class.getDeclaredField("urlList");
        urlList.setAccessible(true);
        urlList.set(null, null);
    }

    @After
    public void applicationServers() throws Exception {
        // The next test's application reads its own servers from env_config.json.
        UrlConfigManager.urlbean = null;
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
        // findURL also carries the request method, and the trainlist key is expected to use get.
        assertEquals("get", UrlConfigManager.findURL("trainlist").getNetType());
    }
}

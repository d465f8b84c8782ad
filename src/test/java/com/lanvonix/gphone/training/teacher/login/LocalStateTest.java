/*
 * Checks on-device state under Robolectric: LocalCacheBean rows, keyed by a cache id and
 * optionally grouped by a key id, and the login held by LoginModel and mirrored into
 * PreferencesManager. The first test saves, overwrites, groups, deletes and wipes cache rows. The
 * second stores a login, merges a later profile into it and then clears everything. The third
 * shows that a profile merged after a logout leaves no token behind.
 */
package com.lanvonix.gphone.training.teacher.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What program B keeps on the device: the login (LoginModel) and the cached replies (LocalCacheBean). */
@RunWith(RobolectricTestRunner.class)
public class LocalStateTest {

    /**
     * Builds a cache row stamped with the current time; keyId may be null for rows looked up by
     * cacheId alone.
     */
    private static LocalCacheBean row(String keyId, String cacheId, String data) {
        LocalCacheBean bean = new LocalCacheBean();
        bean.setKeyId(keyId);
        bean.setCacheId(cacheId);
        bean.setCacheData(data);
        bean.setCacheTime(System.currentTimeMillis());
        return bean;
    }

    @Test
    public void cacheKeepsOneRowPerIdAndGroupsFailedPostsByKey() {
        LocalCacheBean.saveData(row(null, "stages_list_task", "{\"stages\":[]}"));
        // A second save under the same cache id replaces the first row's data rather than adding a
        // row.
        LocalCacheBean.saveData(row(null, "stages_list_task", "{\"stages\":[{\"id\":\"1\"}]}"));
        assertEquals("{\"stages\":[{\"id\":\"1\"}]}", LocalCacheBean.findDataById("stages_list_task").getCacheData());

        LocalCacheBean.saveData(row("uploadfail", "第一条", "{}"));
        LocalCacheBean.saveData(row("uploadfail", "第二条", "{}"));
        assertEquals(2, LocalCacheBean.findDataAll("uploadfail").size());
        // The row passed to delete carries only the key and cache id, with null data, yet it still
        // removes the first entry and leaves the second at index 0.
        LocalCacheBean.deleteData(row("uploadfail", "第一条", null));
        assertEquals("第二条", LocalCacheBean.findDataAll("uploadfail").get(0).getCacheId());

        LocalCacheBean.deleteAllData();
        assertNull(LocalCacheBean.findDataById("stages_list_task"));
        // After a full wipe, findDataAll returns null rather than an empty list.
        assertNull(LocalCacheBean.findDataAll("uploadfail"));
    }

    @Test
    public void loginIsKeptAndAProfileUpdateLeavesTheTokenWhileLogoutClearsAll() {
        UserLoginBean login = new UserLoginBean();
        login.setUid("1001");
        login.setToken("t1");
        login.setEmail("a@mail.example");
        login.setMobile("13800000001");
        login.setUname("张三");
        // The one-argument setter copies the login's fields to PreferencesManager, as the next
        // three checks read back.
        LoginModel.setUserLoginBean(login);
        PreferencesManager prefs = PreferencesManager.getInstance();
        assertEquals("t1", prefs.getToken());
        assertEquals("13800000001", prefs.getMobile());
        assertEquals("张三", prefs.getUname());

        UserLoginBean profile = new UserLoginBean();
        profile.setUid("1001");
        profile.setUname("张老师");
        profile.setSchool("第一实验小学");
        // The merging setter keeps the earlier token and email, which the profile lacks, while
        // taking its new name and school.
        LoginModel.setUserLoginBean(profile, true);
        assertEquals("t1", LoginModel.getToken());
        assertEquals("a@mail.example", LoginModel.getUserLoginBean().getEmail());
        assertEquals("张老师", prefs.getUname());
        assertEquals("第一实验小学", prefs.getSchool());

        LoginModel.clear();
        // clear() leaves empty strings, not nulls, in both LoginModel and the preferences.
        assertEquals("", LoginModel.getToken());
        assertEquals("", LoginModel.getUid());
        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getUserUid());
        assertEquals("", prefs.getSchool());
    }

    @Test
    public void aProfileReplyArrivingAfterLogoutKeepsTheUserSignedOut() {
        LoginModel.clear();
        UserLoginBean profile = new UserLoginBean();
        profile.setUid("1001");
        profile.setUname("张老师");
        // With no prior login to merge into, the profile brings no token, so the token stays
        // empty.
        LoginModel.setUserLoginBean(profile, true);
        assertTrue(StringUtils.isEmpty(LoginModel.getToken())); // as the splash screen reads it
    }
}

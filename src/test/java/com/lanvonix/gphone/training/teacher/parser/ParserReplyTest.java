/*
 * Feeds literal JSON replies straight into the parsers' initialParse methods and checks the beans
 * they return, with no network involved. The cases are the profile parser reading a nested object,
 * the resource-list parsers mapping two reply shapes onto DataFragmentBean, and the downloaded
 * flag derived from stored PdfSaveBean rows. They also cover the upload parser's success check and
 * the login parser's failure and flag fields.
 */
package com.lanvonix.gphone.training.teacher.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.bean.PdfSaveBean;
import com.lanvonix.gphone.training.teacher.bean.UploadFileBean;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What program B's parsers make of server replies. */
@RunWith(RobolectricTestRunner.class)
public class ParserReplyTest {

    @Test
    public void profileComesFromTheEditUserInfoMember() throws Exception {
        // The outer uid is "outer" but the bean reports "7", so the fields come only from the
        // editUserInfo object.
        UserInfoBean bean = new UserInfoBeanParser().initialParse(
                "{\"code\":\"0\",\"uid\":\"outer\",\"editUserInfo\":{\"uid\":\"7\",\"nickName\":\"李老师\",\"stageId\":\"10\"}}");
        assertEquals("7", bean.getUid());
        assertEquals("李老师", bean.getNickName());
        assertEquals("10", bean.getStageId());
    }

    @Test
    public void allResourcesReplyBecomesOnePageOfResources() throws Exception {
        // This reply is flat, with total and data at the top level, yet the bean exposes it
        // through getResult() like the nested shape. Here id becomes aid, filename fills both
        // title and name, filetype becomes type and url becomes previewUrl.
        DataFragmentBeanList list = new AllDataFragmentBeanListParser().initialParse(
                "{\"code\":\"0\",\"total\":12,\"data\":[{\"id\":\"r1\",\"filename\":\"教案.pdf\",\"filetype\":\"pdf\","
                        + "\"filesize\":2048,\"time\":\"1500000000000\",\"url\":\"http://h/a.pdf\",\"isCollection\":\"1\"}]}");
        assertEquals(12, list.getResult().getTotal());
        DataFragmentBean item = list.getResult().getList().get(0);
        assertEquals("r1", item.getAid());
        assertEquals("教案.pdf", item.getTitle());
        assertEquals("教案.pdf", item.getName());
        assertEquals("pdf", item.getType());
        assertEquals("http://h/a.pdf", item.getPreviewUrl());
        assertEquals(2048, item.getFileSize());
    }

    @Test
    public void myResourcesAreMarkedDownloadedWhenTheirFileWasKept() throws Exception {
        PdfSaveBean kept = new PdfSaveBean();
        // The saved row's cache id is the decimal string of the kept URL's String.hashCode(),
        // which the parser is expected to match against each item's previewUrl.
        kept.setCacheId("" + "http://h/kept.pdf".hashCode());
        PdfSaveBean.saveData(kept);
        DataFragmentBeanList list = new DataFragmentBeanListParser().initialParse(
                "{\"code\":\"0\",\"myOffset\":\"2\",\"result\":{\"total\":2,\"list\":["
                        + "{\"aid\":\"1\",\"previewUrl\":\"http://h/kept.pdf\"},{\"aid\":\"2\",\"previewUrl\":\"http://h/new.pdf\"}]}}");
        assertEquals("2", list.getMyOffset());
        // Only the first item, whose previewUrl matches the saved row, is flagged as downloaded.
        assertTrue(list.getResult().getList().get(0).isDownLoad());
        assertFalse(list.getResult().getList().get(1).isDownLoad());
    }

    @Test
    public void uploadSucceedsOnlyWithCodeZero() throws Exception {
        UploadFileParser ok = new UploadFileParser();
        // Here code is a JSON number, unlike the string codes in the other replies.
        UploadFileBean bean = ok.initialParse("{\"code\":0,\"result\":{\"resId\":\"f9\"}}");
        assertTrue(ok.isSuccess());
        assertEquals("f9", bean.getResult().getResId());
        UploadFileParser refused = new UploadFileParser();
        // A non-zero code leaves isSuccess false; the returned bean is ignored.
        refused.initialParse("{\"code\":1,\"desc\":\"too big\"}");
        assertFalse(refused.isSuccess());
    }

    @Test
    public void loginReplyTellsFailureRegisteredNumberAndActivation() throws Exception {
        UserLoginBean failed = new UserLoginBeanParser().initialParse("{\"code\":\"2\",\"desc\":\"密码错误\"}");
        // A code other than "0" marks the request as failed and keeps the server's desc.
        assertTrue(failed.isRequestFail());
        assertEquals("密码错误", failed.getDesc());
        UserLoginBean user = new UserLoginBeanParser().initialParse(
                "{\"code\":\"0\",\"uid\":\"7\",\"token\":\"t7\",\"phoneNumExist\":\"1\",\"actiFlag\":\"1\"}");
        assertFalse(user.isRequestFail());
        assertTrue(user.isPhoneNumExist());
        assertTrue(user.isActiFlag());
        assertEquals("t7", user.getToken());
        // A phoneNumExist of "2" reads as false, so among these cases only "1" counts as an
        // existing number.
        assertFalse(new UserLoginBeanParser().initialParse("{\"code\":\"0\",\"phoneNumExist\":\"2\"}").isPhoneNumExist());
    }
}

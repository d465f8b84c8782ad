/*
 * Looks up mock network settings by key from the R.xml.mock resource, which is parsed lazily into
 * a static list of MockSettingData on first use. findMockConfig fills the list when it is null or
 * empty, then scans it in document order and returns the first entry whose key matches, or null if
 * none does.
 */
package com.lanvonix.yxtrain_android.net.mock;

import android.content.res.XmlResourceParser;

import com.lanvonix.common.application.LstApplication;
import com.lanvonix.gphone.training.teacher.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MockConfigManager {
    /**
     * Shared by all callers and filled by fetchMockDataFromXml in document order, so when two
     * Nodes share a key the earlier one wins.
     */
    private static ArrayList<MockSettingData> mocklist;

    public static MockSettingData findMockConfig(String findkey) {
        // An XML with no Node elements leaves the list empty, so every call then parses the
        // resource again.
        if (mocklist == null || mocklist.isEmpty()) {
            fetchMockDataFromXml();
        }
        for (MockSettingData data : mocklist) {
            // findkey must not be null, since equals is called on it; a Node without a key
            // attribute never matches.
            if (findkey.equals(data.getKey())) {
                return data;
            }
        }
        return null;
    }

    private static void fetchMockDataFromXml() {
        // The list is replaced before parsing starts, so a parse error leaves only the Nodes read
        // before it.
        mocklist = new ArrayList<MockSettingData>();
        XmlResourceParser xmlParser = LstApplication.getmContext().getResources().getXml(R.xml.mock);

        try {
            for (int eventCode = xmlParser.getEventType(); eventCode != XmlPullParser.END_DOCUMENT; eventCode = xmlParser.next()) {
                switch (eventCode) {
                    case XmlPullParser.START_TAG:
                        if ("Node".equals(xmlParser.getName())) {
                            MockSettingData mockSettingData = new MockSettingData();
                            mockSettingData.setKey(xmlParser.getAttributeValue(null, "key"));
                            // Each numeric attribute must be present and a valid number; otherwise
                            // NumberFormatException propagates out of findMockConfig, after the
                            // finally block closes the parser.
                            mockSettingData.setConnectTime(Long.parseLong(xmlParser.getAttributeValue(null, "connectTime")));
                            mockSettingData.setErrorScale(Integer.valueOf(xmlParser.getAttributeValue(null, "errorScale")));
                            mockSettingData.setNetErrorScale(Integer.valueOf(xmlParser.getAttributeValue(null, "netErrorScale")));
                            mockSettingData.setSuccessScale(Integer.valueOf(xmlParser.getAttributeValue(null, "successScale")));
                            mockSettingData.setMockFile(xmlParser.getAttributeValue(null, "mockFile"));
                            mocklist.add(mockSettingData);
                        }

                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xmlParser.close();
        }

    }
}

/*
 * Holds one mock entry read from a Node element: its lookup key, the connectTime value, the
 * errorScale, netErrorScale and successScale integers, and the mockFile name.
 */
package com.lanvonix.yxtrain_android.net.mock;

public class MockSettingData {
    /**
     * Filled from the connectTime attribute through Long.parseLong; setConnectTime and
     * getConnectTime reach this capitalised field.
     */
    private long ConnectTime;
    private String key;
    private int errorScale;
    private int netErrorScale;
    private int successScale;
    private String mockFile;

    /**
     * Package-private, so only classes in the mock package can create entries, as
     * MockConfigManager does while parsing.
     */
    MockSettingData() {

    }

    public long getConnectTime() {
        return ConnectTime;
    }

    public void setConnectTime(long connectTime) {
        ConnectTime = connectTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getErrorScale() {
        return errorScale;
    }

    public void setErrorScale(int errorScale) {
        this.errorScale = errorScale;
    }

    public int getNetErrorScale() {
        return netErrorScale;
    }

    public void setNetErrorScale(int netErrorScale) {
        this.netErrorScale = netErrorScale;
    }

    public int getSuccessScale() {
        return successScale;
    }

    public void setSuccessScale(int successScale) {
        this.successScale = successScale;
    }

    public String getMockFile() {
        return mockFile;
    }

    public void setMockFile(String mockFile) {
        this.mockFile = mockFile;
    }

    @Override
    public String toString() {
        // Includes every field, with key and mockFile in quotes.
        return "MockSettingData{" +
                "ConnectTime=" + ConnectTime +
                ", key='" + key + '\'' +
                ", mockFile='" + mockFile + '\'' +
                ", errorScale=" + errorScale +
                ", netErrorScale=" + netErrorScale +
                ", successScale=" + successScale +
                '}';
    }
}

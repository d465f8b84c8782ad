package com.lanvonix.yxtrain_android.net.url;

/**
 * One Node of R.xml.url: the endpoint key, its full url (base server + Url), the method
 * ("get" or "post"), whether it answers from mock data, the cache expiry and its class names.
 */
public class URLData {
    private String key;
    private String url;
    private String netType;
    private boolean useMockData;
    private long expires;
    private String entityClass;
    private String beanClass;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public boolean isUseMockData() {
        return useMockData;
    }

    public void setUseMockData(boolean useMockData) {
        this.useMockData = useMockData;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public String getEntityClass() {
        return entityClass;
    }

    public void setEntityClass(String entityClass) {
        this.entityClass = entityClass;
    }

    public void setBeanClass(String beanClass) {
        this.beanClass = beanClass;
    }
}

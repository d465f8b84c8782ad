package com.lanvonix.basecore.bean;

/**
 * What one request gives back: the parsed bean, the raw reply text and how the request ended.
 */
public class LanvonixDataHull<T extends LanvonixBaseBean> {

    /** No network was available, nothing was sent. */
    public static final int DATA_NO_NET = 256;
    /** The request failed on the way: no connection, timeout or an HTTP error status. */
    public static final int DATA_NET_ERROR = 257;
    /** The reply was empty or could not be parsed. */
    public static final int DATA_NULL = 258;
    /** A fresh reply from the server, parsed into the data entity. */
    public static final int DATA_IS_INTEGRITY = 259;
    /** The server no longer accepts the login token. */
    public static final int DATA_TOKEN_INVALID = 260;
    /** The server has nothing newer than what the client holds. */
    public static final int DATA_NO_UPDATE = 261;

    private int dataType;
    private int updataId;
    private T dataEntity;
    private String sourceData;
    private String message;

    public LanvonixDataHull(int updataId, int dataType) {
        this.updataId = updataId;
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getUpdataId() {
        return updataId;
    }

    public T getDataEntity() {
        return dataEntity;
    }

    public void setDataEntity(T dataEntity) {
        this.dataEntity = dataEntity;
    }

    public String getSourceData() {
        return sourceData;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

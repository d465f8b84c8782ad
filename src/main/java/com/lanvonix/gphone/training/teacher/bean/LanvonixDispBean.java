/*
 * Holds one displayable item: a name, a URL or local path, an int type code, an int source code,
 * an id, a collection flag kept as a string, and a string resource type. The constants are the
 * values these fields are meant to be compared with. The class only stores and returns values and
 * checks none of them.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

public class LanvonixDispBean  implements LanvonixBaseBean{

    public static final int FROM_RESOURCE=2;

    /**
     * Codes for the int type field. TXT_TYPE and FROM_RESOURCE both equal 2, so a bare 2 does not
     * say which constant was meant.
     */
    public static final int PDF_TYPE = 0 ;
    public static final int PNG_TYPE = 1 ;
    public static final int TXT_TYPE = 2 ;

    /**
     * Values for fromNum; an unset fromNum defaults to 0, which equals OTHER_FROMNUM.
     */
    public static final int GUOPEI_FROMNUM = 1 ;
    public static final int OTHER_FROMNUM = 0 ;

    /**
     * Compared against the isCollection string, so equality must be checked with equals rather
     * than as a number.
     */
    public static final String COLLECTED = "1";//资源已收藏

    private String name ;
    private String urlOrPath ;
    private int type ;
    private int fromNum ;
    private String aid;
    private String isCollection;

    private String resType;

    public String getUrlOrPath() {
        return urlOrPath;
    }

    public void setUrlOrPath(String urlOrPath) {
        this.urlOrPath = urlOrPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFromNum() {
        return fromNum;
    }

    public void setFromNum(int fromNum) {
        this.fromNum = fromNum;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }
}

/*
 * Lists categories from "/meizi/category/listc2", where code picks the category and flag picks how
 * deep it expands.
 */
package com.lanvonix.yxtrain_android.network.homework;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class WriteHomeworkRequest extends NormalRequestBase {
    public String code; //	"030" 三级目录展开
    public String flag; //"0" 展开一级
    public String token;

    @Override
    protected String urlPath() {
        return "/meizi/category/listc2";
    }

}

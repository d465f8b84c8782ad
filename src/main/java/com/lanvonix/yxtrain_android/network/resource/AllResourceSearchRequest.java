/*
 * Searches resources at "/search/search" with a keyword, paging values and a JSON condition
 * string. The filter keys are Chinese labels, as the sample shows.
 */
package com.lanvonix.yxtrain_android.network.resource;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class AllResourceSearchRequest extends NormalRequestBase {
    /**
     * keyWord : 关键字
     * pageindex : 0
     * pagesize : 10
     * condition : 筛选条件' {"文件格式":["pdf","doc"],"文件大小":"0","竞赛范围":"区级","资源类型":"讲义","可编辑":"是","是否共享":true,"难度系数":1,"是否上报":false,"学科":"语文","阶段":"高中","教材版本":"人教版","书本":"必修一","章节":"9a1b56a3-feb3-4ddb-b94f-307f6da7458f","发布时间":["2016-03","2016-04-01"],"发布者":"维度","点击数":[0,1],"挑战数":[0,5],"用户名称":"demo_user","enid":"5","contestid":"12","userid":"demo_id"}'
     */

    public String condition;
    /**
     * The keyword is sent alongside condition, so both kinds of filtering can narrow the same
     * search.
     */
    public String keyWord;
    /**
     * Per the sample, paging starts at index 0 with 10 items per page, and both values are passed
     * as strings.
     */
    public String pageindex;
    public String pagesize;
    public String token;

    @Override
    protected String urlPath() {
        return "/search/search";
    }
}

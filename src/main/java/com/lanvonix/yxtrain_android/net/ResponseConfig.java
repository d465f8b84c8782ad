/*
 * Lists the result codes the client works with: string codes reported as the server's result or
 * set on the client for network, parse and timeout failures, plus a few int HTTP status codes.
 */
package com.lanvonix.yxtrain_android.net;

/**
 * <p/>
 * 描述:网络返回值
 */
public class ResponseConfig {

    public static final String SUCCESS = "0";//服务器返回成功

    public static final String CODE_1 = "1"; //参数错误

    //token错误或是没有传token
    public static final String CODE_2 = "2";

    //TOKEN数据库未找到该用户,表示session过期，需要登录
    public static final String TOKEN_FAIL = "3";

    //不能删除别人评论
    public static final String CODE_4 = "4";

    public static final String CODE_5 = "5";

    public static final String NET_ERROR = "6"; //网络错误统一代码
    public static final String RESPONSE_ERROR = "7";  //数据无法解析，或解析出来的不是JSONObject格式的数据  表示服务器返回其他非json数据
    public static final String PARSER_ERROR = "8"; // 数据格式异常，必要字段无法解析
    public static final String TIME_OUT = "10"; // 请求超时

    /**
     * These are ints, to be compared with the HTTP status, while the String constants above are
     * compared with result codes.
     */
    public static final int CODE_200 = 200; //服务器返回成功
    public static final int CODE_404 = 404; //请求url无效，可能是路径错误
    public static final int CODE_500 = 500; //服务器内部错误
}

// Stand-in for okhttputils' OtherRequestBuilder (library not served), written for this project:
// a request of another method (DELETE), without a body.
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    @Override
    protected Request request(Request.Builder builder) {
        return builder.method(method, null).build();
    }
}

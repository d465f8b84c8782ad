// Stand-in for okhttputils' PostStringBuilder (library not served), written for this project: a
// POST whose body is the content string (text/plain).
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected Request request(Request.Builder builder) {
        return builder.post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"),
                content == null ? "" : content)).build();
    }
}

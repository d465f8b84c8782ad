// Stand-in for okhttputils' PostFileBuilder (library not served), written for this project: a
// POST whose body is the file.
package com.zhy.http.okhttp.builder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    protected Request request(Request.Builder builder) {
        if (file == null) {
            throw new IllegalArgumentException("the file can not be null !");
        }
        return builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
    }
}

// Stand-in for the Qiyu SDK's ConsultSource (no registry has the SDK), written for this project:
// where a customer-service request comes from.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}

// Stand-in for the Qiyu SDK's UICustomization (no registry has the SDK), written for this project.
package com.qiyukf.unicorn.api;

public class UICustomization {

    /** Picture (url) shown beside the user's own messages. */
    public String rightAvatar;
}

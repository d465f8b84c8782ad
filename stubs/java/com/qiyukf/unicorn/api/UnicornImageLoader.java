// Stand-in for the Qiyu SDK's image loader type (no registry has the SDK), written for this
// project: the app hands one to Unicorn.init; the stand-in shows no pictures, so asks nothing of it.
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}

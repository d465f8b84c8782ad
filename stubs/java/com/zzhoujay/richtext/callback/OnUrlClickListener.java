// Stand-in for RichText's OnUrlClickListener (library not served), written for this project.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    /** A link was tapped; true when the listener handled it, false to open it the default way. */
    boolean urlClicked(String url);
}

/*
 * Parses with Html.fromHtml, then copies the result into a SpannableStringBuilder only when a
 * listener has to be attached, so that new spans can be set on the copy.
 */
package com.lanvonix.yxtrain_android.utils.HtmlParser;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * HTML text for a TextView. Images come through the image getter; when click listeners are
 * given, a click on an image or a link goes to them instead of the link's own target.
 */
public class MyHtml {

    public static Spanned fromHtml(Context context, String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler,
                                   View.OnClickListener imageClickListener, View.OnClickListener linkClickListener) {
        // A null source is parsed as an empty string instead of being passed to Html.fromHtml.
        Spanned spanned = Html.fromHtml(source == null ? "" : source, imageGetter, tagHandler);
        // With no listener, the parsed text is returned as it is.
        if (imageClickListener == null && linkClickListener == null) {
            return spanned;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (imageClickListener != null) {
            // Image spans stay in place, so each picture still shows, and the click span covers
            // the same range.
            for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
                onClick(text, span, imageClickListener);
            }
        }
        if (linkClickListener != null) {
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                onClick(text, span, linkClickListener);
                // The URLSpan is removed only after onClick has read its range; removing it first
                // would make getSpanStart return -1.
                text.removeSpan(span);
            }
        }
        return text;
    }

    /**
     * Lays a ClickableSpan over exactly the range of span; it is exclusive at both ends, so text
     * typed at the edges is not included.
     */
    private static void onClick(SpannableStringBuilder text, Object span, final View.OnClickListener listener) {
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

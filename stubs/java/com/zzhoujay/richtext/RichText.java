// Stand-in for RichText (library not served), written for this project: shows HTML in a TextView
// through Html.fromHtml, and hands each tapped link to the OnUrlClickListener. Images are not
// loaded (autoFix and autoPlay, which size images and start GIFs, change nothing here). As the library,
// which builds the text in the background, it sets the text on a later turn of the main thread.
package com.zzhoujay.richtext;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichText {

    private final String source;
    private OnUrlClickListener onUrlClickListener;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText autoFix(boolean autoFix) {
        return this;
    }

    public RichText autoPlay(boolean autoPlay) {
        return this;
    }

    public RichText urlClick(OnUrlClickListener listener) {
        this.onUrlClickListener = listener;
        return this;
    }

    public RichText into(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY));
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onUrlClickListener == null || !onUrlClickListener.urlClicked(span.getURL())) {
                        span.onClick(widget);
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        });
        return this;
    }
}

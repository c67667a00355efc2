/*
 * Turns plain text that contains web addresses into clickable links in a TextView. replaceUrl lets
 * Linkify detect URLs, then rebuilds the text as HTML in which each http or https address becomes
 * an anchor labelled 网页链接 and the remaining text is escaped. setLink calls replaceUrl, swaps each
 * resulting URLSpan for a MyURLSpan so that taps open the in-app page, and installs a link
 * movement method.
 */
package com.vellarex.tzy.newsinfo.widget;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.vellarex.framework.customviews.TextViewFixTouchConsume;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewUtil {
    public interface OnUrlLinkClickListener {
        void onLinkClick(View view, String url);
    }
    public static TextView replaceUrl(final TextView textView, String source) {
        // The web-URL autolink mask is set before setText, so the instanceof Spannable check below
        // decides whether the text is rebuilt as HTML.
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setText(source);
        CharSequence text = textView.getText();
        String url = text.toString();
        if (text instanceof Spannable) {
            //URL的正则表达式，获取所有的URL，使用span
            Matcher m = Pattern.compile("(?is)(?<!')(https?://[/.\\w?%=&]+)").matcher(url);
            StringBuilder sb = new StringBuilder();
            int last = 0;
            while (m.find()) {
                sb.append(escapeText(url.substring(last, m.start())))
                        .append("<a href='").append(Html.escapeHtml(m.group(1)))
                        .append("'>网页链接</a>");
                last = m.end();
            }
            // Appends the tail after the last match; with no match, last stays 0 and the whole
            // text is escaped.
            sb.append(escapeText(url.substring(last)));
            url = sb.toString();
            // Autolinking is switched off before the HTML is set, because the anchors parsed by
            // fromHtml already carry their own URLSpans.
            textView.setAutoLinkMask(0);
            //否则,会出现两个超链接
            textView.setText(Html.fromHtml(url));
        }
        return textView;
    }

    private static String escapeText(String s) {
        // Escapes HTML special characters and keeps line breaks, which HTML would otherwise
        // collapse, by turning each newline into <br>.
        return Html.escapeHtml(s).replace("\n", "<br>");
    }

    //实现不同颜色的地址点击,并且跳转到我们自定义页面
    public static void setLink(TextView view, final String content, int color) {
        // The color argument is used only as the highlight shown while a link is pressed, not as
        // the link text color.
        TextView replaceUrl = replaceUrl(view, content);
        CharSequence text = replaceUrl.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) replaceUrl.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy is rebuilt with all spans removed, and one MyURLSpan is added over each old
            // URLSpan's range as read from sp, so only the custom spans remain.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans(); // should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            replaceUrl.setHighlightColor(color);
            replaceUrl.setText(style);
            // Link taps are handled by TextViewFixTouchConsume's movement method, after which the
            // view itself is made non-focusable and non-clickable.
            replaceUrl.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            replaceUrl.setFocusable(false);
            replaceUrl.setClickable(false);
        }
    }

}

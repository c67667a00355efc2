/*
 * Builds clickable text for source-site links. The site names are joined with three-space gaps,
 * and each name's range gets a LinkTouchSpan carrying its URL and colour. The single-link versions
 * turn one URL, or a display name, into one fully spanned string.
 */
package com.vellarex.tzy_dk.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;

import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.span.LinkTouchSpan;
import com.vellarex.tzy_dk.entity.Website;

import java.util.List;

public class WebsitesUtils {

    /**
     * 获取来源网站列表
     */
    public static SpannableString getWebsitesSpannableStr(List<Website> websites) {
        // The separator length is used both to trim the end and to step between name offsets, so
        // the two loops stay in step.
        String append = "   "; // 每个站点的分割
        StringBuilder builder = new StringBuilder(); //拼接后的站点
        //拼接
        for (Website website : websites) {
            builder.append(website.siteName).append(append);
        }
        //去除尾部多余的
        String spanString = builder.toString();
        // Removes the trailing separator. For sites "A" and "BC" the text "A   BC   " becomes "A
        // BC", and an empty list leaves an empty string with no spans.
        if (spanString.length() > 1) {
            spanString = spanString.substring(0, spanString.length() - append.length());
        }

        SpannableString spannableString = new SpannableString(spanString);
        //重新循环拼接
        int position = 0;
        // The offsets are recomputed from the names in the same order. In the "A"/"BC" example the
        // spans cover 0–1, then 4–6, since position advances by 1 + 3.
        for (int i = 0; i < websites.size(); i++) {
            Website website = websites.get(i);
            String url = website.siteUrl;
            String name = website.siteName;
            String color = website.color;
            // The site colour is stored without the '#', so it is prefixed here before parsing.
            LinkTouchSpan linkTouchSpan = new LinkTouchSpan(Color.parseColor("#" + color), url, name);
            spannableString.setSpan(linkTouchSpan, position, position + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            position = position + name.length() + append.length();
        }

        return spannableString;
    }

    /**
     * 构建SpannableString
     */
    public static SpannableString getUrlSpannableStr(String url) {
        // The whole URL is both the text shown and the link, and no name is given to the span.
        SpannableString spannableString = new SpannableString(url);
        LinkTouchSpan linkTouchSpan = new LinkTouchSpan(ResourceUtil.getColor(R.color.color_link), url, null);
        spannableString.setSpan(linkTouchSpan, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 构建SpannableString
     */
    public static SpannableString getUrlSpannableStr(String url, String showName) {
        // The display name is shown and spanned across its full length, while a tap on it carries
        // url.
        SpannableString spannableString = new SpannableString(showName);
        LinkTouchSpan linkTouchSpan = new LinkTouchSpan(ResourceUtil.getColor(R.color.color_link), url, showName);
        spannableString.setSpan(linkTouchSpan, 0, showName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.text.SpannableString;

/**
 * Emoticon spans for message text. The SDK's emoticon images are not here, so the text comes back
 * as a plain span with its emoticon codes left as they are.
 */
public final class IMSmilyCache {

    private static final IMSmilyCache INSTANCE = new IMSmilyCache();

    private IMSmilyCache() {
    }

    public static IMSmilyCache getInstance() {
        return INSTANCE;
    }

    /** null for null text; otherwise the text unchanged, as a Spannable. */
    public CharSequence getSmilySpan(Context context, String content, int smilySize, boolean singleLine) {
        if (content == null) {
            return null;
        }
        return new SpannableString(content);
    }
}

/*
 * Java commands become calls of the page's RE functions, and every string argument passes through
 * quote. Until onPageFinished, exec queues scripts in mPendingScripts, and setHtml only stores
 * mContents. When the page finishes, the stored content is set first and then the queue runs in
 * call order. The page reports back through Bridge, whose callbacks move to the main thread. There
 * they update mContents and turn the reported state list into Type values for the listener.
 */
package com.vellarex.tzy_dk.customviews.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rich text editor on a WebView: the page holds one contenteditable element, and every editing
 * command runs there as JavaScript (document.execCommand). The page reports each change of its
 * content and of the formatting at the caret back through a JavaScript bridge; getHtml returns the
 * content last reported (or last set), so it is kept in step with the page.
 */
public class RichEditor extends WebView {

    /**
     * Formatting that can be active at the caret, as reported to OnDecorationStateListener.
     */
    public enum Type {
        BOLD,
        ITALIC,
        STRIKETHROUGH,
        BLOCKQUOTE,
        H1,
        H2,
        H3,
        H4
    }

    public interface OnDecorationStateListener {
        /**
         * text is the reported state in upper case, for example BOLD,H2; types holds only the
         * names that have a Type constant.
         */
        void onStateChangeListener(String text, List<Type> types);
    }

    /**
     * The page script calls RichEditorBridge.onTextChange and onStateChange, so this name and the
     * Bridge method names must match it.
     */
    private static final String BRIDGE_NAME = "RichEditorBridge";

    /**
     * RE.changed runs after every edit and pushes first the html, then the formatting state. The
     * saved range lets toolbar commands act where the caret was even after the editor lost focus.
     * A lone br left by deleting everything counts as empty and is cleared, so the empty
     * placeholder shows again.
     */
    private static final String EDITOR_PAGE = "<!DOCTYPE html>\n"
            + "<html><head>\n"
            + "<meta charset=\"utf-8\">\n"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">\n"
            + "<style>\n"
            + "html, body { margin: 0; padding: 0; height: 100%; }\n"
            + "body { font-family: sans-serif; color: #212121; }\n"
            + "#editor { box-sizing: border-box; min-height: 100%; padding: 10px; outline: 0;"
            + " word-wrap: break-word; }\n"
            + "#editor:empty:before { content: attr(placeholder); color: #999999; }\n"
            + "#editor img { max-width: 100%; height: auto; }\n"
            + "#editor blockquote { margin: 0; padding-left: 10px; border-left: 3px solid #dddddd;"
            + " color: #666666; }\n"
            + "</style>\n"
            + "</head><body>\n"
            + "<div id=\"editor\" contenteditable=\"true\"></div>\n"
            + "<script>\n"
            + "var RE = {};\n"
            + "RE.editor = document.getElementById('editor');\n"
            + "RE.range = null;\n"
            // the selection inside the editor, kept so that toolbar commands act where the caret was
            + "RE.saveRange = function() {\n"
            + "  var sel = window.getSelection();\n"
            + "  if (sel.rangeCount > 0) {\n"
            + "    var r = sel.getRangeAt(0);\n"
            + "    if (RE.editor.contains(r.commonAncestorContainer)) { RE.range = r.cloneRange(); }\n"
            + "  }\n"
            + "};\n"
            + "RE.focus = function() {\n"
            + "  RE.editor.focus();\n"
            + "  var sel = window.getSelection();\n"
            + "  if (RE.range) {\n"
            + "    sel.removeAllRanges(); sel.addRange(RE.range);\n"
            + "  } else if (sel.rangeCount == 0 || !RE.editor.contains(sel.getRangeAt(0).commonAncestorContainer)) {\n"
            + "    var r = document.createRange(); r.selectNodeContents(RE.editor); r.collapse(false);\n"
            + "    sel.removeAllRanges(); sel.addRange(r);\n"
            + "  }\n"
            + "};\n"
            + "RE.html = function() {\n"
            + "  var html = RE.editor.innerHTML;\n"
            + "  return html == '<br>' ? '' : html;\n"
            + "};\n"
            + "RE.changed = function() {\n"
            + "  if (RE.editor.innerHTML == '<br>') { RE.editor.innerHTML = ''; }\n"
            + "  RichEditorBridge.onTextChange(RE.html());\n"
            + "  RE.checkState();\n"
            + "};\n"
            + "RE.checkState = function() {\n"
            + "  var items = [];\n"
            + "  if (document.queryCommandState('bold')) { items.push('bold'); }\n"
            + "  if (document.queryCommandState('italic')) { items.push('italic'); }\n"
            + "  if (document.queryCommandState('strikeThrough')) { items.push('strikethrough'); }\n"
            + "  var block = (document.queryCommandValue('formatBlock') || '').toLowerCase();\n"
            + "  if (/^h[1-6]$/.test(block) || block == 'blockquote') { items.push(block); }\n"
            + "  RichEditorBridge.onStateChange(items.join(','));\n"
            + "};\n"
            + "RE.exec = function(command, value) {\n"
            + "  RE.focus();\n"
            + "  document.execCommand(command, false, value);\n"
            + "  RE.saveRange();\n"
            + "};\n"
            // brings the inline styles at the caret to the wanted state
            + "RE.keep = function(command, wanted) {\n"
            + "  if (document.queryCommandState(command) != wanted) { document.execCommand(command, false, null); }\n"
            + "};\n"
            + "RE.setHtml = function(html) { RE.editor.innerHTML = html; RE.range = null; RE.changed(); };\n"
            + "RE.setPlaceholder = function(text) { RE.editor.setAttribute('placeholder', text); };\n"
            + "RE.setFontSize = function(px) { RE.editor.style.fontSize = px + 'px'; };\n"
            + "RE.command = function(command) { RE.exec(command, null); RE.changed(); };\n"
            + "RE.setHeading = function(level, on, italic, bold, strike) {\n"
            + "  RE.exec('formatBlock', on ? '<h' + level + '>' : '<p>');\n"
            + "  RE.keep('italic', italic);\n"
            + "  RE.keep('strikeThrough', strike);\n"
            // a heading is bold by itself; leaving it drops the bold it gave
            + "  if (!on) { RE.keep('bold', bold); }\n"
            + "  RE.saveRange();\n"
            + "  RE.changed();\n"
            + "};\n"
            + "RE.setBlockquote = function(on, italic, bold, strike) {\n"
            + "  RE.exec('formatBlock', on ? '<blockquote>' : '<p>');\n"
            + "  RE.keep('italic', italic);\n"
            + "  RE.keep('bold', bold);\n"
            + "  RE.keep('strikeThrough', strike);\n"
            + "  RE.saveRange();\n"
            + "  RE.changed();\n"
            + "};\n"
            + "RE.insertElement = function(element) {\n"
            + "  RE.exec('insertHTML', element.outerHTML);\n"
            + "  RE.changed();\n"
            + "};\n"
            + "RE.insertLink = function(href, title) {\n"
            + "  var a = document.createElement('a');\n"
            + "  a.setAttribute('href', href);\n"
            + "  a.textContent = title;\n"
            + "  RE.insertElement(a);\n"
            + "};\n"
            + "RE.insertImage = function(src, alt, title) {\n"
            + "  var img = document.createElement('img');\n"
            + "  img.setAttribute('src', src);\n"
            + "  img.setAttribute('alt', alt);\n"
            + "  img.setAttribute('title', title);\n"
            + "  RE.insertElement(img);\n"
            + "};\n"
            + "RE.editor.addEventListener('input', RE.changed);\n"
            + "RE.editor.addEventListener('keyup', function() { RE.saveRange(); RE.checkState(); });\n"
            + "RE.editor.addEventListener('mouseup', function() { RE.saveRange(); RE.checkState(); });\n"
            + "RE.editor.addEventListener('touchend', function() { RE.saveRange(); RE.checkState(); });\n"
            + "RE.editor.addEventListener('blur', RE.saveRange);\n"
            + "</script>\n"
            + "</body></html>";

    /**
     * Bridge callbacks are posted here, so the fields and the listener are only touched on the
     * main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Scripts called before the page finished loading; onPageFinished runs them in order and then
     * clears the list.
     */
    private final List<String> mPendingScripts = new ArrayList<>();
    /**
     * False from each onPageStarted until its onPageFinished.
     */
    private boolean mPageReady;
    /**
     * The last html reported by the page or passed to setHtml; it is never null, since both paths
     * turn null into an empty string.
     */
    private String mContents = "";
    private OnDecorationStateListener mDecorationStateListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // 160 dp converted to pixels for this display, for example 480 px at density 3.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                getResources().getDisplayMetrics()));
        getSettings().setJavaScriptEnabled(true);
        // Registered before the page loads, so the page's script can reach the bridge from its
        // first edit.
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new EditorWebViewClient());
        // The assets base URL lets relative image sources resolve against the app's assets.
        loadDataWithBaseURL("file:///android_asset/", EDITOR_PAGE, "text/html", "utf-8", null);
    }

    /**
     * Page-side callbacks; they arrive on the WebView's JavaScript thread and are handed to the
     * main thread.
     */
    private class Bridge {

        @JavascriptInterface
        public void onTextChange(final String html) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Posts run in order, so mContents follows the page's sequence of changes.
                    mContents = html == null ? "" : html;
                }
            });
        }

        @JavascriptInterface
        public void onStateChange(final String state) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stateCheck(state);
                }
            });
        }
    }

    private class EditorWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A reload drops readiness, so commands queue again instead of reaching a page where
            // RE is not defined yet.
            mPageReady = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mPageReady = true;
            // Content set before the page was there goes in first, then the queued commands.
            if (!TextUtils.isEmpty(mContents)) {
                evaluateJavascript("RE.setHtml(" + quote(mContents) + ");", null);
            }
            for (String script : mPendingScripts) {
                evaluateJavascript(script, null);
            }
            mPendingScripts.clear();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links inside the edited text are content, not navigation.
            return true;
        }

        /**
         * Same rule for the request-based variant, which newer platform versions call instead.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return true;
        }
    }

    private void stateCheck(String state) {
        // Example: "bold,h2" becomes "BOLD,H2" and yields [BOLD, H2]; "h5" matches no Type and is
        // dropped, and an empty state gives an empty list. Locale.ENGLISH keeps the upper-casing
        // the same on every device locale.
        String text = state == null ? "" : state.toUpperCase(Locale.ENGLISH);
        List<Type> types = new ArrayList<>();
        for (String name : text.split(",")) {
            for (Type type : Type.values()) {
                if (type.name().equals(name.trim())) {
                    types.add(type);
                }
            }
        }
        if (mDecorationStateListener != null) {
            mDecorationStateListener.onStateChangeListener(text, types);
        }
    }

    /**
     * Runs the script in the page now, or once the page has loaded.
     */
    private void exec(String script) {
        // Queued scripts keep their call order, and they run after the initial content is set.
        if (mPageReady) {
            evaluateJavascript(script, null);
        } else {
            mPendingScripts.add(script);
        }
    }

    /**
     * The text as a JavaScript string literal.
     */
    private static String quote(String text) {
        if (text == null) {
            return "''";
        }
        // Extra capacity for the two quotes and a few escapes.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        // Single quotes delimit the literal, so a quote inside the text is escaped: a'b becomes
        // 'a\'b'.
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\'':
                    sb.append("\\'");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                // Angle brackets go out as four-digit unicode escapes, so the literal never holds
                // markup. U+2028 and U+2029 are escaped too, because older JavaScript treats them
                // as line ends, which a string literal may not contain.
                case '<':
                case '>':
                case '\u2028':
                case '\u2029':
                    sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
                    break;
                default:
                    // Any other control character below 0x20 also becomes a four-digit escape; for
                    // example, char 0x1b is written with hex digits 001b.
                    if (c < 0x20) {
                        sb.append(String.format(Locale.ENGLISH, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    public void setHtml(String contents) {
        if (contents == null) {
            contents = "";
        }
        mContents = contents;
        // Not queued through exec: before the page is ready only mContents is stored, and
        // onPageFinished applies it, so the content is set once.
        if (mPageReady) {
            evaluateJavascript("RE.setHtml(" + quote(contents) + ");", null);
        }
    }

    public String getHtml() {
        // Gives the value last stored on the main thread; an edit made in the page shows here only
        // after its posted callback has run.
        return mContents;
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + quote(placeholder) + ");");
    }

    public void setEditorFontSize(int px) {
        // The size is set on the whole editor element, not on the selection.
        exec("RE.setFontSize(" + px + ");");
    }

    public void undo() {
        // RE.command first restores the saved caret and afterwards reports the change, so
        // mContents and the listener follow.
        exec("RE.command('undo');");
    }

    public void redo() {
        exec("RE.command('redo');");
    }

    public void setBold() {
        exec("RE.command('bold');");
    }

    public void setItalic() {
        exec("RE.command('italic');");
    }

    public void setStrikeThrough() {
        exec("RE.command('strikeThrough');");
    }

    /**
     * Turns the caret's paragraph into (on) or back from (off) a heading of the given level, and
     * keeps the given inline styles at the caret.
     */
    public void setHeading(int heading, boolean on, boolean isItalic, boolean isBold, boolean isStrikeThrough) {
        // Booleans concatenate as JavaScript true and false literals, so setHeading(2, true,
        // false, false, false) sends RE.setHeading(2, true, false, false, false);. The page sets
        // bold to isBold only when leaving a heading.
        exec("RE.setHeading(" + heading + ", " + on + ", " + isItalic + ", " + isBold + ", "
                + isStrikeThrough + ");");
    }

    /**
     * Turns the caret's paragraph into (on) or back from (off) a quote, keeping the given inline
     * styles at the caret.
     */
    public void setBlockquote(boolean on, boolean isItalic, boolean isBold, boolean isStrikeThrough) {
        // Unlike a heading, bold is brought to isBold both when entering and when leaving the
        // quote.
        exec("RE.setBlockquote(" + on + ", " + isItalic + ", " + isBold + ", " + isStrikeThrough + ");");
    }

    public void insertHr() {
        exec("RE.command('insertHorizontalRule');");
    }

    public void insertLink(String href, String title) {
        // The page builds the anchor with setAttribute and textContent, so the title is shown as
        // plain text, not parsed as markup.
        exec("RE.insertLink(" + quote(href) + ", " + quote(title) + ");");
    }

    public void insertImage(String url, String alt, String title) {
        // url, alt and title become attributes of a new img element; quote keeps each one a single
        // string argument.
        exec("RE.insertImage(" + quote(url) + ", " + quote(alt) + ", " + quote(title) + ");");
    }
}

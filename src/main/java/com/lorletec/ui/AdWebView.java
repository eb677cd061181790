/*
 * Sets JavaScript and DOM storage on a WebView from constructor flags, and sorts URLs.
 * isExternalUrl is true for audio or video files, judged by the lowercased extension of the path.
 * It is also true for any scheme other than http, https, about, javascript, file and data.
 */
package com.lorletec.ui;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

/**
 * The landing page's web view, and the checks that send a URL to another app instead.
 */
public class AdWebView extends WebView {

    public AdWebView(Context context, boolean javaScriptEnabled, boolean domStorageEnabled) {
        super(context);
        getSettings().setJavaScriptEnabled(javaScriptEnabled);
        getSettings().setDomStorageEnabled(domStorageEnabled);
    }

    /** True for audio, video and any scheme a web view does not open itself; false for null. */
    public static boolean isExternalUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return isAudioUrl(url) || isVideoUrl(url)
                || (scheme != null && !scheme.matches("(?i)https?|about|javascript|file|data"));
    }

    public static boolean isAudioUrl(String url) {
        return extension(url).matches("mp3|wav|ogg|m4a|aac|amr|wma|flac|mid");
    }

    public static boolean isVideoUrl(String url) {
        return extension(url).matches("mp4|3gp|avi|mkv|webm|mov|flv|wmv|m4v|rmvb");
    }

    private static String extension(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        // With no dot in the path the extension is "", which matches neither media list.
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }
}

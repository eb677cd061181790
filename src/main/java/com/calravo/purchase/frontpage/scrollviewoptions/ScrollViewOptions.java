package com.calravo.purchase.frontpage.scrollviewoptions;

/**
 * Options of the front page's scroll view.
 */
public class ScrollViewOptions {

    /** The session the front page reports under. */
    public static String sessionId;
}

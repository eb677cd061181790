package com.calravo.purchase.microshop.productdetailnew;

/** Handler of a product web page's events, handed to the web view clients. */
public class WebPageHandler {
}

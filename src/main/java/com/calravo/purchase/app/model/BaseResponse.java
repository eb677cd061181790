package com.calravo.purchase.app.model;

/** Base of the server's answers. */
public class BaseResponse {
}

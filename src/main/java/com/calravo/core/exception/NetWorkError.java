package com.calravo.core.exception;

/** A failed request. */
public class NetWorkError extends Exception {
}

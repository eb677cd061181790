package com.calravo.chuchutui.splash.model;

/**
 * Reply of the splash model's request.
 */
public class UnitVersionResponse {
}

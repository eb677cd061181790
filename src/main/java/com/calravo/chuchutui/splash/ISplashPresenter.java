package com.calravo.chuchutui.splash;

/**
 * The splash screen's presenter.
 */
public interface ISplashPresenter {
}

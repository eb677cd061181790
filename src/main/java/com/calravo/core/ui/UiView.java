package com.calravo.core.ui;

/** The view side of a presenter: a screen, a fragment or a view that a Presenter drives. */
public interface UiView {
}

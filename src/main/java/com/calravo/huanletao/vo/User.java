/*
 * A Serializable type with no fields of its own.
 */
package com.calravo.huanletao.vo;

import java.io.Serializable;

/** The user part of the item-list reply. */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
}

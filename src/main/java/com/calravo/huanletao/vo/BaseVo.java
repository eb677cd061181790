/*
 * Base of the reply objects; it holds the status code, which stays 0 until it is set.
 */
package com.calravo.huanletao.vo;

import java.io.Serializable;

/** The status that every server reply carries. */
public class BaseVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;//返回码

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

package com.calravo.huanletao.vo;

import java.io.Serializable;

/** Status and message that every server reply carries. */
public class BaseVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;//返回码
	private String msg;//提示信息

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

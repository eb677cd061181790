/*
 * Serializable holder for a response's return code and message plus a top banner's status, image
 * and link, exposed through plain getters and setters with no checks or other logic.
 */
package com.calravo.huanletao.vo;

import java.io.Serializable;

public class Banner implements Serializable {
	private int status;//返回码
	private String msg;//提示信息
	public int getStatus() {
		return status;
	}
	public int getTopbannerstatus() {
		return topbannerstatus;
	}
	public void setTopbannerstatus(int topbannerstatus) {
		this.topbannerstatus = topbannerstatus;
	}
	/**
	 * Starts at -1 rather than the int default of 0, so an instance whose setter was never called
	 * reports -1 here while status reports 0.
	 */
	private int topbannerstatus=-1;
	private String topbannerimg;
	private String topbannerurl;
	
	public String getTopbannerimg() {
		return topbannerimg;
	}
	public void setTopbannerimg(String topbannerimg) {
		this.topbannerimg = topbannerimg;
	}
	public String getTopbannerurl() {
		return topbannerurl;
	}
	public void setTopbannerurl(String topbannerurl) {
		this.topbannerurl = topbannerurl;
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

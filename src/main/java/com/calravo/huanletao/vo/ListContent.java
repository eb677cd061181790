/*
 * Groups a user and a list of product entries with a backtomain int and a mainrunjs string, on top
 * of whatever BaseVo carries.
 */
package com.calravo.huanletao.vo;

import java.util.List;

public class ListContent extends BaseVo {
	private static final long serialVersionUID = 1L;
	private User user;
	private List<Content> plist;
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public List<Content> getPlist() {
		return plist;
	}
	/**
	 * Stores the given list reference itself, so later changes to that list show through
	 * getPlist().
	 */
	public void setPlist(List<Content> plist) {
		this.plist = plist;
	}
	private int backtomain;
	private String mainrunjs;
	public int getBacktomain() {
		return backtomain;
	}
	public void setBacktomain(int backtomain) {
		this.backtomain = backtomain;
	}
	public String getMainrunjs() {
		return mainrunjs;
	}
	public void setMainrunjs(String mainrunjs) {
		this.mainrunjs = mainrunjs;
	}
}

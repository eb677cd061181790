/*
 * Serializable record of one product entry: its id, title, description, thumbnail, links, prices,
 * type and wanted count, plus a favourite flag and a runjs string. Every value is stored as given
 * by its setter, with no parsing or validation.
 */
package com.calravo.huanletao.vo;

import java.io.Serializable;

public class Content  implements Serializable{
	/**
	 * Fixed value, so serialized forms stay compatible across builds as long as this number is
	 * unchanged.
	 */
	private static final long serialVersionUID = -3973257103082699049L;
	private String runjs;
	public String getRunjs() {
		return runjs;
	}
	public void setRunjs(String runjs) {
		this.runjs = runjs;
	}
	/**
	 * Has two read methods, isFav() and getFav(), which both return this same field.
	 */
	private boolean isFav;//是否已收藏
	private String itemtaourl;//喵店url
	public boolean isFav() {
		return isFav;
	}
	public String getItemtaourl() {
		return itemtaourl;
	}
	public void setItemtaourl(String itemtaourl) {
		this.itemtaourl = itemtaourl;
	}
	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}
	/**
	 * Gives the same result as isFav(), so both the "is" and "get" naming styles expose the
	 * favourite flag.
	 */
	public boolean getFav() {
		return this.isFav;
	}
	private String pid;//商品id
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	private String itemurl;//商品地址
	private String ptype;//订单类型
	public String getPtype() {
		return ptype;
	}
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getItemurl() {
		return itemurl;
	}
	public void setItemurl(String itemurl) {
		this.itemurl = itemurl;
	}

	private String itemimg;//商品缩略图
	public String getItemimg() {
		return itemimg;
	}
	public void setItemimg(String itemimg) {
		this.itemimg = itemimg;
	}
	public String getItemtitle() {
		return itemtitle;
	}
	public void setItemtitle(String itemtitle) {
		this.itemtitle = itemtitle;
	}
	public String getItemdesc() {
		return itemdesc;
	}
	public void setItemdesc(String itemdesc) {
		this.itemdesc = itemdesc;
	}
	public String getItemprice() {
		return itemprice;
	}
	public void setItemprice(String itemprice) {
		this.itemprice = itemprice;
	}
	public String getItemoffprice() {
		return itemoffprice;
	}
	public void setItemoffprice(String itemoffprice) {
		this.itemoffprice = itemoffprice;
	}
	public String getItemtype() {
		return itemtype;
	}
	public void setItemtype(String itemtype) {
		this.itemtype = itemtype;
	}
	public String getItemtypename() {
		return itemtypename;
	}
	public void setItemtypename(String itemtypename) {
		this.itemtypename = itemtypename;
	}
	private String itemtitle;//商品标题
	private String itemdesc;//商品简介
	/**
	 * Both prices are kept as text, so any comparison or arithmetic means the caller must parse
	 * them first.
	 */
	private String itemprice;//团购价
	private String itemoffprice;//原价(折扣)
	private String itemtype;//商品类型id
	private String itemtypename;//商品类型名称
	public String getWanted() {
		return wanted;
	}
	public void setWanted(String wanted) {
		this.wanted = wanted;
	}
	/**
	 * Also a String rather than a number, so a count such as "12" must be parsed before use.
	 */
	private String wanted;//想要的数量
	
			
}

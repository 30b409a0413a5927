/*
 * Serializable record annotated for a table named zans, with contentid, url, siteid and poster_id
 * each marked @Id.
 */
package com.drabetro.cloud.entities;

import cloud.app.common.db.Id;
import cloud.app.common.db.Table;

import java.io.Serializable;

@Table(value = "zans")
public class ZanData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	@Id
	private String contentid;
	@Id
	private String url;
	@Id
	private String siteid;
	@Id
	private int poster_id;
	
	public ZanData(){}
	/**
	 * Leaves poster_id at 0 until setPoster_id is called.
	 */
	public ZanData(String cotentid , String url , String siteid){
		this.contentid = cotentid;
		this.url = url;
		this.siteid = siteid;
	}
	public String getContentid() {
		return contentid;
	}
	public int getPoster_id() {
		return poster_id;
	}
	public String getSiteid() {
		return siteid;
	}
	public String getUrl() {
		return url;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
	}
	public void setPoster_id(int poster_id) {
		this.poster_id = poster_id;
	}
	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}

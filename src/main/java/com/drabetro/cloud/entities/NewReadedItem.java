/*
 * Serializable record that pairs a contentid with an int readed flag, annotated for a table named
 * newsReadedTable. The two-argument constructor sets both values and leaves readid at 0.
 */
package com.drabetro.cloud.entities;

import cloud.app.common.db.Id;
import cloud.app.common.db.Column;
import cloud.app.common.db.Table;

import java.io.Serializable;

@Table(value = "newsReadedTable")
public class NewReadedItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	@Id
	@Column(insertable=false)
	private int readid;
	@Id
	private String contentid;
	@Id
	private int readed;
	
	public NewReadedItem(){}
	public NewReadedItem(String contentid , int readed){
		this.contentid = contentid;
		this.readed = readed;
	}
	public String getContentid() {
		return contentid;
	}
	
	public int getReadid() {
		return readid;
	}
	
	
	/**
	 * Returns the stored int unchanged, despite the is prefix.
	 */
	public int isReaded() {
		return readed;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public void setReaded(int readed) {
		this.readed = readed;
	}
	public void setReadid(int readid) {
		this.readid = readid;
	}
	
}

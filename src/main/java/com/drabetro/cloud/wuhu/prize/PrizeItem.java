/*
 * Serializable record of one prize entry, holding ids, display fields, status codes, a count,
 * contact details and several timestamps. Every field is private and has a plain getter and
 * setter. Nothing is computed, validated or parsed here, so timestamps such as created_at or
 * get_prize_start stay as the raw strings they were given.
 */
package com.drabetro.cloud.wuhu.prize;

import java.io.Serializable;

public class PrizeItem implements Serializable {

    /**
     * int fields are 0 when never set, so a 0 id, type, status or use cannot be told apart from an
     * absent value.
     */
    private int id;
    private int prize_id;
    private int user_id;
    private String title;
    private String icon;
    private String url;
    private int type;
    private String remark;
    private int status;
    private int use;
    /**
     * Times are stored as strings, so any ordering or comparison needs parsing outside this class,
     * for example checking a moment against get_prize_start and get_prize_end.
     */
    private String created_at;
    private String updated_at;
    private String use_at;
    private String prize_at;
    private int activity_id;
    private int count;
    private String mobile;
    private String address;
    private String get_prize_start;
    private String get_prize_end;
    private String submit_at;

    /**
     * Accessor names use the exact snake_case spelling of their fields, so each property has one
     * name across field, getter and setter.
     */
    public int getActivity_id() {
        return activity_id;
    }

    public String getAddress() {
        return address;
    }

    public int getCount() {
        return count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getGet_prize_end() {
        return get_prize_end;
    }

    public String getGet_prize_start() {
        return get_prize_start;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPrize_at() {
        return prize_at;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmit_at() {
        return submit_at;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUrl() {
        return url;
    }

    public int getUse() {
        return use;
    }

    public String getUse_at() {
        return use_at;
    }

    public int getUser_id() {
        return user_id;
    }

    /**
     * Setters assign directly with no checks, so they accept null strings and negative counts
     * alike.
     */
    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setGet_prize_end(String get_prize_end) {
        this.get_prize_end = get_prize_end;
    }

    public void setGet_prize_start(String get_prize_start) {
        this.get_prize_start = get_prize_start;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPrize_at(String prize_at) {
        this.prize_at = prize_at;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmit_at(String submit_at) {
        this.submit_at = submit_at;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public void setUse_at(String use_at) {
        this.use_at = use_at;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}

/*
 * Serializable model of one page of prize results: page numbers and bounds, navigation URL
 * strings, the PrizeItem records for that page, and a nested MemberBean with id, contact,
 * nickname, thumb and alipay fields. Fields are only stored and returned, and paging facts such as
 * whether a next page exists are not derived here. Callers read next_page_url, current_page or
 * last_page themselves.
 */
package com.drabetro.cloud.wuhu.prize;

import java.io.Serializable;
import java.util.List;

public class PrizeListEntity implements Serializable {

    /**
     * Numeric paging fields are 0 when never set, so current_page 0 or total 0 can mean either an
     * empty result or missing data.
     */
    private int current_page;
    private String first_page_url;
    private int from;
    private int last_page;
    private String last_page_url;
    /**
     * URL strings are returned exactly as stored and are null if never set.
     */
    private String next_page_url;
    private String path;
    private int per_page;
    private String prev_page_url;
    private int to;
    private int total;
    private List<PrizeItem> data;
    private MemberBean member;

    public int getCurrent_page() {
        return current_page;
    }

    /**
     * Returns the stored list reference, not a copy, so changes made through it alter this entity;
     * it is null if data was never set.
     */
    public List<PrizeItem> getData() {
        return data;
    }

    public String getFirst_page_url() {
        return first_page_url;
    }

    public int getFrom() {
        return from;
    }

    public int getLast_page() {
        return last_page;
    }

    public String getLast_page_url() {
        return last_page_url;
    }

    public MemberBean getMember() {
        return member;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public String getPath() {
        return path;
    }

    public int getPer_page() {
        return per_page;
    }

    public String getPrev_page_url() {
        return prev_page_url;
    }

    public int getTo() {
        return to;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }


    public void setData(List<PrizeItem> data) {
        this.data = data;
    }

    public void setFirst_page_url(String first_page_url) {
        this.first_page_url = first_page_url;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setLast_page_url(String last_page_url) {
        this.last_page_url = last_page_url;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setPrev_page_url(String prev_page_url) {
        this.prev_page_url = prev_page_url;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    /**
     * Being static nested, a MemberBean serializes on its own without holding a reference to an
     * enclosing PrizeListEntity.
     */
    public static class MemberBean implements Serializable {
        private int id;
        private String mobile;
        private String nickname;
        private String thumb;

        private String alipay;

        public String getAlipay() {
            return alipay;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getThumb() {
            return thumb;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}

/*
 * Plain data holder for the member's profile, session token and certification fields, each with a
 * getter and setter and no checks. A field missing from its source stays null, or 0 for
 * cert_state.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The signed-in member, kept as JSON under AppConfig.ACCOUNT_INFO (AccountUtils, and the network
 * layer's AccountUtil for its token).
 */
public class AccountEntity implements Serializable {

    /**
     * Held as a String; the comment code in this document parses member ids with Long.parseLong
     * and uses 0 when that fails.
     */
    private String memberid;
    private String token;
    private String nickname;
    private String thumb;
    private String mobile;
    private String address;
    private String truename;
    private String id_card_number;
    /**
     * An int, so an absent value reads as 0 rather than null; no state values are defined in this
     * class.
     */
    private int cert_state;
    private String cert_html;
    private String member_reject_reason;
    private String encodeInfo;

    /**
     * Accessors use the field names as they stand, underscores included, and store or return
     * values without copying or validating them.
     */
    public String getMemberid() { return memberid; }
    public void setMemberid(String memberid) { this.memberid = memberid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getTruename() { return truename; }
    public void setTruename(String truename) { this.truename = truename; }
    public String getId_card_number() { return id_card_number; }
    public void setId_card_number(String id_card_number) { this.id_card_number = id_card_number; }
    public int getCert_state() { return cert_state; }
    public void setCert_state(int cert_state) { this.cert_state = cert_state; }
    public String getCert_html() { return cert_html; }
    public void setCert_html(String cert_html) { this.cert_html = cert_html; }
    public String getMember_reject_reason() { return member_reject_reason; }
    public void setMember_reject_reason(String member_reject_reason) { this.member_reject_reason = member_reject_reason; }
    public String getEncodeInfo() { return encodeInfo; }
    public void setEncodeInfo(String encodeInfo) { this.encodeInfo = encodeInfo; }
}

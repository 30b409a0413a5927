/*
 * Turns a fastjson JSONObject of account data into a UserInfo whose public fields callers then
 * read and change directly. userFromJSON reads each snake_case key into its field. It hands two
 * nested objects to their own factories, each only when present: "degree_info" goes to
 * DegreeInfo.createDegreeInfoFromJson and "nnia" to ThirdBing.createThirdBingFromJson.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class UserInfo {

    /**
     * userFromJSON never sets this, so it stays null unless a caller assigns it.
     */
    public String device_id;
    public String userId; // 用户id
    public String jPushId; // 极光ID
    public String avatar; // 头像
    public String alias; // 昵称
    public String tel; // 用户手机号
    public String sex; // 性别
    public String birthday;
    public String sign; // 签名
    public String token; // token
    public String mpUserId;
    public String refreshToken; // refresh_token
    public String inviteLink; // 用户邀请链接
    public String inviteCode; // 用户邀请码
    public boolean aliasReviewing; // 审核头像/签名/昵称
    public boolean avatarReviewing;
    public boolean signReviewing;
    public int collectNum; //  收藏数量
    public int commentCount; //  评论数量
    public int contentsNum; // 内容数量
    public int fansNum; // 粉丝数量
    public int followersNum; // 关注数量
    public int integral; // 积分
    public int mpStatus;
    public int starsNum; // 点赞数量
    public int state; // 用户状态
    /**
     * userFromJSON never sets this either, so it stays 0 until a caller assigns it.
     */
    public int statusBarHeight;
    public long expAt; // 过期时间
    public DegreeInfo degreeInfo; // 等级信息
    public boolean is_close; // 用户是否已注销
    public boolean is_expired; // 用户是否过期
    public boolean showDegree; // 是否显示等级
    public boolean showTaskCenter; // 是否显示任务
    public long register_time; // 注册时间
    public String third_channel; //注册渠道
    public ThirdBing nnia; // nnia信息


    /**
     * Returns null only for a null argument; otherwise it returns an object even when a read
     * throws partway. Keys that are missing leave Java defaults: for example, input
     * {"user_id":"u1"} gives userId "u1", state 0, is_close false, token null and degreeInfo null.
     */
    public static UserInfo userFromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        UserInfo userInfo = new UserInfo();
        try {
            // fastjson's Value getters return false, 0 or 0L for absent keys rather than null, so
            // the primitive fields need no null checks, while getString yields null for an absent
            // key.
            userInfo.is_close = jsonObject.getBooleanValue("is_close");
            userInfo.is_expired = jsonObject.getBooleanValue("is_expired");
            // Some keys differ from the field names: "refresh_token" fills refreshToken, "user_id"
            // fills userId and "jpush_id" fills jPushId.
            userInfo.refreshToken = jsonObject.getString("refresh_token");
            userInfo.userId = jsonObject.getString("user_id");
            userInfo.alias = jsonObject.getString("alias");
            userInfo.avatar = jsonObject.getString("avatar");
            userInfo.jPushId = jsonObject.getString("jpush_id");
            userInfo.state = jsonObject.getIntValue("state");
            userInfo.tel = jsonObject.getString("tel");
            userInfo.birthday = jsonObject.getString("birthday");
            userInfo.sex = jsonObject.getString("sex");
            userInfo.token = jsonObject.getString("token");
            userInfo.sign = jsonObject.getString("sign");
            userInfo.mpUserId = jsonObject.getString("mp_user_id");
            userInfo.mpStatus = jsonObject.getIntValue("mp_status");
            userInfo.expAt = jsonObject.getLongValue("exp_at");
            userInfo.fansNum = jsonObject.getIntValue("fans_num");
            userInfo.starsNum = jsonObject.getIntValue("stars_num");
            userInfo.collectNum = jsonObject.getIntValue("collect_num");
            userInfo.commentCount = jsonObject.getIntValue("comment_count");
            userInfo.contentsNum = jsonObject.getIntValue("contents_num");
            userInfo.followersNum = jsonObject.getIntValue("followers_num");
            userInfo.integral = jsonObject.getIntValue("integral");
            userInfo.inviteLink = jsonObject.getString("invite_link");
            userInfo.inviteCode = jsonObject.getString("invite_code");

            userInfo.aliasReviewing = jsonObject.getBooleanValue("alias_reviewing");
            userInfo.avatarReviewing = jsonObject.getBooleanValue("avatar_reviewing");
            userInfo.signReviewing = jsonObject.getBooleanValue("sign_reviewing");

            userInfo.showDegree = jsonObject.getBooleanValue("show_degree");
            // The key is "show_taskcenter", with no underscore between "task" and "center".
            userInfo.showTaskCenter = jsonObject.getBooleanValue("show_taskcenter");
            userInfo.register_time = jsonObject.getLongValue("register_time");
            userInfo.third_channel = jsonObject.getString("third_channel");

            // degreeInfo keeps its null default when "degree_info" is absent, so readers must
            // null-check it.
            JSONObject degree_info = jsonObject.getJSONObject("degree_info");
            if (degree_info != null) {
                userInfo.degreeInfo = DegreeInfo.createDegreeInfoFromJson(degree_info);
            }
            // nnia likewise stays null when the "nnia" key is absent.
            JSONObject nnia = jsonObject.getJSONObject("nnia");
            if (nnia != null) {
                userInfo.nnia = ThirdBing.createThirdBingFromJson(jsonObject.getJSONObject("nnia"));
            }

        } catch (Exception e) {
            // A value that can't be converted, such as a non-numeric string under an int key, ends
            // up here. Fields assigned before it keep their values, later ones keep their
            // defaults, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return userInfo;
    }


    /**
     * Holds the nested "nnia" object, of which only the "state" integer is read.
     */
    public static class ThirdBing implements Serializable {
        public int state;

        /**
         * Returns null for null input, otherwise a ThirdBing whose state comes from "state". State
         * is 0 when the key is absent or its value can't be converted; a failed conversion is only
         * printed.
         */
        public static ThirdBing createThirdBingFromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            ThirdBing data = new ThirdBing();
            try {
                data.state = jsonObject.getIntValue("state");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }
    }
}

/*
 * Holds one list entry as plain mutable state: a single class carries the fields of a posted
 * moment, a group, a comment and a user, plus a message-bubble summary. Nothing in the class ties
 * these groups together, so an instance may have any subset set, with the rest left at null, 0 or
 * false. Each field is reached only through a getter and setter that just read or store it, with
 * no validation, conversion or derived values. Inner classes hold the structured parts (location,
 * topic, group, message counters, reply), and the lists field lets an item carry further items of
 * its own type.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance writes every field, including the MomentsMediaItem and MemberEntity
 * lists and the comments entity, so those types must also be Serializable when present, or
 * writeObject throws NotSerializableException.
 */
public class ListItemEntity implements Serializable {

    /**
     * Stored and returned as the same list reference, so a caller that changes the list from
     * getAttachments changes this item; null until setAttachments is called.
     */
    private List<MomentsMediaItem> attachments;
    private String created_str;//创建时间
    private int created_by;
    private int status;//动态状态
    private String content;
    private String active_time;
    /**
     * id and content_id are separate ints with no link in this class; setting one leaves the other
     * unchanged.
     */
    private int id;
    private int content_id;
    private String source;//来源
    private String type_name;//动态类型
    /**
     * Null until setLocation is called, so check it before reading lat or lon.
     */
    private Location location;
    private int member_id;
    private String member_name;//用户名
    private String avatar;
    private String introduction;
    private String created_at;
    private String thumb;
    private String logo;
    /**
     * is_follow and is_digg are ints rather than booleans; this class attaches no meaning to any
     * value, and both start at 0.
     */
    private int is_follow;
    private int is_digg;
    /**
     * Counts such as digg, comment and pv are strings, so changing one means parsing and writing
     * back: Integer.parseInt("12") + 1 gives 13, stored with setDigg(String.valueOf(13)); a
     * non-numeric string makes parseInt throw NumberFormatException.
     */
    private String digg;//点赞数
    private String comment;//评论数
    private String pv;//阅读数
    private String address;
    private int topic_id;
    private String topic_name;
    /**
     * Unlike the string counts above, empirical, setting_award, integral and group_id are ints and
     * can be used in arithmetic directly.
     */
    private int empirical;//经验值

    private int setting_award;//积分奖励方式
    private int integral;//积分值
    /**
     * Separate from GroupBean.group_id inside the group field; the two are not kept in step.
     */
    private int group_id;//所属圈子id
    //成员所在圈子名称
    private String name;
    //圈子字段
    private String background;//背景图
    private String profile;//简介
    /**
     * follow_count and fans_count are strings too, needing the same parsing as digg before any
     * arithmetic.
     */
    private String follow_count;
    private String fans_count;
    private int site_id;
    private int sort;
    private int is_top;//是否置顶
    private int is_recommend;//是否推荐
    private String distance;//距离
    /**
     * The outer topic_id and topic_name sit beside this TopicBean; each setter touches only its
     * own copy, so they can disagree.
     */
    private TopicBean topic;
    /**
     * Likewise the outer group_id, name, member_count and dynamic_count are apart from the
     * GroupBean fields with similar names.
     */
    private GroupBean group;
    private String dynamic_count;//动态数（圈子）
    private String member_count;//成员数（圈子）
    private int is_audit;//是否要审核
    /**
     * Holds whole MemberEntity objects, apart from the digg string count; this class does not keep
     * the list size and digg equal.
     */
    private List<MemberEntity> diggList;

    //评论字段
    private MomentsListEntity comments;

    //外接是否有视频
    private int has_video;

    //推荐圈子数目
    private int group_count;
    //动态创建时弹窗群组数
    private int num;

    //评论列表时添加的字段
    private int reply_id;//上一级评论id
    /**
     * reply_member_info is not looked up from reply_id or member_info; each of the three is set on
     * its own and the MemberEntity fields may be null.
     */
    private MemberEntity member_info;//动态所属会员
    private MemberEntity reply_member_info;//上一级回复的用户
    //显示类型
    private String data_type_flag;
    //自定义名称
    private String custom_name;

    //用户信息字段
    //关注状态
    private String attention_state;
    /**
     * released_str and updated_str, like created_str, stay unparsed strings; created_at and
     * updated_at are separate strings beside them.
     */
    private String released_str;
    private String updated_str;

    //消息泡泡数据
    private MessageBea message;

    private String updated_at;

    public String getActive_time() {
        return active_time;
    }

    public String getAddress() {
        return address;
    }

    public List<MomentsMediaItem> getAttachments() {
        return attachments;
    }

    public String getAttention_state() {
        return attention_state;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getComment() {
        return comment;
    }

    public MomentsListEntity getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public int getContent_id() {
        return content_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getCreated_by() {
        return created_by;
    }

    public String getCreated_str() {
        return created_str;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public String getData_type_flag() {
        return data_type_flag;
    }

    public String getDigg() {
        return digg;
    }

    public List<MemberEntity> getDiggList() {
        return diggList;
    }

    /**
     * Returns the discuss field declared further down in this class, not TopicBean.discuss.
     */
    public String getDiscuss() {
        return discuss;
    }

    public String getDistance() {
        return distance;
    }

    public String getDynamic_count() {
        return dynamic_count;
    }

    public int getEmpirical() {
        return empirical;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public GroupBean getGroup() {
        return group;
    }

    public int getGroup_count() {
        return group_count;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getHas_video() {
        return has_video;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIs_audit() {
        return is_audit;
    }

    public int getIs_digg() {
        return is_digg;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public int getIs_top() {
        return is_top;
    }

    /**
     * Lets an item nest further ListItemEntity objects of its own type.
     */
    public List<ListItemEntity> getLists() {
        return lists;
    }

    public Location getLocation() {
        return location;
    }

    public String getLogo() {
        return logo;
    }

    public String getMember_count() {
        return member_count;
    }

    public int getMember_id() {
        return member_id;
    }

    public MemberEntity getMember_info() {
        return member_info;
    }

    public String getMember_name() {
        return member_name;
    }

    public MessageBea getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getProfile() {
        return profile;
    }

    public String getPv() {
        return pv;
    }

    public String getReleased_str() {
        return released_str;
    }

    /**
     * Null until setReply is called; ReplyBean is an inner class, so a value is built from an
     * existing item, as item.new ReplyBean().
     */
    public ReplyBean getReply() {
        return reply;
    }

    public int getReply_id() {
        return reply_id;
    }

    public MemberEntity getReply_member_info() {
        return reply_member_info;
    }

    public int getSetting_award() {
        return setting_award;
    }

    public String getShare() {
        return share;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getSite_id() {
        return site_id;
    }

    public int getSort() {
        return sort;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getThumb() {
        return thumb;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUpdated_str() {
        return updated_str;
    }

    /**
     * Boolean getter in the is-prefix bean form; reads false until setComment_type(true).
     */
    public boolean isComment_type() {
        return comment_type;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttachments(List<MomentsMediaItem> attachments) {
        this.attachments = attachments;
    }

    public void setAttention_state(String attention_state) {
        this.attention_state = attention_state;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_type(boolean comment_type) {
        this.comment_type = comment_type;
    }

    public void setComments(MomentsListEntity comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setCreated_str(String created_str) {
        this.created_str = created_str;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public void setData_type_flag(String data_type_flag) {
        this.data_type_flag = data_type_flag;
    }

    public void setDigg(String digg) {
        this.digg = digg;
    }

    public void setDiggList(List<MemberEntity> diggList) {
        this.diggList = diggList;
    }

    public void setDiscuss(String discuss) {
        this.discuss = discuss;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDynamic_count(String dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public void setEmpirical(int empirical) {
        this.empirical = empirical;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }

    public void setFollow_count(String follow_count) {
        this.follow_count = follow_count;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public void setGroup_count(int group_count) {
        this.group_count = group_count;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setHas_video(int has_video) {
        this.has_video = has_video;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_audit(int is_audit) {
        this.is_audit = is_audit;
    }

    public void setIs_digg(int is_digg) {
        this.is_digg = is_digg;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    /**
     * Stores the given reference as is, with no copy; later changes to that list show through
     * getLists.
     */
    public void setLists(List<ListItemEntity> lists) {
        this.lists = lists;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setMember_info(MemberEntity member_info) {
        this.member_info = member_info;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setMessage(MessageBea message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public void setReleased_str(String released_str) {
        this.released_str = released_str;
    }

    public void setReply(ReplyBean reply) {
        this.reply = reply;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_member_info(MemberEntity reply_member_info) {
        this.reply_member_info = reply_member_info;
    }

    public void setSetting_award(int setting_award) {
        this.setting_award = setting_award;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUpdated_str(String updated_str) {
        this.updated_str = updated_str;
    }

    /**
     * Inner (non-static) class: each Location keeps a hidden reference to the ListItemEntity it
     * was created from, so it can only be made as item.new Location(), and serializing it also
     * writes that enclosing item.
     */
    public class Location implements Serializable {

        /**
         * Both coordinates default to 0.0, so an unset Location reads as 0.0, 0.0 and cannot be
         * told apart from a real point there.
         */
        private double lon;
        private double lat;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }
    }

    /**
     * Its discuss and pv strings are apart from the item's own discuss and pv fields; setting one
     * leaves the other unchanged.
     */
    public class TopicBean implements Serializable {

        private String name;
        private String logo;
        private int id;
        private String discuss;
        private String pv;

        public String getDiscuss() {
            return discuss;
        }

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getPv() {
            return pv;
        }

        public void setDiscuss(String discuss) {
            this.discuss = discuss;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }
    }

    /**
     * Inner class like Location, so it needs an enclosing item to be created and is serialized
     * together with it.
     */
    public class GroupBean implements Serializable {

        private int group_id;
        private String name;
        private String thumb;
        private String member_count;
        private String dynamic_count;
        /**
         * An int flag like is_digg, with no meaning given here; member_list below is null until
         * set.
         */
        private int is_join;
        private List<MemberEntity> member_list;

        public String getDynamic_count() {
            return dynamic_count;
        }

        public int getGroup_id() {
            return group_id;
        }

        public int getIs_join() {
            return is_join;
        }

        public String getMember_count() {
            return member_count;
        }

        public List<MemberEntity> getMember_list() {
            return member_list;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setDynamic_count(String dynamic_count) {
            this.dynamic_count = dynamic_count;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }

        public void setMember_count(String member_count) {
            this.member_count = member_count;
        }

        public void setMember_list(List<MemberEntity> member_list) {
            this.member_list = member_list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * share_url and share are plain strings with no link between them in this class.
     */
    private String share_url;
    private String share;
    /**
     * Read through isComment_type; false by default.
     */
    private boolean comment_type;
    private String discuss;
    /**
     * Same type as the class itself, so serializing an item writes every nested item as well.
     */
    private List<ListItemEntity> lists;
    private ReplyBean reply;

    /**
     * Groups four counters, each in its own inner class; because AtBean and the rest are inner
     * classes of MessageBea, making one needs a MessageBea first, as item.new MessageBea() then
     * message.new AtBean(), and serializing any of them writes the chain back to the item.
     */
    public class MessageBea implements Serializable {

        private AtBean at;
        /**
         * A CommentsBean counter, unrelated to the item's own comments field of type
         * MomentsListEntity.
         */
        private CommentsBean comments;
        private LikeBean like;
        private AuditBean audit;

        public AtBean getAt() {
            return at;
        }

        public AuditBean getAudit() {
            return audit;
        }

        public CommentsBean getComments() {
            return comments;
        }

        public LikeBean getLike() {
            return like;
        }

        public void setAt(AtBean at) {
            this.at = at;
        }

        public void setAudit(AuditBean audit) {
            this.audit = audit;
        }

        public void setComments(CommentsBean comments) {
            this.comments = comments;
        }

        public void setLike(LikeBean like) {
            this.like = like;
        }

        /**
         * AtBean, CommentsBean and LikeBean share the same single int count, each starting at 0.
         */
        public class AtBean implements Serializable {

            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public class CommentsBean implements Serializable {

            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public class LikeBean implements Serializable {

            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * Only AuditBean adds a title next to its count; the title is null until set.
         */
        public class AuditBean implements Serializable{

            private int count;
            private String title;

            public int getCount() {
                return count;
            }

            public String getTitle() {
                return title;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * id, comment_id and content here are separate from the item's own id, content_id, reply_id
     * and content fields.
     */
    public class ReplyBean implements Serializable {
        private int id;
        private int comment_id;
        private String content;

        public int getComment_id() {
            return comment_id;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

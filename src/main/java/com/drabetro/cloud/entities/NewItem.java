/*
 * Mutable model for one content entry in a list, filled through setters or the constructors and
 * read through matching getters. Its images string and thumbs list hold the same image entries in
 * two forms, joined and split on '$'. getImages and getThumbs each rebuild their form from the
 * other on demand, so data may arrive in either form. equals and hashCode both use contentid,
 * appid, siteid, title, url, type, poster_id and row_area, so items can serve as hash keys on
 * those fields. An item may also hold child NewItem entries in lists, which PersonalMenuEntity
 * uses for module header rows.
 */
package com.drabetro.cloud.entities;

import android.text.TextUtils;

import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.ctmediacloud.base.BaseViewDataEntity;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewItem extends BaseViewDataEntity {

    protected static final long serialVersionUID = 1L;
    protected String title;
    protected String summary;
    protected String thumb;
    /**
     * Image entries joined by '$'. Setting thumbs does not update this field; it is rebuilt only
     * by thumbsToImages, which getImages calls when this is null or empty.
     */
    protected String images;
    protected String url;
    protected String contentid;
    /**
     * Starts as "10001" for the no-argument and two-argument constructors. The twelve-argument
     * constructor overwrites it with whatever it is given, including null.
     */
    protected String siteid = "10001";
    protected int appid;
    protected String live_starttime;
    /**
     * Marked transient, so Java serialization skips it and it is null after a round trip. It is
     * also left out of equals and hashCode.
     */
    public transient String highlightWord;
    protected int rootMenuId;
    /**
     * List form of images; getThumbs fills it from images when it is null or empty.
     */
    protected List<String> thumbs;
    protected int type;
    protected int poster_id;
    private int total;
    protected long explosureTime;
    protected int isReaded;
    /**
     * Transient like highlightWord, so it reads 0 after a serialization round trip.
     */
    public transient int position;
    /**
     * Initialised to -1, so an item that never received a value reads -1 rather than the int
     * default 0. vote_status works the same way.
     */
    protected int live_is_start = -1;
    /**
     * Defaults to 1, and has_ident below defaults to true, unlike the zero or false defaults of
     * most other fields.
     */
    protected int thumb_ratio = 1;
    protected String recId;
    protected String infoid;
    protected String wapurl;
    protected int is_verify;
    protected String palytime;
    protected boolean isExplosured;
    protected int menuid;
    protected int row_area;
    protected int vote_status = -1;
    protected boolean show_read_label;
    protected int pv;
    protected int comments;
    protected String source;
    protected String published;
    protected String commonid;
    protected boolean has_ident = true;
    protected boolean is_hot_content;
    protected int newsid;
    protected String producer;
    protected String audio_url;
    protected int thumbs_view_count;
    protected int is_subscribed;
    private String content_id;
    protected String created;
    private String icon_url;
    protected String timepoint;
    protected int live_stat;
    protected int account_type;
    private int enablecopyright;
    protected String algInfo;
    protected String infotype;
    private String module_type;
    private float interval;
    private String category;
    private String list_id;
    private String hot_num;
    private int digg;
    private int ontop;
    /**
     * Child entries; PersonalMenuEntity puts a module's items here on a header item. Not part of
     * equals or hashCode.
     */
    private List<NewItem> lists;
    private ListItemEntity group;
    private boolean is_digg;
    private boolean isSpecial;
    private String time;
    private int style;
    private String component_type;
    private boolean local;
    private String from;
    private PropertyEntity property;
    private String share_image;
    private String share_url;
    private int isapp;
    private String avatar;
    protected String video;
    public String account_name;
    public String savedFileName;

    /**
     * Leaves every field at its declared default, including siteid "10001".
     */
    public NewItem() {
    }

    /**
     * Sets only contentid and appid; everything else keeps its declared default.
     */
    public NewItem(String contentid, int appid) {
        super();
        this.contentid = contentid;
        this.appid = appid;
    }

    /**
     * Assigns each argument directly. The thumbs list is kept by reference, so later edits to the
     * caller's list show up here, and siteid replaces the default even when null.
     */
    public NewItem(String contentid, String title, String summary, String thumb, int appid, int comments, int menuid, String images, String url, String palytime, List<String> thumbs, String siteid) {
        this.contentid = contentid;
        this.title = title;
        this.summary = summary;
        this.thumb = thumb;
        this.appid = appid;
        this.comments = comments;
        this.menuid = menuid;
        this.images = images;
        this.url = url;
        this.palytime = palytime;
        this.thumbs = thumbs;
        this.siteid = siteid;
    }

    public String getAccount_name() {
        return account_name;
    }

    public int getAccount_type() {
        return account_type;
    }

    public int getAppid() {
        return appid;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCategory() {
        return category;
    }

    public int getComments() {
        return comments;
    }

    public String getCommonid() {
        return commonid;
    }

    public String getComponent_type() {
        return component_type;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getContentid() {
        return contentid;
    }

    public String getCreated() {
        return created;
    }

    public int getDigg() {
        return digg;
    }

    public int getEnablecopyright() {
        return enablecopyright;
    }

    public long getExplosureTime() {
        return explosureTime;
    }

    public String getFrom() {
        return from;
    }

    public ListItemEntity getGroup() {
        return group;
    }

    public String getHot_num() {
        return hot_num;
    }

    public String getIcon_url() {
        return icon_url;
    }

    /**
     * Lazily derives images: when it is null or empty, thumbsToImages joins thumbs into it, so [a,
     * b] becomes "a$b". The field is written as a side effect. If thumbs is also empty, the
     * original null or "" is returned.
     */
    public String getImages() {
        if (TextUtils.isEmpty(this.images)) {
            thumbsToImages();
        }
        return images;
    }

    public float getInterval() {
        return interval;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public int getIsapp() {
        return isapp;
    }

    public String getList_id() {
        return list_id;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public int getLive_is_start() {
        return live_is_start;
    }

    public String getLive_starttime() {
        return live_starttime;
    }

    public int getLive_stat() {
        return live_stat;
    }

    public int getMenuId() {
        return menuid;
    }

    public String getModule_type() {
        return module_type;
    }

    public int getNewsid() {
        return newsid;
    }

    public int getOntop() {
        return ontop;
    }

    public String getPalytime() {
        return palytime;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public PropertyEntity getProperty() {
        return property;
    }

    public String getPublished() {
        return published;
    }

    public int getPv() {
        return pv;
    }

    public int getRootMenuId() {
        return rootMenuId;
    }

    public int getRow_area() {
        return row_area;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getSource() {
        return source;
    }

    public int getStyle() {
        return style;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public int getThumb_ratio() {
        return thumb_ratio;
    }

    /**
     * Lazily derives thumbs: when it is null or empty, imagesToThumbs splits images into a new
     * list, so "a$b" becomes [a, b]. The field itself is returned, so a caller that changes the
     * list changes this item. If images is also empty, the null or empty list comes back as is.
     */
    public List<String> getThumbs() {
        if (thumbs == null || thumbs.size() == 0) {
            imagesToThumbs();
        }
        return thumbs;
    }

    public int getThumbs_view_count() {
        return thumbs_view_count;
    }

    public String getTime() {
        return time;
    }

    public String getTimepoint() {
        return timepoint;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public int getVote_status() {
        return vote_status;
    }

    public String getWapurl() {
        return wapurl;
    }

    public boolean isHas_ident() {
        return has_ident;
    }

    public boolean isIsExplosured() {
        return isExplosured;
    }

    public boolean isIsSpecial() {
        return isSpecial;
    }

    public boolean isIs_digg() {
        return is_digg;
    }

    public boolean isIs_hot_content() {
        return is_hot_content;
    }

    /**
     * Returns the raw int flag despite the is prefix; isIs_verify below does the same.
     */
    public int isIs_subscribed() {
        return is_subscribed;
    }

    public int isIs_verify() {
        return is_verify;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isShow_read_label() {
        return show_read_label;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setCommonid(String commonid) {
        this.commonid = commonid;
    }

    public void setComponent_type(String component_type) {
        this.component_type = component_type;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public void setEnablecopyright(int enablecopyright) {
        this.enablecopyright = enablecopyright;
    }

    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroup(ListItemEntity group) {
        this.group = group;
    }

    public void setHas_ident(boolean has_ident) {
        this.has_ident = has_ident;
    }

    public void setHot_num(String hot_num) {
        this.hot_num = hot_num;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public void setIsExplosured(boolean isExplosured) {
        this.isExplosured = isExplosured;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public void setIsSpecial(boolean specialFlag) {
        this.isSpecial = specialFlag;
    }

    public void setIs_digg(boolean is_digg) {
        this.is_digg = is_digg;
    }

    public void setIs_hot_content(boolean is_hot_content) {
        this.is_hot_content = is_hot_content;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setIs_verify(int is_verify) {
        this.is_verify = is_verify;
    }

    public void setIsapp(int isapp) {
        this.isapp = isapp;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public void setLive_is_start(int live_is_start) {
        this.live_is_start = live_is_start;
    }

    public void setLive_starttime(String live_starttime) {
        this.live_starttime = live_starttime;
    }

    public void setLive_stat(int live_stat) {
        this.live_stat = live_stat;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setMenuId(int id) {
        this.menuid = id;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public void setOntop(int ontop) {
        this.ontop = ontop;
    }

    /**
     * Maps a source that StringUtils.isEmpty reports as empty to "" before passing it to the base
     * class, so an empty-looking source is always passed on as "".
     */
    @Override
    public void setPageSource(String source) {
        String pageSource = StringUtils.isEmpty(source) ? "" : source;
        super.setPageSource(pageSource);
    }

    public void setPalytime(String palytime) {
        this.palytime = palytime;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public void setProperty(PropertyEntity property) {
        this.property = property;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setRootMenuId(int rootMenuId) {
        this.rootMenuId = rootMenuId;
    }

    public void setRow_area(int row_area) {
        this.row_area = row_area;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShow_read_label(boolean show_read_label) {
        this.show_read_label = show_read_label;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumb_ratio(int thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public void setThumbs_view_count(int thumbs_view_count) {
        this.thumbs_view_count = thumbs_view_count;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimepoint(String timepoint) {
        this.timepoint = timepoint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVote_status(int vote_status) {
        this.vote_status = vote_status;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    /**
     * Joins thumbs into images with '$' only between entries: [a, b, c] gives "a$b$c" and [a]
     * gives "a". When thumbs is null or empty nothing changes, so the old images content survives.
     * A null entry becomes the text "null" through StringBuffer.append.
     */
    public void thumbsToImages() {
        if (this.thumbs != null && this.thumbs.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < this.thumbs.size(); i++) {
                sb.append(this.thumbs.get(i));
                if (i != this.thumbs.size() - 1) {
                    sb.append("$");
                }
            }
            this.images = sb.toString();
        }
    }

    /**
     * Items are equal when contentid, title, url, siteid, appid, poster_id, type and row_area all
     * match. url and siteid also match when both are null, but the other item's contentid and
     * title must be non-null, so two items with null titles are never equal. Anything that is not
     * a NewItem, including null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NewItem)) {
            return false;
        }
        NewItem newitem = (NewItem) obj;
        if (newitem == null || newitem.getContentid() == null || !newitem.getContentid().equals(contentid)) {
            return false;
        }

        // url and siteid are compared null-safely on both sides. title is compared by calling
        // equals on the other item's value, so a null title on this item matches nothing.
        boolean ret = ((newitem.getUrl() == null && url == null) || (newitem.getUrl() != null && newitem.getUrl().equals(url)))
                && newitem.getTitle() != null && newitem.getTitle().equals(title) && newitem.getAppid() == appid
                && newitem.getPoster_id() == poster_id && ((newitem.getSiteid() == null && siteid == null) || (newitem.getSiteid() != null && newitem.getSiteid().equals(siteid))) && newitem.getType() == type && newitem.getRow_area() == row_area;
        return ret;
    }

    /**
     * Hashes the concatenation of the fields that equals uses, so equal items give equal hashes; a
     * null field becomes the text "null". For contentid "7", appid 2, siteid "10001", title "t",
     * url null and zero type, poster_id and row_area, the string is "7210001tnull000". Different
     * field values can join into the same string, which only causes a collision, since equals
     * still tells such items apart.
     */
    @Override
    public int hashCode() {
        return (contentid + appid + siteid + title + url + type + poster_id + row_area).hashCode();
    }

    /**
     * Replaces thumbs with a new ArrayList split from images on '$', and does nothing when images
     * is null or empty. String.split drops trailing empty strings, so "a$b$" gives [a, b], while
     * "a$$b" keeps the empty middle entry as [a, "", b].
     */
    public void imagesToThumbs() {
        if (!TextUtils.isEmpty(images)) {
            thumbs = new ArrayList<String>();
            // '$' is a regex end anchor, so it is escaped to split on the literal character.
            String[] arr = images.split("\\$");
            for (int i = 0; i < arr.length; i++) {
                thumbs.add(arr[i]);
            }
        }
    }

}

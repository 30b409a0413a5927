/*
 * Menu child record that extends ResultEntity and is tied by @Table to menuchilds. It can nest:
 * lists holds more MenuChildEntity objects, list and images hold NewsDetailEntity objects, and the
 * inner Slider and Conten classes each carry an id and a type. Most members are plain accessors.
 * getContentId and getType work out their results: the first prefers the nested Conten id, and the
 * second substitutes "list" for an empty type. Every constructor leaves type as "list" except the
 * two that take it as an argument.
 */
package com.drabetro.cloud.entities;

import android.text.TextUtils;

import cloud.app.common.db.Id;
import cloud.app.common.db.Unique;
import cloud.app.common.db.Column;
import cloud.app.common.db.Table;

import com.drabetro.ctmediacloud.base.ResultEntity;

import java.io.Serializable;
import java.util.List;

@Table("menuchilds")
public class MenuChildEntity extends ResultEntity {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(insertable = false)
    private int menuchildsid;
    @Id
    @Unique
    private int menuid;
    private String desc;
    /**
     * Starts as "list". getType also returns "list" when this field is null or empty, but toString
     * prints the raw value, so after setType(null) getType gives "list" and toString shows
     * type=null.
     */
    @Id
    private String type = "list";
    @Id
    private int sort;
    @Id
    private int listid;
    @Id
    private int parentid;
    /**
     * Defaults to -1, and no constructor changes it.
     */
    @Id
    private int categoryid = -1;
    private String name;
    private String icon;
    private String iconcolor;
    private String channelId;
    private int appid;

    private int id;
    private int siteid;
    private String description;
    private int recommend;
    private int state;
    /**
     * Separate from the int recommend. The overloaded setRecommend picks the field by argument
     * type: setRecommend(1) writes recommend, and setRecommend(true) writes isRecommend.
     */
    private boolean isRecommend = false;
    /**
     * Defaults to -1 until setIsuse is called.
     */
    private int isuse = -1;
    private String title;
    private String url;
    private String wapurl;
    private int position;
    /**
     * Held as a long here, not as text.
     */
    private long created;
    private Slider slider; //轮播图
    private Conten content;
    /**
     * Package-private, unlike its neighbours, and holds child menu entries of the same type; the
     * six-argument parentId constructor stores the given list reference directly.
     */
    List<MenuChildEntity> lists;
    private String videourl;
    private int areaid;
    private List<NewsDetailEntity> list;
    private List<NewsDetailEntity> images;//图片列表
    private int list_type;//列表样式
    private int cohereType;//布局宽窄类型
    private int channelBanner;//banner
    /**
     * getContentId returns this field only when content is null.
     */
    private int contentId;//轮播

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public int getChannelBanner() {
        return channelBanner;
    }

    public void setChannelBanner(int channelBanner) {
        this.channelBanner = channelBanner;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getCohereType() {
        return cohereType;
    }

    public void setCohereType(int cohereType) {
        this.cohereType = cohereType;
    }

    public Conten getContent() {
        return content;
    }

    public void setContent(Conten content) {
        this.content = content;
    }

    /**
     * A Conten that is present always wins. With content id 7 and contentId 3 set through
     * setContentId, the result is 7; with content null, the result is 3.
     */
    public int getContentId() {
        if (content != null) {
            return content.getId();
        }
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<NewsDetailEntity> getImages() {
        return images;
    }

    public void setImages(List<NewsDetailEntity> images) {
        this.images = images;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public List<NewsDetailEntity> getList() {
        return list;
    }

    public void setList(List<NewsDetailEntity> list) {
        this.list = list;
    }

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public int getListid() {
        return listid;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public List<MenuChildEntity> getLists() {
        return lists;
    }

    public void setLists(List<MenuChildEntity> lists) {
        this.lists = lists;
    }

    public int getMenuchildsid() {
        return menuchildsid;
    }

    public void setMenuchildsid(int menuchildsid) {
        this.menuchildsid = menuchildsid;
    }

    public int getMenuid() {
        return menuid;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * Same name as setRecommend(int), but it writes isRecommend; isRecommend() reads it back.
     */
    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getSiteid() {
        return siteid;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public Slider getSlider() {
        return slider;
    }

    public void setSlider(Slider slider) {
        this.slider = slider;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so this never returns null or an empty
     * string.
     */
    public String getType() {
        if (TextUtils.isEmpty(type))
            return "list";
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getWapurl() {
        return wapurl;
    }

    public void setWapurl(String wapurl) {
        this.wapurl = wapurl;
    }

    /**
     * Prints only part of the fields. channelId, created, videourl, areaid, list, images,
     * list_type, cohereType, channelBanner, contentId and wapurl do not appear. slider and content
     * use Object's default toString, and lists calls each child's toString in turn, so deep trees
     * produce long strings.
     */
    @Override
    public String toString() {
        return "MenuChildEntity [menuchildsid=" + menuchildsid + ", menuid=" + menuid + ", type=" + type + ", sort=" + sort + ", listid="
                + listid + ", parentid=" + parentid + ", categoryid=" + categoryid + ", icon=" + icon + ", iconcolor=" + iconcolor + ", isuse=" + isuse + ", title=" + title
                + ", url=" + url + ", appid=" + appid + ", name=" + name + ", position=" + position + ", id=" + id + ", siteid=" + siteid + ", description=" + description
                + ", recommend=" + recommend + ", state=" + state + ", desc=" + desc + ", isRecommend=" + isRecommend + ", slider=" + slider + ", content=" + content +
                ", lists=" + lists + "]";
    }

    /**
     * Stores type exactly as passed. A null argument is saved as null, although getType still
     * reports "list".
     */
    public MenuChildEntity(int menuid, int sort, int listid, String type, String name, String icon, String iconcolor, int appid) {
        this.menuid = menuid;
        this.sort = sort;
        this.listid = listid;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.iconcolor = iconcolor;
        this.appid = appid;
    }

    /**
     * Same as the eight-argument form, plus channelId.
     */
    public MenuChildEntity(int menuid, int sort, int listid, String type, String name, String icon, String iconcolor, int appid, String channelId) {
        this.menuid = menuid;
        this.sort = sort;
        this.listid = listid;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.iconcolor = iconcolor;
        this.appid = appid;
        this.channelId = channelId;
    }

    public MenuChildEntity() {
    }

    /**
     * Sets type to "list" explicitly. sort stays 0, categoryid stays -1 and isuse stays -1.
     */
    public MenuChildEntity(int parentId, int menuid, String name, String title, int listId) {
        this.type = "list";
        this.parentid = parentId;
        this.listid = listId;
        this.menuid = menuid;
        this.name = name;
        this.title = title;
    }

    /**
     * Same as the five-argument form, plus the lists reference for nested children.
     */
    public MenuChildEntity(int parentId, int menuid, String name, String title, int listId, List<MenuChildEntity> lists) {
        this.type = "list";
        this.parentid = parentId;
        this.listid = listId;
        this.menuid = menuid;
        this.name = name;
        this.title = title;
        this.lists = lists;
    }

    /**
     * Sets only parentid, and every other field keeps its default, including type "list".
     */
    public MenuChildEntity(int parentid) {
        this.parentid = parentid;
    }

    /**
     * Being a non-static inner class, each Slider keeps a reference to its enclosing
     * MenuChildEntity. Creating one therefore needs an outer instance, and serializing it also
     * writes that outer object.
     */
    public class Slider implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Also an inner class tied to its outer MenuChildEntity. When present, its id replaces the
     * outer contentId in getContentId.
     */
    public class Conten implements Serializable {
        private static final long serialVersionUID = 1L;
        private int id;
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

/*
 * Response model that adds a data payload to ResultEntity. The payload is a CommonEntity carrying
 * one String per named key, each reached through a plain getter and setter. CommonEntity is a
 * non-static inner class, so each instance holds a hidden reference to its enclosing
 * BaseResultEntity. Java serialization of a CommonEntity therefore also writes that enclosing
 * object. Its toString prints only a subset of the keys.
 */
package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

public class BaseResultEntity extends ResultEntity {

    /**
     * Kept at 1 so serialized forms stay readable; changing it makes previously stored instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until setData is called; callers reading keys must check it first.
     */
    private CommonEntity data;

    public CommonEntity getData() {
        return data;
    }

    public void setData(CommonEntity data) {
        this.data = data;
    }

    /**
     * Needs an existing BaseResultEntity to be created, because as a non-static inner class it is
     * bound to one enclosing instance.
     */
    public class CommonEntity implements Serializable {

        /**
         * Versions this inner class separately from the outer one; both must stay unchanged for
         * stored data to load.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Every key field is a String that starts as null. Nothing here validates, trims or
         * derives a value, so a key that is never set stays null.
         */
        private String common;
        private String post;
        private String page;
        private String slide;
        private String home;
        private String start;
        private String flash;
        private String control;
        private String hotlist;
        private String recommendwords;
        private String index;

        /**
         * The blank-line grouping of fields has no effect on behaviour; each field is independent
         * of its neighbours.
         */
        private String service;
        private String servicelist;
        private String servicesearch;

        private String lbs;
        private String type;
        private String district;
        private String brand;
        private String area;
        private String arealist;
        private String search;

        private String agreement;
        private String faq;

        private String suggestion;
        private String faqpost;
        private String faqdel;
        private String faqdetail;
        private String addorder;
        private String record;

        /**
         * stat, list, detail and get are separate from the politics-prefixed fields further down,
         * such as politicsstat; setting one never fills the other.
         */
        private String stat;
        private String digg;
        private String list;
        private String detail;
        private String get;

        private String praise;
        private String follow;
        private String myfollow;
        private String share;
        private String content;
        private String contentlist;
        private String related;
        private String comment;
        private String reply;
        private String report;
        private String sensitive;
        private String recommend;
        private String captcha;
        private String needcaptcha;
        private String resetpw;
        private String resendsms;
        private String validsms;
        private String vms;
        private String regist;
        private String quicklogin;
        private String cloudlogin;
        private String sociallogin;
        private String loginout;
        private String bindemail;
        private String bindsms;
        private String bindlogin;
        private String bindquick;
        private String bindregist;
        private String bindmobile;
        private String editthumb;
        private String editbasic;
        private String editpw;
        private String getmember;
        private String incheck;
        private String incode;
        private String mycode;
        private String newpw;
        private String checkphone;
        private String verifymobile;

        private String collection;
        private String mycollection;
        private String subscribe;
        private String mysubscribe;
        private String cancelcollection;
        private String unsubscribe;
        private String summary;
        /**
         * This String named data shadows the outer class's CommonEntity field of the same name, so
         * inside CommonEntity data always means this String.
         */
        private String data;
        private String destroynotice;
        private String newlist;
        private String newcom;
        private String wb;
        private String wx;
        private String wechat;
        private String datalist;

        private String mylist;
        private String setting;
        private String subscribelist;
        private String group;
        private String grouplist;

        private String article;

        private String collected;

        private String evaluation;
        private String support;
        private String mycomment;

        /**
         * mycommon is a field distinct from common; the two are read and written independently.
         */
        private String mycommon;
        private String account;
        private String integral;
        private String sign;
        private String config;

        private String create;
        private String politicscreate;
        private String politicstype;
        private String politicslist;

        private String publish;
        private String politicsarea;

        private String politicsaccount;
        private String politicsstat;

        private String politicsdetail;
        private String politicsdigg;

        private String politicsrecommend;
        private String politicsfollow;
        private String blacklist;

        private String menu;
        private String mypoliticslist;

        private String searchhistory;

        /**
         * Last key field; any new key needs its own field, getter, setter and, if it should print,
         * an entry in toString.
         */
        private String advdetail;

        /**
         * Getters are arranged alphabetically rather than in field order. Each returns the stored
         * reference as is, null when the key was never set.
         */
        public String getAccount() {
            return account;
        }

        public String getAddorder() {
            return addorder;
        }

        public String getAdvdetail() {
            return advdetail;
        }

        public String getAgreement() {
            return agreement;
        }

        public String getArea() {
            return area;
        }

        public String getArealist() {
            return arealist;
        }

        public String getArticle() {
            return article;
        }

        public String getBindemail() {
            return bindemail;
        }

        public String getBindlogin() {
            return bindlogin;
        }

        public String getBindmobile() {
            return bindmobile;
        }

        public String getBindquick() {
            return bindquick;
        }

        public String getBindregist() {
            return bindregist;
        }

        public String getBindsms() {
            return bindsms;
        }

        public String getBlacklist() {
            return blacklist;
        }

        public String getBrand() {
            return brand;
        }

        public String getCancelcollection() {
            return cancelcollection;
        }

        public String getCaptcha() {
            return captcha;
        }

        public String getCheckphone() {
            return checkphone;
        }

        public String getCloudlogin() {
            return cloudlogin;
        }

        public String getCollected() {
            return collected;
        }

        public String getCollection() {
            return collection;
        }

        public String getComment() {
            return comment;
        }

        /**
         * common is the first value toString prints.
         */
        public String getCommon() {
            return common;
        }

        public String getConfig() {
            return config;
        }

        public String getContent() {
            return content;
        }

        public String getContentlist() {
            return contentlist;
        }

        public String getControl() {
            return control;
        }

        public String getCreate() {
            return create;
        }

        /**
         * Returns the inner String field, not the outer getData's CommonEntity, because of the
         * shadowing noted on the field.
         */
        public String getData() {
            return data;
        }

        public String getDatalist() {
            return datalist;
        }

        public String getDestroynotice() {
            return destroynotice;
        }

        public String getDetail() {
            return detail;
        }

        public String getDigg() {
            return digg;
        }

        public String getDistrict() {
            return district;
        }

        public String getEditbasic() {
            return editbasic;
        }

        public String getEditpw() {
            return editpw;
        }

        public String getEditthumb() {
            return editthumb;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public String getFaq() {
            return faq;
        }

        public String getFaqdel() {
            return faqdel;
        }

        public String getFaqdetail() {
            return faqdetail;
        }

        public String getFaqpost() {
            return faqpost;
        }

        public String getFlash() {
            return flash;
        }

        public String getFollow() {
            return follow;
        }

        /**
         * Named getGet only because the field itself is called get.
         */
        public String getGet() {
            return get;
        }

        public String getGetmember() {
            return getmember;
        }

        public String getGroup() {
            return group;
        }

        public String getGrouplist() {
            return grouplist;
        }

        public String getHome() {
            return home;
        }

        public String getHotlist() {
            return hotlist;
        }

        public String getIncheck() {
            return incheck;
        }

        public String getIncode() {
            return incode;
        }

        public String getIndex() {
            return index;
        }

        public String getIntegral() {
            return integral;
        }

        public String getLbs() {
            return lbs;
        }

        public String getList() {
            return list;
        }

        public String getLoginout() {
            return loginout;
        }

        public String getMenu() {
            return menu;
        }

        public String getMycode() {
            return mycode;
        }

        public String getMycollection() {
            return mycollection;
        }

        public String getMycomment() {
            return mycomment;
        }

        public String getMycommon() {
            return mycommon;
        }

        public String getMyfollow() {
            return myfollow;
        }

        public String getMylist() {
            return mylist;
        }

        public String getMypoliticslist() {
            return mypoliticslist;
        }

        public String getMysubscribe() {
            return mysubscribe;
        }

        public String getNeedcaptcha() {
            return needcaptcha;
        }

        public String getNewcom() {
            return newcom;
        }

        public String getNewlist() {
            return newlist;
        }

        public String getNewpw() {
            return newpw;
        }

        public String getPage() {
            return page;
        }

        public String getPoliticsaccount() {
            return politicsaccount;
        }

        public String getPoliticsarea() {
            return politicsarea;
        }

        public String getPoliticscreate() {
            return politicscreate;
        }

        public String getPoliticsdetail() {
            return politicsdetail;
        }

        public String getPoliticsdigg() {
            return politicsdigg;
        }

        public String getPoliticsfollow() {
            return politicsfollow;
        }

        public String getPoliticslist() {
            return politicslist;
        }

        public String getPoliticsrecommend() {
            return politicsrecommend;
        }

        public String getPoliticsstat() {
            return politicsstat;
        }

        public String getPoliticstype() {
            return politicstype;
        }

        public String getPost() {
            return post;
        }

        public String getPraise() {
            return praise;
        }

        public String getPublish() {
            return publish;
        }

        public String getQuicklogin() {
            return quicklogin;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getRecommendwords() {
            return recommendwords;
        }

        public String getRecord() {
            return record;
        }

        public String getRegist() {
            return regist;
        }

        public String getRelated() {
            return related;
        }

        public String getReply() {
            return reply;
        }

        public String getReport() {
            return report;
        }

        public String getResendsms() {
            return resendsms;
        }

        public String getResetpw() {
            return resetpw;
        }

        public String getSearch() {
            return search;
        }

        public String getSearchhistory() {
            return searchhistory;
        }

        public String getSensitive() {
            return sensitive;
        }

        public String getService() {
            return service;
        }

        public String getServicelist() {
            return servicelist;
        }

        public String getServicesearch() {
            return servicesearch;
        }

        public String getSetting() {
            return setting;
        }

        public String getShare() {
            return share;
        }

        public String getSign() {
            return sign;
        }

        public String getSlide() {
            return slide;
        }

        public String getSociallogin() {
            return sociallogin;
        }

        public String getStart() {
            return start;
        }

        public String getStat() {
            return stat;
        }

        public String getSubscribe() {
            return subscribe;
        }

        public String getSubscribelist() {
            return subscribelist;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public String getSummary() {
            return summary;
        }

        public String getSupport() {
            return support;
        }

        public String getType() {
            return type;
        }

        public String getUnsubscribe() {
            return unsubscribe;
        }

        public String getValidsms() {
            return validsms;
        }

        public String getVerifymobile() {
            return verifymobile;
        }

        public String getVms() {
            return vms;
        }

        public String getWb() {
            return wb;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWx() {
            return wx;
        }

        /**
         * Setters are alphabetical too. Each stores its argument unchanged, accepts null, and
         * overwrites any earlier value without merging.
         */
        public void setAccount(String account) {
            this.account = account;
        }

        public void setAddorder(String addorder) {
            this.addorder = addorder;
        }

        public void setAdvdetail(String advdetail) {
            this.advdetail = advdetail;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setArealist(String arealist) {
            this.arealist = arealist;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public void setBindemail(String bindemail) {
            this.bindemail = bindemail;
        }

        public void setBindlogin(String bindlogin) {
            this.bindlogin = bindlogin;
        }

        public void setBindmobile(String bindmobile) {
            this.bindmobile = bindmobile;
        }

        public void setBindquick(String bindquick) {
            this.bindquick = bindquick;
        }

        public void setBindregist(String bindregist) {
            this.bindregist = bindregist;
        }

        public void setBindsms(String bindsms) {
            this.bindsms = bindsms;
        }

        public void setBlacklist(String blacklist) {
            this.blacklist = blacklist;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCancelcollection(String cancelcollection) {
            this.cancelcollection = cancelcollection;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        public void setCheckphone(String checkphone) {
            this.checkphone = checkphone;
        }

        public void setCloudlogin(String cloudlogin) {
            this.cloudlogin = cloudlogin;
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCommon(String common) {
            this.common = common;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentlist(String contentlist) {
            this.contentlist = contentlist;
        }

        public void setControl(String control) {
            this.control = control;
        }

        public void setCreate(String create) {
            this.create = create;
        }

        /**
         * Writes the inner String data; the outer payload reference is changed only through the
         * outer setData.
         */
        public void setData(String data) {
            this.data = data;
        }

        public void setDatalist(String datalist) {
            this.datalist = datalist;
        }

        public void setDestroynotice(String destroynotice) {
            this.destroynotice = destroynotice;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDigg(String digg) {
            this.digg = digg;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setEditbasic(String editbasic) {
            this.editbasic = editbasic;
        }

        public void setEditpw(String editpw) {
            this.editpw = editpw;
        }

        public void setEditthumb(String editthumb) {
            this.editthumb = editthumb;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public void setFaq(String faq) {
            this.faq = faq;
        }

        public void setFaqdel(String faqdel) {
            this.faqdel = faqdel;
        }

        public void setFaqdetail(String faqdetail) {
            this.faqdetail = faqdetail;
        }

        public void setFaqpost(String faqpost) {
            this.faqpost = faqpost;
        }

        public void setFlash(String flash) {
            this.flash = flash;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public void setGet(String get) {
            this.get = get;
        }

        public void setGetmember(String getmember) {
            this.getmember = getmember;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setGrouplist(String grouplist) {
            this.grouplist = grouplist;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public void setHotlist(String hotlist) {
            this.hotlist = hotlist;
        }

        public void setIncheck(String incheck) {
            this.incheck = incheck;
        }

        public void setIncode(String incode) {
            this.incode = incode;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setLbs(String lbs) {
            this.lbs = lbs;
        }

        public void setList(String list) {
            this.list = list;
        }

        public void setLoginout(String loginout) {
            this.loginout = loginout;
        }

        public void setMenu(String menu) {
            this.menu = menu;
        }

        public void setMycode(String mycode) {
            this.mycode = mycode;
        }

        public void setMycollection(String mycollection) {
            this.mycollection = mycollection;
        }

        public void setMycomment(String mycomment) {
            this.mycomment = mycomment;
        }

        public void setMycommon(String mycommon) {
            this.mycommon = mycommon;
        }

        public void setMyfollow(String myfollow) {
            this.myfollow = myfollow;
        }

        public void setMylist(String mylist) {
            this.mylist = mylist;
        }

        public void setMypoliticslist(String mypoliticslist) {
            this.mypoliticslist = mypoliticslist;
        }

        public void setMysubscribe(String mysubscribe) {
            this.mysubscribe = mysubscribe;
        }

        public void setNeedcaptcha(String needcaptcha) {
            this.needcaptcha = needcaptcha;
        }

        public void setNewcom(String newcom) {
            this.newcom = newcom;
        }

        public void setNewlist(String newlist) {
            this.newlist = newlist;
        }

        public void setNewpw(String newpw) {
            this.newpw = newpw;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPoliticsaccount(String politicsaccount) {
            this.politicsaccount = politicsaccount;
        }

        public void setPoliticsarea(String politicsarea) {
            this.politicsarea = politicsarea;
        }

        public void setPoliticscreate(String politicscreate) {
            this.politicscreate = politicscreate;
        }

        public void setPoliticsdetail(String politicsdetail) {
            this.politicsdetail = politicsdetail;
        }

        public void setPoliticsdigg(String politicsdigg) {
            this.politicsdigg = politicsdigg;
        }

        public void setPoliticsfollow(String politicsfollow) {
            this.politicsfollow = politicsfollow;
        }

        public void setPoliticslist(String politicslist) {
            this.politicslist = politicslist;
        }

        public void setPoliticsrecommend(String politicsrecommend) {
            this.politicsrecommend = politicsrecommend;
        }

        public void setPoliticsstat(String politicsstat) {
            this.politicsstat = politicsstat;
        }

        public void setPoliticstype(String politicstype) {
            this.politicstype = politicstype;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public void setQuicklogin(String quicklogin) {
            this.quicklogin = quicklogin;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setRecommendwords(String recommendwords) {
            this.recommendwords = recommendwords;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public void setRegist(String regist) {
            this.regist = regist;
        }

        public void setRelated(String related) {
            this.related = related;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public void setResendsms(String resendsms) {
            this.resendsms = resendsms;
        }

        public void setResetpw(String resetpw) {
            this.resetpw = resetpw;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public void setSearchhistory(String searchhistory) {
            this.searchhistory = searchhistory;
        }

        public void setSensitive(String sensitive) {
            this.sensitive = sensitive;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setServicelist(String servicelist) {
            this.servicelist = servicelist;
        }

        public void setServicesearch(String servicesearch) {
            this.servicesearch = servicesearch;
        }

        public void setSetting(String setting) {
            this.setting = setting;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSlide(String slide) {
            this.slide = slide;
        }

        public void setSociallogin(String sociallogin) {
            this.sociallogin = sociallogin;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public void setSubscribe(String subscribe) {
            this.subscribe = subscribe;
        }

        public void setSubscribelist(String subscribelist) {
            this.subscribelist = subscribelist;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnsubscribe(String unsubscribe) {
            this.unsubscribe = unsubscribe;
        }

        public void setValidsms(String validsms) {
            this.validsms = validsms;
        }

        public void setVerifymobile(String verifymobile) {
            this.verifymobile = verifymobile;
        }

        public void setVms(String vms) {
            this.vms = vms;
        }

        public void setWb(String wb) {
            this.wb = wb;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        /**
         * Prints 29 keys in a fixed order, from common to menu; the others, such as service,
         * politicslist or advdetail, never appear. Unset keys print as "null" through string
         * concatenation.
         */
        @Override
        public String toString() {
            return "CommonEntity [common=" + common + ", post=" + post
                    + ", captcha=" + captcha + ", resendsms=" + resendsms
                    + ", regist=" + regist + ", quicklogin=" + quicklogin
                    + ", cloudlogin=" + cloudlogin + ", resetpw=" + resetpw
                    + ", validsms=" + validsms + ", newpw=" + newpw
                    + ", sociallogin=" + sociallogin + ", bindlogin="
                    + bindlogin + ", bindquick=" + bindquick + ", bindregist="
                    + bindregist + ", loginout=" + loginout + ", getmember="
                    + getmember + ", bindemail=" + bindemail + ", bindmobile="
                    + bindmobile + ", bindsms=" + bindsms + ", editbasic="
                    + editbasic + ", editpw=" + editpw + ", editthumb="
                    + editthumb + ", datalist=" + datalist + ", mylist="
                    + mylist + ", setting=" + setting + ", content=" + content
                    + ", grouplist=" + grouplist + ", list=" + list + ", menu="
                    + menu + "]";
        }
    }
}

package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The "start" part of the start data: splash ads (launch), about texts, config, display styles,
 * super settings and the silence (grayscale) style. Every part may be missing, so callers check
 * for null.
 */
public class SplashStartEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private Launch launch;
    private About about;
    private Config config;
    private Display display;
    private SuperSetting supersetting;
    // 1 renders the app in grayscale.
    private int silenceStyle;

    public About getAbout() {
        return about;
    }

    public Config getConfig() {
        return config;
    }

    public Display getDisplay() {
        return display;
    }

    public Launch getLaunch() {
        return launch;
    }

    public int getSilenceStyle() {
        return silenceStyle;
    }

    public SuperSetting getSupersetting() {
        return supersetting;
    }

    public void setAbout(About about) {
        this.about = about;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public void setLaunch(Launch launch) {
        this.launch = launch;
    }

    public void setSilenceStyle(int silenceStyle) {
        this.silenceStyle = silenceStyle;
    }

    public void setSupersetting(SuperSetting supersetting) {
        this.supersetting = supersetting;
    }

    /**
     * Splash ads: poster is the list one ad is picked from at random, ad holds the countdown time
     * shown with it.
     */
    public static class Launch implements Serializable {

        private static final long serialVersionUID = 1L;
        private List<Ad> poster;
        private Ad ad;

        public Ad getAd() {
            return ad;
        }

        public List<Ad> getPoster() {
            return poster;
        }

        public void setAd(Ad ad) {
            this.ad = ad;
        }

        public void setPoster(List<Ad> poster) {
            this.poster = poster;
        }

        /**
         * One splash ad. state false turns it off; time is its length in seconds; is_skip 1 lets a
         * tap on the countdown skip it; has_ident shows the ad marker. A tap on the image opens
         * url, or the article contentid when url is empty.
         */
        public static class Ad implements Serializable {

            private static final long serialVersionUID = 1L;
            private int poster_id;
            private int appid;
            private int contentid;
            private String title;
            private String url;
            private String image;
            private String image_bottom;
            private int time;
            private int is_skip;
            private boolean has_ident;
            private boolean state;

            public int getAppid() {
                return appid;
            }

            public int getContentid() {
                return contentid;
            }

            public String getImage() {
                return image;
            }

            public String getImage_bottom() {
                return image_bottom;
            }

            public int getIs_skip() {
                return is_skip;
            }

            public int getPoster_id() {
                return poster_id;
            }

            public int getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public boolean isHas_ident() {
                return has_ident;
            }

            public boolean isState() {
                return state;
            }

            public void setAppid(int appid) {
                this.appid = appid;
            }

            public void setContentid(int contentid) {
                this.contentid = contentid;
            }

            public void setHas_ident(boolean has_ident) {
                this.has_ident = has_ident;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setImage_bottom(String image_bottom) {
                this.image_bottom = image_bottom;
            }

            public void setIs_skip(int is_skip) {
                this.is_skip = is_skip;
            }

            public void setPoster_id(int poster_id) {
                this.poster_id = poster_id;
            }

            public void setState(boolean state) {
                this.state = state;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * About texts (HTML): the user agreement, the privacy policy and its version, and the third
     * party privacy policy.
     */
    public static class About implements Serializable {

        private static final long serialVersionUID = 1L;
        private String agreement;
        private String privacy_policy;
        private int agreement_version;
        private String thirdPrivacyPolicy;

        public String getAgreement() {
            return agreement;
        }

        public int getAgreement_version() {
            return agreement_version;
        }

        public String getPrivacy_policy() {
            return privacy_policy;
        }

        public String getThirdPrivacyPolicy() {
            return thirdPrivacyPolicy;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public void setAgreement_version(int agreement_version) {
            this.agreement_version = agreement_version;
        }

        public void setPrivacy_policy(String privacy_policy) {
            this.privacy_policy = privacy_policy;
        }

        public void setThirdPrivacyPolicy(String thirdPrivacyPolicy) {
            this.thirdPrivacyPolicy = thirdPrivacyPolicy;
        }
    }

    public static class Config implements Serializable {

        private static final long serialVersionUID = 1L;
        private Domain domain;
        /** The home template: 2 tabs, 3 grid, 4 cards, 5 bottom bar, other sliding menu. */
        private int template;
        /** The CDN address that cacheable requests go to. */
        private String cdn;
        /** The address of the app's logo picture, shown in place of the title on the grid home. */
        private String logo;

        public Domain getDomain() {
            return domain;
        }

        public int getTemplate() {
            return template;
        }

        public void setTemplate(int template) {
            this.template = template;
        }

        public String getCdn() {
            return cdn;
        }

        public void setCdn(String cdn) {
            this.cdn = cdn;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setDomain(Domain domain) {
            this.domain = domain;
        }
    }

    /**
     * The site's web address, the prefix of shared page links.
     */
    public static class Domain implements Serializable {

        private static final long serialVersionUID = 1L;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Display implements Serializable {

        private static final long serialVersionUID = 1L;
        private Style style;

        public Style getStyle() {
            return style;
        }

        public void setStyle(Style style) {
            this.style = style;
        }
    }

    public static class Style implements Serializable {

        private static final long serialVersionUID = 1L;
        private Weather weather;

        public Weather getWeather() {
            return weather;
        }

        public void setWeather(Weather weather) {
            this.weather = weather;
        }
    }

    /**
     * Weather page style: bgimage is the background image URL.
     */
    public static class Weather implements Serializable {

        private static final long serialVersionUID = 1L;
        private String bgimage;

        public String getBgimage() {
            return bgimage;
        }

        public void setBgimage(String bgimage) {
            this.bgimage = bgimage;
        }
    }

    /**
     * Site-wide settings: shortname is the app's short name used in account texts.
     */
    public static class SuperSetting implements Serializable {

        private static final long serialVersionUID = 1L;
        private String shortname;

        public String getShortname() {
            return shortname;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }
    }

}

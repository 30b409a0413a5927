/*
 * Holds the head of the topic or group lists: a list of slides and a list of kinds. Each kind
 * gives one page its id and name.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The head of the topic or group lists: the slides and the kinds (one page each).
 */
public class HeadEntity implements Serializable {

    private List<MomentSlideEntity> slide_list;
    private List<TypeListBean> type_list;

    public List<MomentSlideEntity> getSlide_list() {
        return slide_list;
    }

    public void setSlide_list(List<MomentSlideEntity> slide_list) {
        this.slide_list = slide_list;
    }

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public void setType_list(List<TypeListBean> type_list) {
        this.type_list = type_list;
    }

    /**
     * A single kind. Its id goes with the page that shows that kind, and its name is the text
     * shown for it.
     */
    public static class TypeListBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

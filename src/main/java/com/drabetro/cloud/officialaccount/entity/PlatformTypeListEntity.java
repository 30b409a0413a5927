/*
 * Wraps a list of categories, each an id and a display name in the nested PlatformTypeEntity. It
 * has nothing beyond getters and setters.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The official accounts' categories (areas).
 */
public class PlatformTypeListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<PlatformTypeEntity> data;

    public List<PlatformTypeEntity> getData() {
        return data;
    }

    public void setData(List<PlatformTypeEntity> data) {
        this.data = data;
    }

    /**
     * Being static, it can be built and serialized without a PlatformTypeListEntity instance
     * around it.
     */
    public static class PlatformTypeEntity implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * The id is kept as a String, and its snake_case name carries into getArea_id and
         * setArea_id.
         */
        private String area_id;
        private String name;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The summary of a property (category page) as the property "summary" module answers it: the
 * property itself, how many contents it has, how many members follow it, and whether the asking
 * member follows it. The headers read and write the fields directly; follow is changed in place
 * when a follow request succeeds.
 */
public class PropertySummaryEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public PropertyDetail propertyDetail;
    public int propertyContents;
    public int propertyMembers;
    public boolean follow;

    /**
     * The property's own data: thumb is the header's background picture, icon its avatar.
     */
    public static class PropertyDetail implements Serializable {

        private static final long serialVersionUID = 1L;
        public String id;
        public String name;
        public String thumb;
        public String icon;
        public String description;
    }
}

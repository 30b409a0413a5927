package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The category (property) a news item belongs to, which opens the category page.
 */
public class PropertyEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String propertyid;
    public String propertyName;
}

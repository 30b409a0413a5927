package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The search's hot words, most searched first.
 */
public class HotWordEntity implements Serializable {
    public List<String> data;
}

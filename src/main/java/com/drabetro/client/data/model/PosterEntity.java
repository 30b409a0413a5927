package com.drabetro.client.data.model;

import java.io.Serializable;
import java.util.List;

/** A poster place with its slides. */
public class PosterEntity implements Serializable {
    public List<Poster> slide;
}

package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The "youliao" part of the start data. No code of the app reads a field of it, so it holds none;
 * fastjson skips the keys it has no setter for.
 */
public class YouLiaoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

}

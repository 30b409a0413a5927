package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The "app" part of the start data (app update info). No code of the app reads a field of it yet,
 * so it holds none; fastjson skips the keys it has no setter for.
 */
public class UpdateAppEntity implements Serializable {

    private static final long serialVersionUID = 1L;

}

/*
 * Plain serializable holder of two public strings, status and url.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class DuiBaEntity implements Serializable {
    public String status;
    public String url;
}

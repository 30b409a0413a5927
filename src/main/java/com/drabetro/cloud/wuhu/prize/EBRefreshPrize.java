/*
 * Serializable value object holding a list position plus amount, error and message strings, all
 * set by the one constructor and kept in public mutable fields.
 */
package com.drabetro.cloud.wuhu.prize;

import java.io.Serializable;

public class EBRefreshPrize implements Serializable {
    public int position;
    public String amout;
    public String error;
    public String message;

    public EBRefreshPrize(int position, String amout, String error, String message) {
        this.position = position;
        this.amout = amout;
        this.error = error;
        this.message = message;
    }
}

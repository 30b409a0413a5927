/*
 * Serializable pair of public mutable fields, an access token string and a long expireAt value,
 * with no behavior of its own.
 */
package com.drabetro.cloud.wuhu.prize;

import java.io.Serializable;

public class TokenEntity implements Serializable {
    public String accessToken;
    public long expireAt;
}

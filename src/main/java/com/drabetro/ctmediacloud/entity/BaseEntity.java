package com.drabetro.ctmediacloud.entity;

/**
 * The code and error of a failed answer.
 */
public class BaseEntity extends com.drabetro.ctmediacloud.base.ResultEntity {
}

package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The member module's answer to an edit of the basic data (editbasic); the callers read only
 * that it came.
 */
public class BaseMemberEntity implements Serializable {
}

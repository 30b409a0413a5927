package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A service entry of the home's service bar.
 */
public class PersonalServiceItemEntity implements Serializable {
}

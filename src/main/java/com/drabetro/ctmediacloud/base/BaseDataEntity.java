package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

/**
 * Base of the entities parsed from an answer's data.
 */
public class BaseDataEntity implements Serializable {
}

package com.drabetro.cloud.listener;

/**
 * Why the login screen was opened; it comes back with the login result so the screen that asked
 * can carry on with what it was doing.
 */
public enum LoginType {
    LOGIN,
    REPLYCOMMENT,
    WUHU_GROUP,
    ADD_POA_CONSULT,
    PLATFORMHOMEMYQA,
    POAHOMEPUTQA,
    POA_ACCOUNT_MY_CONSULT,
    POA_CONSULT_DETAIL,
    POA_EVALUATION
}

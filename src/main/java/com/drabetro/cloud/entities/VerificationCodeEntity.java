package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The member module's answer when an SMS code was sent (verifymobile); the callers read only
 * that it came.
 */
public class VerificationCodeEntity implements Serializable {
}

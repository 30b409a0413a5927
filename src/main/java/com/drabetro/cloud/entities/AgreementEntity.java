package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Answer of the agreement request: the user agreement and privacy policy texts and the version
 * number of the agreement.
 */
public class AgreementEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String agreement;
    private String privacy;
    private int agreement_version;

    public String getAgreement() {
        return agreement;
    }

    public int getAgreement_version() {
        return agreement_version;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setAgreement_version(int agreement_version) {
        this.agreement_version = agreement_version;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

}

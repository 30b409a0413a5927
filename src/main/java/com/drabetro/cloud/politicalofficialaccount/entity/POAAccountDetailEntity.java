/*
 * Groups an account, its service list and its share data into one serializable bean. The services
 * sit one level down inside the nested ServiceList, so callers read them through
 * getService().getList().
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An account's detail page: the account, its services and its share data.
 */
public class POAAccountDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private POADetailEntity account;
    private ServiceList service;
    private ShareEntity share;

    /**
     * Callers should null-check both getService() and its getList(), since either stays null until
     * set.
     */
    public static class ServiceList implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<POAServiceEntity> list;

        public List<POAServiceEntity> getList() {
            return list;
        }

        public void setList(List<POAServiceEntity> list) {
            this.list = list;
        }
    }

    public POADetailEntity getAccount() {
        return account;
    }

    public void setAccount(POADetailEntity account) {
        this.account = account;
    }

    public ServiceList getService() {
        return service;
    }

    public void setService(ServiceList service) {
        this.service = service;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }
}

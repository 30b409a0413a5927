/*
 * Holds the personal page's services block: a row count and a Services holder with four lists. The
 * recommended and plain service lists are kept as given. The two not-recommended lists are filled
 * lazily on first read and kept from then on, so the order in which service is set and these lists
 * are first read matters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The services block of the personal page: number rows of 8 services, the recommended services
 * (always shown) and the others, which the member shows or hides. Until the member has chosen,
 * no other service is shown.
 */
public class PersonalServiceEntity implements Serializable {
    private int number;
    private Services services;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Services getServices() {
        return services;
    }

    public void setServices(Services services) {
        this.services = services;
    }

    public static class Services implements Serializable {
        private List<PersonalServiceItemEntity> recommends;
        private List<PersonalServiceItemEntity> service;
        private List<PersonalServiceItemEntity> notRecommendShowServices;
        private List<PersonalServiceItemEntity> notRecommendHideServices;

        public List<PersonalServiceItemEntity> getRecommends() {
            return recommends;
        }

        public void setRecommends(List<PersonalServiceItemEntity> recommends) {
            this.recommends = recommends;
        }

        public List<PersonalServiceItemEntity> getService() {
            return service;
        }

        public void setService(List<PersonalServiceItemEntity> service) {
            this.service = service;
        }

        /**
         * Never returns null: a missing list is replaced by an empty one stored in the field, so
         * items a caller adds to the returned list stay in this object.
         */
        public List<PersonalServiceItemEntity> getNotRecommendShowServices() {
            if (notRecommendShowServices == null) {
                notRecommendShowServices = new ArrayList<>();
            }
            return notRecommendShowServices;
        }

        public void setNotRecommendShowServices(List<PersonalServiceItemEntity> notRecommendShowServices) {
            this.notRecommendShowServices = notRecommendShowServices;
        }

        /**
         * On first read a null list is seeded with a copy of service, so every service starts
         * hidden. For example, service [A, B] gives [A, B], and a later setService([C]) does not
         * change it, because the stored list is only rebuilt after it is set back to null.
         * Removing from this list leaves service untouched.
         */
        public List<PersonalServiceItemEntity> getNotRecommendHideServices() {
            if (notRecommendHideServices == null) {
                notRecommendHideServices = new ArrayList<>();
                if (service != null) {
                    notRecommendHideServices.addAll(service);
                }
            }
            return notRecommendHideServices;
        }

        public void setNotRecommendHideServices(List<PersonalServiceItemEntity> notRecommendHideServices) {
            this.notRecommendHideServices = notRecommendHideServices;
        }
    }
}

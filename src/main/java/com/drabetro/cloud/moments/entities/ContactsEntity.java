/*
 * Holds one page of members together with a nextpage flag. Each ContactsBean carries a member's
 * id, name and avatar, and a choose flag.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the members one can mention.
 */
public class ContactsEntity implements Serializable {
    private List<ContactsBean> lists;
    private boolean nextpage;

    public List<ContactsBean> getLists() {
        return lists;
    }

    public void setLists(List<ContactsBean> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    /**
     * A single member on the page. It is Serializable, like the page that holds it, so the whole
     * page can be passed as one object.
     */
    public static class ContactsBean implements Serializable {
        private int member_id;
        private String member_name;
        private String avatar;
        /**
         * choose is false until setChoose is called. Because the flag lives in the bean, a
         * member's picked state stays with that same object.
         */
        private boolean choose;

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}

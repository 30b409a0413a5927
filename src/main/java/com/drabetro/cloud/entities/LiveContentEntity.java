/*
 * Serializable holder for a page of items, each with an int id, a nickname and a text. The list is
 * null until set, and nothing in this class sorts, filters or checks it.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a live's chat (live/comment) or of its host's posts (live/post), newest first.
 */
public class LiveContentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Item> lists;

    public List<Item> getLists() {
        return lists;
    }

    public void setLists(List<Item> lists) {
        this.lists = lists;
    }

    public static class Item implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The id is an int with no other logic, and items keep the order the list was given in.
         */
        private int id;
        private String nickname;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

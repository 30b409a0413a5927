/*
 * One page of a topic's comments: the CommentItems that GroupCommentAdapter shows, plus a total
 * held apart from the list. The nested item is static, so it carries no reference to the page and
 * can be serialized or kept on its own.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;
import java.util.List;

public class GroupCommentEntity implements Serializable {

    private List<CommentItem> list;
    private int total;

    public List<CommentItem> getList() {
        return list;
    }

    public void setList(List<CommentItem> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Each row's avatar, name, created_at and content go straight into the comment row's views.
     * The id is not read by that adapter.
     */
    public static class CommentItem implements Serializable {
        private int id;
        private String name;
        private String avatar;
        private String content;
        private String created_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}

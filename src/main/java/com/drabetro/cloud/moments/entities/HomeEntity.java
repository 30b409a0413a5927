/*
 * Bundles a page of list items with the current user's joined groups, a total and a next-page
 * flag, as plain serializable state; no logic in the class ties the four together, and each getter
 * returns the stored reference.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;
import java.util.List;

public class HomeEntity implements Serializable {
    /**
     *目前登陆用户加入了的圈子
     */
    private List<MineGroupEntity> my_group;

    /**
     * Serializing an instance also writes both lists, so MineGroupEntity and ListItemEntity must
     * be Serializable too whenever the lists hold elements.
     */
    private List<ListItemEntity> lists;
    private int total;
    /**
     * Independent of total and of lists.size(); nothing here derives one from another, and it
     * reads false until setNextpage(true) is called.
     */
    private boolean nextpage;

    public List<ListItemEntity> getLists() {
        return lists;
    }

    public List<MineGroupEntity> getMy_group() {
        return my_group;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setLists(List<ListItemEntity> lists) {
        this.lists = lists;
    }

    public void setMy_group(List<MineGroupEntity> my_group) {
        this.my_group = my_group;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}

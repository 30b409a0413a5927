/*
 * Turns a module list plus an optional service slot into one flat list of PersonalNewItem rows.
 * getPersonalNewItems does the work once and caches the result. It prunes empty modules from
 * lists, inserts the service into lists by sort order, and then expands each module into header
 * and item rows, recording the paging settings in the public fields. Because lists is edited in
 * place and the cache is never cleared, calling setLists or setService after the first call does
 * not change what it returns.
 */
package com.drabetro.cloud.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalMenuEntity implements Serializable {
    /**
     * 列表
     */
    private List<PersonalNewsList> lists;
    /**
     * 广告位
     */
    private PersonalServiceEntity service;
    /**
     * 轮播图
     */
    private PersonalSlideEntity slides;
    /**
     * Set once the service has been inserted before a module; never reset.
     */
    private boolean isAddedService;
    public String listId;
    public int isPage;
    public int isNextPage;
    public int pageSize;
    private List<PersonalNewItem> personalNewItems;


    public List<PersonalNewsList> getLists() {
        return lists;
    }

    public List<PersonalNewItem> getPersonalNewItems() {
        // Cached from the first call; lists and service are not read again after that.
        if (personalNewItems != null) {
            return personalNewItems;
        }
        // 删除没有内容的模块
        for (int i = 0; lists != null && i < lists.size(); i++) {
            PersonalNewsList newsList = lists.get(i);
            // Only modules whose component_type and module_type are both "1" are pruned when they
            // are empty; other empty modules stay.
            if ("1".equals(newsList.getComponent_type()) && "1".equals(newsList.getModule_type())
                    && (newsList.getLists() == null || newsList.getLists().size() == 0)) {
                lists.remove(i);
                // Steps back so the element that shifted into slot i is checked too: removing
                // index 2 of [A, B, C, D] moves D to index 2.
                i--;
            }
        }

        //广告位位置处理，需要加到lists这个集合中。
        for (int i = 0; lists != null && service != null && i < lists.size(); i++) {
            PersonalNewsList newsList = lists.get(i);
            // The service goes before the first module whose sort exceeds its own. With module
            // sorts 1, 3, 5 and service sort 2, the order becomes 1, service, 3, 5. A module with
            // an equal sort stays ahead of the service.
            if (newsList != null && newsList.getSort() > service.getSort()) {
                PersonalNewsList indexList = new PersonalNewsList();
                indexList.setServices(service);
                lists.add(i, indexList);
                isAddedService = true;
                break;
            }
        }

        // No module had a higher sort, so the service goes last.
        if (lists != null && service != null && !isAddedService) {
            PersonalNewsList newsList = new PersonalNewsList();
            newsList.setServices(service);
            lists.add(newsList);
        }

        // With no lists at all, the service becomes the only entry.
        if (lists == null && service != null) {
            lists = new ArrayList<>();
            PersonalNewsList list = new PersonalNewsList();
            list.setServices(service);
            lists.add(0, list);
        }

        personalNewItems = new ArrayList<>();
        for (int i = 0; lists != null && i < lists.size(); i++) {
            PersonalNewsList newslist = lists.get(i);
            PersonalNewItem item = new PersonalNewItem();
            //判断该列表是否需要分页
            if (newslist.getIsPage() == 1) {
                // Paging values come from the last module with isPage 1, because each match
                // overwrites the previous one.
                isPage = newslist.getIsPage();
                isNextPage = newslist.getIsNextPage();
                pageSize = newslist.getPageSize();
                listId = newslist.getContent_id() + "";
            }
            // Module types "4", "5" and "1" become a single row whose NewItem carries the module's
            // title, settings and child list, rather than one row per child.
            if (!TextUtils.isEmpty(newslist.getModule_type())
                    && ("4".equals(newslist.getModule_type()) || "5".equals(newslist.getModule_type())
                    || "1".equals(newslist.getModule_type()))) {
                NewItem mNewItem = new NewItem();
                mNewItem.setTitle(newslist.getPart_name());
                mNewItem.setMenuId(newslist.getMenu_id());
                mNewItem.setLists(newslist.getLists());
                mNewItem.setContent_id(newslist.getContent_id() + "");
                mNewItem.setModule_type(newslist.getModule_type());
                mNewItem.setComponent_type(newslist.getComponent_type());
                mNewItem.setIcon_url(newslist.getIcon_url());
                mNewItem.setInterval(newslist.getInterval());
                mNewItem.setLocal(newslist.isLocal());
                mNewItem.setFrom(newslist.getFrom());
                item.newItem = mNewItem;
                personalNewItems.add(item);
            } else {
                item.part_name = newslist.getPart_name();
                item.id = newslist.getId() + "";
                item.menu_id = newslist.getMenu_id() + "";
                item.content_id = newslist.getContent_id() + "";
                // A service entry replaces the header row with a fresh item that holds only the
                // service, so its part_name and ids are dropped.
                if (newslist.getServices() != null) {
                    item = new PersonalNewItem();
                    item.service = newslist.getServices();
                }
                personalNewItems.add(item);
                // Each child NewItem then gets its own row after the header, so a module with
                // three children adds four rows.
                List<NewItem> newItemList = newslist.getLists();
                for (int j = 0; newItemList != null && j < newItemList.size(); j++) {
                    NewItem newItem = newItemList.get(j);
                    item = new PersonalNewItem();
                    item.newItem = newItem;
                    personalNewItems.add(item);

                }
            }

        }
        return personalNewItems;
    }

    public PersonalServiceEntity getService() {
        return service;
    }

    public PersonalSlideEntity getSlides() {
        return slides;
    }

    public void setLists(List<PersonalNewsList> lists) {
        this.lists = lists;
    }

    public void setService(PersonalServiceEntity service) {
        this.service = service;
    }

    public void setSlides(PersonalSlideEntity slides) {
        this.slides = slides;
    }
}

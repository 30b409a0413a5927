/*
 * One flattened row built by PersonalMenuEntity, holding header fields, a service, or a NewItem.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class PersonalNewItem implements Serializable {
    public String part_name;
    public String id;
    public String menu_id;
    //不为空时，该项为个人服务模块
    public PersonalServiceEntity service;
    public String content_id;
    public NewItem newItem;

}

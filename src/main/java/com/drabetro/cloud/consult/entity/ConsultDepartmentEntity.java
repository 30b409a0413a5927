/*
 * Serializable choice for a selectable list: a display name plus a selected flag, both given to
 * the constructor and changeable later through the setters.
 */
package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * One choice of a rank spinner: its name and whether it is chosen.
 */
public class ConsultDepartmentEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private boolean selected;

    public ConsultDepartmentEntity(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * A name-value option with a description and a selected flag. The flag is the only field that can
 * change after construction, through setSelected.
 */
package com.valvador.objects;

import java.io.Serializable;

public class SelectableOption implements Serializable {
    String name;
    String value;
    boolean selected;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Set by the constructor, but it has no getter.
     */
    String description;

    public SelectableOption(String name,
                            String value,
                            boolean selected,
                            String description) {
        this.name = name;
        this.value = value;
        this.selected = selected;
        this.description = description;
    }
}

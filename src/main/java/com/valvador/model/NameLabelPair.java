/*
 * Plain mutable pair of a name and a label, set and read through setters and getters, with no Gson
 * annotations.
 */
package com.valvador.model;

public class NameLabelPair {
    private String name;
    private String label;

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }
}

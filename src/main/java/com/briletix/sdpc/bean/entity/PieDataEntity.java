/*
 * Holds one pie slice: a label, a float value and a colour id, all set through the constructor.
 */
package com.briletix.sdpc.bean.entity;

/**
 * 饼图数据实体类: color is a colour resource id.
 */
public class PieDataEntity {

    private String name;
    /**
     * Stored as given; nothing here scales the slices to a total.
     */
    private float value;
    private int color;

    public PieDataEntity(String name, float value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Resolve this id to a colour value before painting.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}

/*
 * Immutable tile data read by AdapterDetailCenter: img holds a drawable resource id for an
 * ImageView, and value, unit and title are the texts shown.
 */
package com.ixreno.sunwind.bean;

/**
 * One tile of the detail page: an image, a value with its unit and a title.
 */
public class DetailCenterBean {
    private int img;
    private String value;
    private String unit;
    private String title;

    public DetailCenterBean(int img, String value, String unit, String title) {
        this.img = img;
        this.value = value;
        this.unit = unit;
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getTitle() {
        return title;
    }
}

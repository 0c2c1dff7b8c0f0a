/*
 * Describes one bottom tab: image resource IDs, an optional label, color resource IDs, and whether
 * it is drawn as icon plus text or as a center image.
 */
package com.ixreno.lib_base.view.widget.tab.bottom;

public class TabBottomInfo {
    public int defaultImgId;
    public int selectedImgId;
    public String name;
    public int defaultColor;
    public int selectedColor;
    public Type mType;

    /**
     * Center-image tab whose label and colors stay at null and 0, which TabBottomView treats as
     * unset.
     */
    public TabBottomInfo(int defaultImgId, int selectedImgId) {
        this.defaultImgId = defaultImgId;
        this.selectedImgId = selectedImgId;
        mType = Type.CENTER_IMG;
    }

    public TabBottomInfo(int defaultImgId, int selectedImgId, String name, int defaultColor, int selectedColor) {
        this.defaultImgId = defaultImgId;
        this.selectedImgId = selectedImgId;
        this.name = name;
        this.defaultColor = defaultColor;
        this.selectedColor = selectedColor;
        mType = Type.IMG;
    }

    /**
     * 设置为中间图片模式
     */
    public TabBottomInfo setCenterType() {
        // Returns this so the call can be chained after the five-argument constructor.
        mType = Type.CENTER_IMG;
        return this;
    }

    public enum Type {
        IMG,
        CENTER_IMG
    }
}

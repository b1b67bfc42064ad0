/*
 * Plain data holder with a no-argument constructor and a getter and setter for each field, so it
 * can be filled one field at a time.
 */
package com.talvero.store.model;

/**
 * One bottom-tab icon of the current campaign: the icon picture, the tab text colour, the tab
 * order and whether it is the checked (selected) or the normal icon of that tab.
 */
public class ActivityBean {
    private String pictureUrl;
    private String color;
    private int order;
    /**
     * Kept as an int rather than a boolean; the class itself does not say which value means
     * checked.
     */
    private int checked;

    public ActivityBean() {
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}

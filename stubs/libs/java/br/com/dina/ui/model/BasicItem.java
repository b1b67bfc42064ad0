/*
 * Stand-in for android-uitableview (br.com.dina.ui, a fork no registry serves), written from its
 * callers: one row of a UITableView: a title in a colour with a drawable at its end.
 */
package br.com.dina.ui.model;

public class BasicItem {

    private final String title;
    private int color;
    private int drawable;

    public BasicItem(String title, int color, int drawable) {
        this.title = title;
        this.color = color;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}

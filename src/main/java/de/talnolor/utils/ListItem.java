/*
 * Mutable holder for the pieces of one list entry: four text fields, a tag, a count and a Point
 * position. Every field keeps its Java default (null, or 0 for count) until its setter runs. The
 * setters store the given reference as is, so changing the Point passed to setPosition later also
 * changes the item.
 */
package de.talnolor.utils;

import android.graphics.Point;

/**
 * Implementation of a list item.
 */
public class ListItem {

    private String title;
    private String subtitle;
    private String text;
    private String detail;
    private String tag;
    private int count;
    private Point position;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }
}

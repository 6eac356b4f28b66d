/*
 * Page fields are private with getters only, so app code reads whatever the reply parser put into
 * them and cannot change them afterwards.
 */
package com.qualaria.auto.chargingPile.bean;

import java.util.List;

/**
 * One page of a paged list: page numbers start at 1, content holds the rows of this page.
 */
public class BaseMoreListBean<T> {
    private int total;
    private int pages;
    private int size;
    private int page;
    private boolean last;
    private boolean first;
    private List<T> content;

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }

    public int getPage() {
        return page;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isFirst() {
        return first;
    }

    public List<T> getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Prints every field including the whole content list, so logging a large page writes out
        // all of its rows.
        return "BaseMoreListBean{" +
                "page=" + page +
                ", size=" + size +
                ", pages=" + pages +
                ", total=" + total +
                ", first=" + first +
                ", last=" + last +
                ", content=" + content +
                '}';
    }
}

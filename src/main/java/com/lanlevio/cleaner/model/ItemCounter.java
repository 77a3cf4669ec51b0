/*
 * Stores row, column and span counts in public fields, with an expanded flag that starts false and
 * is not set by the constructor.
 */
package com.lanlevio.cleaner.model;

public class ItemCounter {

    public int rowCount;
    public int columnCount;
    public int spanCount;

    public boolean expanded = false;

    public ItemCounter(int rowCount, int columnCount, int spanCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.spanCount = spanCount;
    }
}

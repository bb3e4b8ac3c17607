/*
 * Immutable holder for one int index, fixed at construction.
 */
package com.jaltatia.mercusys.model.quicksetup;

public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

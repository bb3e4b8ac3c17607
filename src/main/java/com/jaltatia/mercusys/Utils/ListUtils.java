package com.jaltatia.mercusys.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts lists in place. The sort is stable, so items that compare equal keep their order.
 */
public class ListUtils {

    private ListUtils() {
    }

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        Collections.sort(list);
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        Collections.sort(list, comparator);
    }
}

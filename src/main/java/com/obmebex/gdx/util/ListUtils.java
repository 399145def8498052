/*
 * Builds integer ranges and random picks from lists, using RandomUtils' shared generator.
 */
package com.obmebex.gdx.util;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /**
     * @return from, from + 1, ..., to - 1
     */
    public static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<Integer>();
        // range(2, 5) gives [2, 3, 4]; when from >= to the list is empty.
        for (int i = from; i < to; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * @return count different elements of the list in random order; the list is not changed
     */
    public static <T> List<T> pick(List<T> list, int count) {
        List<T> copy = new ArrayList<T>(list);
        RandomUtils.shuffle(copy);
        // count must lie between 0 and the list size, or subList throws IndexOutOfBoundsException;
        // the result is a fresh list, separate from the shuffled copy.
        return new ArrayList<T>(copy.subList(0, count));
    }

    public static <T> void shuffle(List<T> list) {
        RandomUtils.shuffle(list);
    }
}

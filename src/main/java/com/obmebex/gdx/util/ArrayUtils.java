/*
 * Joins any number of arrays into one new array.
 */
package com.obmebex.gdx.util;

import java.lang.reflect.Array;

/**
 * Array helpers.
 */
public class ArrayUtils {

    /**
     * @return one array holding the elements of all the arrays in order
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] concat(T[]... arrays) {
        int length = 0;
        for (T[] array : arrays) {
            length += array.length;
        }
        // The element type comes from the varargs array's class, e.g. concat(new String[]{"a"},
        // new String[]{"b","c"}) gives String[3] {a, b, c}; with no arguments the result has
        // length 0.
        T[] result = (T[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), length);
        int index = 0;
        for (T[] array : arrays) {
            System.arraycopy(array, 0, result, index, array.length);
            index += array.length;
        }
        return result;
    }
}

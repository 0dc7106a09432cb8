/*
 * Writes a value at an index of an object or int array, first growing the array if the index is
 * past its end; callers must use the returned array.
 */
package com.bytedance.bdtracker;

import java.lang.reflect.Array;

final class ArrayUtils
{
    public static <T> T[] append(T[] array, int index, T value) {
        if (index + 1 > array.length) {
            @SuppressWarnings("unchecked") T[] newArray = (T[]) Array.newInstance(array.getClass()
                                                                                       .getComponentType(),
                                                                                   capacityFor(index));
            // Copies only the first index elements, so index must not exceed the old length.
            System.arraycopy(array, 0, newArray, 0, index);
            array = newArray;
        }
        array[index] = value;
        return array;
    }

    public static int[] append(int[] array, int index, int value) {
        if (index + 1 > array.length) {
            final int[] newArray = new int[capacityFor(index)];
            System.arraycopy(array, 0, newArray, 0, index);
            array = newArray;
        }
        array[index] = value;
        return array;
    }

    public static int capacityFor(int index) {
        // An index of 4 or less gives length 8, otherwise twice the index: index 8 gives 16.
        return index <= 4? 8 : index * 2;
    }
}

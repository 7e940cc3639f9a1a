/*
 * Stand-in for the sibling of android.support.v7.c.a.AppCompatColorStateListInflater: appends an element
 * at a position, growing the array when it is full.
 */
package android.support.v7.c.a;

import java.lang.reflect.Array;

final class GrowingArrayUtils {
    private static int grow(int size) {
        return size <= 4 ? 8 : size * 2;
    }

    static int[] append(int[] array, int size, int element) {
        if (size + 1 > array.length) {
            int[] bigger = new int[grow(size)];
            System.arraycopy(array, 0, bigger, 0, size);
            array = bigger;
        }
        array[size] = element;
        return array;
    }

    static Object[] append(Object[] array, int size, Object element) {
        if (size + 1 > array.length) {
            Object[] bigger = (Object[]) Array.newInstance(array.getClass().getComponentType(), grow(size));
            System.arraycopy(array, 0, bigger, 0, size);
            array = bigger;
        }
        array[size] = element;
        return array;
    }
}

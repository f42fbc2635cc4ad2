// Stand-in for guava's private Ints.IntArrayAsList as app/files/BitmapSaver.kt reads it: a list
// view of array[start, end).
package primitives;

import java.util.AbstractList;

public class IntArrayList extends AbstractList<Integer> {
    public final int[] array;
    public final int start;
    public final int end;

    public IntArrayList(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public Integer get(int index) {
        return array[start + index];
    }

    @Override
    public int size() {
        return end - start;
    }
}

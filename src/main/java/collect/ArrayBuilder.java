package collect;

import java.util.Arrays;

/**
 * Growable array of elements: callers write array[count++] after ensureCapacity(count + 1), and
 * set done once the array is handed on.
 */
public class ArrayBuilder {
    public Object[] array = new Object[4];
    public int count;
    public boolean done;

    /** Makes room for minCapacity elements; a handed-on array is copied rather than written to. */
    public final void ensureCapacity(int minCapacity) {
        if (array.length < minCapacity) {
            array = Arrays.copyOf(array, Math.max(minCapacity, array.length * 2));
            done = false;
        } else if (done) {
            array = array.clone();
            done = false;
        }
    }
}

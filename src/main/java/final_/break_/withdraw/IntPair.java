/*
 * Immutable holder for two ints set once in the constructor; it defines no equals or hashCode, so
 * two pairs compare by identity.
 */
package final_.break_.withdraw;

public class IntPair {
    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}

/*
 * Pairs an int tag with a value of any type, so one event class can carry many messages, told
 * apart by tag.
 */
package sdk.core.internal.event;

public class TaggedValue<T> {
    private int tag;
    private T value;

    public TaggedValue(int tag, T value) {
        this.tag = tag;
        this.value = value;
    }

    /**
     * Leaves value null, for tag-only events.
     */
    public TaggedValue(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}

package sdk.core;

/**
 * One stored row of ItemStore / AllItemsStore: an id, its value and the time it was written.
 * Equality is the default identity, so a set of loaded rows keeps every row.
 */
public class ItemEntry {
    public String id;
    public String value;
    public long time;
}

// Stand-in for the TopOn (AnyThink) mediation SDK core: the show counts of one placement in the
// current day and hour, and (Record) those of one ad unit of it, as the project's show caps
// (adsdk.core.strategy.limit.ImpressionCounter) read and write them.
package com.anythink.core.common;

public class ImpressionRecord {
    /** shows of the placement today */
    public int dayCount;
    /** shows of the placement in the current hour */
    public int hourCount;

    /** The show counts of one ad unit, with the day ("yyyyMMdd") and hour ("yyyyMMddHH") they count in. */
    public static class Record {
        public String unitId;
        public String dayKey;
        public String hourKey;
        public int dayCount;
        public int hourCount;
        /** time of the last show, in ms */
        public long lastTime;
    }
}

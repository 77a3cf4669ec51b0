/*
 * Collects an event id, nineteen numbered parameters and an extra JSON string through a chained
 * Builder, then flattens them into a map. The private constructor copies the Builder's fields
 * once, when build is called. The resulting object has no setters, and later Builder calls do not
 * change it. toMap renames the numbered parameters to the keys b1 to b19 and decides per key
 * whether an unset value is left out or kept as null.
 */
package com.to.base.network2;

import java.util.HashMap;
import java.util.Map;

public class EventParams {
    private String eventId;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    private String param6;
    private String param7;
    private String param8;
    private String param9;
    private String param10;
    private String param11;
    private String param12;
    private String param13;
    private String param14;
    private String param15;
    private String param16;
    private String param17;
    /**
     * The last two parameters are ints, not strings, so they cannot be unset: they default to 0
     * and always appear in the map.
     */
    private int param18;
    private int param19;
    //用于扩展
    private String jsonParam;

    /**
     * Returns a new HashMap on each call. eventId and jsonParam are always put, even when null.
     * The seventeen string parameters are added only when non-null, and the two int parameters are
     * boxed, so they are always added. Example: building with only setEventId("x") and
     * setParam1("a") gives five entries: eventId, b1, b18=0, b19=0 and jsonParam=null.
     */
    public Map<String,Object> toMap(){
        Map<String,Object> map = new HashMap<>();
        map.put("eventId",eventId);
        putIfNotNull(map,"b1",param1);
        putIfNotNull(map,"b2",param2);
        putIfNotNull(map,"b3",param3);
        putIfNotNull(map,"b4",param4);
        putIfNotNull(map,"b5",param5);
        putIfNotNull(map,"b6",param6);
        putIfNotNull(map,"b7",param7);
        putIfNotNull(map,"b8",param8);
        putIfNotNull(map,"b9",param9);
        putIfNotNull(map,"b10",param10);
        putIfNotNull(map,"b11",param11);
        putIfNotNull(map,"b12",param12);
        putIfNotNull(map,"b13",param13);
        putIfNotNull(map,"b14",param14);
        putIfNotNull(map,"b15",param15);
        putIfNotNull(map,"b16",param16);
        putIfNotNull(map,"b17",param17);
        // Autoboxing turns param18 and param19 into non-null Integers, so the null check never
        // drops b18 or b19.
        putIfNotNull(map,"b18",param18);
        putIfNotNull(map,"b19",param19);
        // Unlike the numbered parameters, jsonParam goes in unconditionally, so the key is present
        // with a null value when it was never set.
        map.put("jsonParam",jsonParam);
        return map;
    }
    /**
     * Private, so instances come only from Builder.build. Every Builder field is copied here, so
     * changing the Builder afterwards does not reach this object.
     */
    private EventParams(Builder builder) {
        this.eventId = builder.eventId;
        this.param1 = builder.param1;
        this.param2 = builder.param2;
        this.param3 = builder.param3;
        this.param4 = builder.param4;
        this.param5 = builder.param5;
        this.param6 = builder.param6;
        this.param7 = builder.param7;
        this.param8 = builder.param8;
        this.param9 = builder.param9;
        this.param10 = builder.param10;
        this.param11 = builder.param11;
        this.param12 = builder.param12;
        this.param13 = builder.param13;
        this.param14 = builder.param14;
        this.param15 = builder.param15;
        this.param16 = builder.param16;
        this.param17 = builder.param17;
        this.param18 = builder.param18;
        this.param19 = builder.param19;

        this.jsonParam = builder.jsonParam;
    }

    /**
     * Filters on null alone, with no check on the value's content.
     */
    private void putIfNotNull(Map<String,Object> map,
                              String key,
                              Object value){
        if(value != null){
            map.put(key,value);
        }
    }

    /**
     * Fields are package-private and mutable. Each setter overwrites the previous value and
     * returns the same Builder for chaining, so calling a setter twice keeps the last value.
     */
    public static class Builder{
        String eventId;
        String param1;
        String param2;
        String param3;
        String param4;
        String param5;
        String param6;
        String param7;
        String param8;
        String param9;
        String param10;
        String param11;
        String param12;
        String param13;
        String param14;
        String param15;
        String param16;
        String param17;
        int param18;
        int param19;
        String jsonParam;
        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setParam1(String param1) {
            this.param1 = param1;
            return this;
        }

        public Builder setParam2(String param2) {
            this.param2 = param2;
            return this;
        }

        public Builder setParam3(String param3) {
            this.param3 = param3;
            return this;
        }

        public Builder setParam4(String param4) {
            this.param4 = param4;
            return this;
        }

        public Builder setParam5(String param5) {
            this.param5 = param5;
            return this;
        }

        public Builder setParam6(String param6) {
            this.param6 = param6;
            return this;
        }

        public Builder setParam7(String param7) {
            this.param7 = param7;
            return this;
        }

        public Builder setParam8(String param8) {
            this.param8 = param8;
            return this;
        }

        public Builder setParam9(String param9) {
            this.param9 = param9;
            return this;
        }

        public Builder setParam10(String param10) {
            this.param10 = param10;
            return this;
        }

        public Builder setParam11(String param11) {
            this.param11 = param11;
            return this;
        }

        public Builder setParam12(String param12) {
            this.param12 = param12;
            return this;
        }

        public Builder setParam13(String param13) {
            this.param13 = param13;
            return this;
        }

        public Builder setParam14(String param14) {
            this.param14 = param14;
            return this;
        }

        public Builder setParam15(String param15) {
            this.param15 = param15;
            return this;
        }

        public Builder setParam16(String param16) {
            this.param16 = param16;
            return this;
        }

        public Builder setParam17(String param17) {
            this.param17 = param17;
            return this;
        }

        public Builder setParam18(int param18) {
            this.param18 = param18;
            return this;
        }

        public Builder setParam19(int param19) {
            this.param19 = param19;
            return this;
        }

        public Builder setJsonParam(String jsonParam) {
            this.jsonParam = jsonParam;
            return this;
        }

        /**
         * Each call creates a new EventParams from the Builder's current values, so one Builder
         * can produce several instances that differ only in what was set between calls.
         */
        public EventParams build(){
            return new EventParams(this);
        }
    }
}

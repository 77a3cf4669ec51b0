/*
 * Millisecond durations built up from one second; the 1000L start keeps each product in long
 * arithmetic, and dayMillis and oneDayMillis both equal 86,400,000.
 */
package com.to.base.common;

@SuppressWarnings("unused")
public interface TimeConstants {
    long oneSecondMillis = 1000L;
    long fiveSecondsMillis = oneSecondMillis * 5;
    long oneMinuteMillis = 60 * oneSecondMillis;
    long threeMinutesMillis = 3 * oneMinuteMillis;
    long fiveMinutesMillis = 5 * oneMinuteMillis;
    long halfHourMillis = 30 * oneMinuteMillis;
    long oneHourMillis = 60 * oneMinuteMillis;
    long twoHoursMillis = 2 * oneHourMillis;
    long dayMillis = 24 * oneHourMillis;
    long oneDayMillis = 1000L * 60 * 60 * 24;
}

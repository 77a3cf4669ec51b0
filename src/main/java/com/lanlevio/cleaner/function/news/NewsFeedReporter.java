package com.lanlevio.cleaner.function.news;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;

/**
 * Analytics of the news feed (StatEvents names); each event carries the feed's place as "from".
 */
public class NewsFeedReporter {

    /**
     * Feed items of type "ad" are ads; the others are news cards.
     */
    public static boolean isAdItem(IBasicCPUData data) {
        return data != null && "ad".equals(data.getType());
    }

    public static void reportNewsFeedsRequested(String from) {
        send("request_news_feeds", from);
    }

    public static void reportNewsFeedsShown(String from) {
        send("show_news_feeds", from);
    }

    public static void reportNewsFeedsAdShown(String from) {
        send("show_news_feeds_ad", from);
    }

    public static void reportNewsFeedsAdClicked(String from) {
        send("click_news_feeds_ad", from);
    }

    public static void reportNewsCardShown(String from) {
        send("show_news_card", from);
    }

    public static void reportNewsCardClicked(String from) {
        send("click_news_card", from);
    }

    private static void send(String event, String from) {
        UmengEvent.create(event).setFrom(from).send();
    }
}

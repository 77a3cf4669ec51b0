/*
 * Parses red packet settings from a JSON object string. The settings are five integer fields
 * (once, two, there, four and five), a probability, a documents text, a current sequence number
 * and a gap, each with a getter and a setter. fromJson fills every field through its setter, and
 * getGap is the only getter that adjusts the stored value when it is read.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包配置
 */

public class RedPacketConfig {
    private int once;

    private int two;

    private int there;

    private int four;

    private int five;

    private int probability;

    private String documents;

    private int currentRedPacketSeq;

    private int gap;

    public int getOnce() {
        return once;
    }

    public int getThere() {
        return there;
    }

    public int getProbability() {
        return probability;
    }

    public String getDocuments() {
        return documents;
    }

    /** 两个红包之间的间隔，小于0时返回60
     */
    public int getGap() {
        // Zero is kept as it is and only negatives are replaced. A stored gap of -5 reads as 60,
        // while 0 reads as 0, and the raw negative value stays in the field.
        return gap<0?60:gap;
    }

    public int getCurrentRedPacketSeq() {
        return currentRedPacketSeq;
    }

    public int getFour() {
        return four;
    }

    public int getFive() {
        return five;
    }

    public int getTwo() {
        return two;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public void setThere(int there) {
        this.there = there;
    }

    public void setFive(int five) {
        this.five = five;
    }

    public void setOnce(int once) {
        this.once = once;
    }

    public void setCurrentRedPacketSeq(int currentRedPacketSeq) {
        this.currentRedPacketSeq = currentRedPacketSeq;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setFour(int four) {
        this.four = four;
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object. Missing integer
     * keys become 0 and a missing documents key becomes an empty string. A reply without gap
     * therefore yields a gap of 0, not the 60 fallback.
     */
    public static RedPacketConfig fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            RedPacketConfig redPacketConfig = new RedPacketConfig();
            redPacketConfig.setCurrentRedPacketSeq(jsonObject.optInt("currentRedPacketSeq"));
            redPacketConfig.setDocuments(jsonObject.optString("documents"));
            redPacketConfig.setFive(jsonObject.optInt("five"));
            redPacketConfig.setFour(jsonObject.optInt("four"));
            redPacketConfig.setGap(jsonObject.optInt("gap"));
            redPacketConfig.setOnce(jsonObject.optInt("once"));
            redPacketConfig.setProbability(jsonObject.optInt("probability"));
            redPacketConfig.setThere(jsonObject.optInt("there"));
            redPacketConfig.setTwo(jsonObject.optInt("two"));
            return redPacketConfig;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setDocuments(String documents) {
        this.documents = documents;
    }
}

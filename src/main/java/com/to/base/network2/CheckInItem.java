package com.to.base.network2;

import org.json.JSONObject;

public class CheckInItem {
    private int day;
    private int activityId;
    private int itemId;
    private int prizeConfigId;
    private LotteryPrizeConfigBean drawPrizeConfig;
    private boolean checked;
    private String name;

    public int getPrizeConfigId() {
        return prizeConfigId;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setPrizeConfigId(int prizeConfigId) {
        this.prizeConfigId = prizeConfigId;
    }

    public LotteryPrizeConfigBean getDrawPrizeConfig() {
        return drawPrizeConfig;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDrawPrizeConfig(LotteryPrizeConfigBean drawPrizeConfig) {
        this.drawPrizeConfig = drawPrizeConfig;
    }

    public static CheckInItem fromJsonObject(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        CheckInItem item = new CheckInItem();
        item.activityId = obj.optInt("activityId");
        item.day = obj.optInt("day");
        item.itemId = obj.optInt("id");
        item.checked = obj.optBoolean("isChecked");
        item.name = obj.optString("name");
        item.prizeConfigId = obj.optInt("prizeConfigId");
        item.drawPrizeConfig = LotteryPrizeConfigBean.fromJson(obj.optJSONObject("drawPrizeConfig"));
        return item;
    }
}

/*
 * Holds one withdrawal option read from a JSON object: amounts, remaining and applied counts,
 * unlock conditions, ad details and order status. fromJson is the only code that fills loginDay,
 * orderStatus, orderStatusName, goneResetMessage, conditionType, ctActiveDay, ctEventName,
 * ctFinishValue and cornerUrl, because the class has no setters for them. The other fields go
 * through setters and can also be changed later. The class is Serializable rather than Parcelable,
 * so it travels by Java serialization of all its non-static fields.
 */
package com.to.base.network2;

import java.io.Serializable;

import org.json.JSONObject;

public class WithdrawConfigBean implements Serializable {
    public static final int TYPE_COINS = 1;//金币
    public static final int TYPE_CASH = 2;//现金
    public static final int TYPE_CHECK_IN = 3;//签到游戏
    public static final int TYPE_RED_PACKET = 4;//红包游戏
    /**
     * These two codes carry no label, only their numbers 5 and 6.
     */
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int CONDITION_TYPE_NONE = 0;//不需要解锁条件
    public static final int CONDITION_TYPE_LEVEL = 1;//需要等级条件才能解锁
    public static final int CONDITION_TYPE_ACTIVE = 2;//需要连续几天活跃条件才能解锁
    private String income;
    private String adId;
    private String cornerUrl;
    private String goneResetMessage;
    private String ctEventName;
    /**
     * leftCount and applyCount are each read from JSON on their own; nothing here derives one from
     * the other.
     */
    private int leftCount;//剩余次数
    private String typeName;//名称
    private int ctFinishValue;
    private String adIcon;
    /**
     * Kept as the int from JSON rather than a boolean, as is adIsWatchFirst, so callers compare
     * the number themselves.
     */
    private int isNewUser;
    private int withdrawDay;//提现间隔天数
    private int loginDay;//当前连续活跃天数
    private String goneMessage;//结束连续活跃天提示语
    private String gold;//金币
    private int conditionType;//条件类型
    /**
     * The id is read with optString, so a numeric id in JSON comes back as text; for example, 12
     * becomes "12".
     */
    private String id;
    private int applyCount;//申请次数
    private String orderStatusName;
    private int typeValue;
    private String appId;
    private int userLevel;//当前等级
    private int ctActiveDay;
    private int orderStatus;//提现后的状态
    private int adIsWatchFirst;
    /**
     * A null object returns null. There is no parse step here, so no JSONException can arise.
     * Missing int keys become 0 and missing string keys become empty strings.
     */
    public static WithdrawConfigBean fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        WithdrawConfigBean withdrawConfigBean = new WithdrawConfigBean();
        withdrawConfigBean.setAdIcon(jsonObject.optString("adIcon"));
        withdrawConfigBean.setAdId(jsonObject.optString("adId"));
        withdrawConfigBean.setAdIsWatchFirst(jsonObject.optInt("adIsWatchFirst"));
        withdrawConfigBean.setAppId(jsonObject.optString("appId"));
        withdrawConfigBean.setApplyCount(jsonObject.optInt("applyCount"));
        withdrawConfigBean.setGold(jsonObject.optString("gold"));
        withdrawConfigBean.setGoneMessage(jsonObject.optString("goneMessage"));
        withdrawConfigBean.setId(jsonObject.optString("id"));
        withdrawConfigBean.setIncome(jsonObject.optString("income"));
        withdrawConfigBean.setIsNewUser(jsonObject.optInt("isNewUser"));
        withdrawConfigBean.setTypeName(jsonObject.optString("typeName"));
        withdrawConfigBean.setTypeValue(jsonObject.optInt("typeValue"));
        withdrawConfigBean.setLeftCount(jsonObject.optInt("leftCount"));
        withdrawConfigBean.setWithdrawDay(jsonObject.optInt("withdrawDay"));
        // The level comes from the "grade" key, not "userLevel". If either name changes, the
        // mapping fails without error and the level stays 0.
        withdrawConfigBean.setUserLevel(jsonObject.optInt("grade"));
        // From here on fields are assigned directly because the class has no setters for them.
        withdrawConfigBean.loginDay = jsonObject.optInt("loginDay");
        withdrawConfigBean.orderStatus = jsonObject.optInt("orderStatus");
        withdrawConfigBean.orderStatusName = jsonObject.optString("orderStatusName");
        withdrawConfigBean.goneResetMessage = jsonObject.optString("goneResetMessage");
        // A missing conditionType gives 0, the same value as CONDITION_TYPE_NONE, so absent data
        // reads as needing no unlock condition.
        withdrawConfigBean.conditionType = jsonObject.optInt("conditionType");
        withdrawConfigBean.ctActiveDay = jsonObject.optInt("ctActiveDay");
        withdrawConfigBean.ctEventName = jsonObject.optString("ctEventName");
        withdrawConfigBean.ctFinishValue = jsonObject.optInt("ctFinishValue");
        withdrawConfigBean.cornerUrl = jsonObject.optString("cornerUrl");
        return withdrawConfigBean;
    }


    public String getAdIcon() {
        return adIcon;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdIsWatchFirst() {
        return adIsWatchFirst;
    }

    public String getAppId() {
        return appId;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getConditionType() {
        return conditionType;
    }

    public String getCornerUrl() {
        return cornerUrl;
    }


    public int getCtActiveDay() {
        return ctActiveDay;
    }

    public String getCtEventName() {
        return ctEventName;
    }

    public int getCtFinishValue() {
        return ctFinishValue;
    }

    public String getGold() {
        return gold;
    }

    public String getGoneMessage() {
        return goneMessage;
    }

    public String getGoneResetMessage() {
        return goneResetMessage;
    }

    public String getId() {
        return id;
    }

    public String getIncome() {
        return income;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getLoginDay() {
        return loginDay;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getWithdrawDay() {
        return withdrawDay;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdIsWatchFirst(int adIsWatchFirst) {
        this.adIsWatchFirst = adIsWatchFirst;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setGoneMessage(String goneMessage) {
        this.goneMessage = goneMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeValue(int typeValue) {
        this.typeValue = typeValue;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setWithdrawDay(int withdrawDay) {
        this.withdrawDay = withdrawDay;
    }


}

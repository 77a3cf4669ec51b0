package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LotteryPrizeConfigList {

    public List<LotteryPrizeConfigBean> prizeConfigs;

    public static LotteryPrizeConfigList fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            LotteryPrizeConfigList result = new LotteryPrizeConfigList();
            result.prizeConfigs = new ArrayList<>();
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                LotteryPrizeConfigBean lotteryPrizeConfigBean = LotteryPrizeConfigBean.fromJson(array.optJSONObject(i));
                if (lotteryPrizeConfigBean != null) {
                    result.prizeConfigs.add(lotteryPrizeConfigBean);
                }
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}

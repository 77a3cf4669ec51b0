/*
 * Parses a JSON array string into a list of withdrawal configs, converting each element with
 * WithdrawConfigBean.fromJson.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WithdrawConfigList {
    public List<WithdrawConfigBean> configs;

    public static WithdrawConfigList fromJson(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try {
            WithdrawConfigList withdrawConfigList = new WithdrawConfigList();
            withdrawConfigList.configs = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            for (int i = 0;i<array.length();i++){
                // A non-object element reaches WithdrawConfigBean.fromJson as null from
                // optJSONObject, and whatever it returns is added. Each converted element
                // therefore adds exactly one entry, in array order. "[]" gives an empty list, and
                // an empty string gives null.
                WithdrawConfigBean bean = WithdrawConfigBean.fromJson(array.optJSONObject(i));
                withdrawConfigList.configs.add(bean);
            }
            return withdrawConfigList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

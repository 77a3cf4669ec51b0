package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderRecordList {

    public List<OrderRecord> orders;

    public static OrderRecordList fromJson(String ordersJson) {
        if (TextUtils.isEmpty(ordersJson)) {
            return null;
        }
        try {
            OrderRecordList result = new OrderRecordList();
            result.orders = new ArrayList<>();
            JSONArray array = new JSONArray(ordersJson);
            for (int i = 0; i < array.length(); i++) {
                OrderRecord order = OrderRecord.fromJsonObject(array.optJSONObject(i));
                result.orders.add(order);
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

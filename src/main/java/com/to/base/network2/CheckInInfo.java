package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInInfo {
    public List<CheckInItem> checkInItems;
    public boolean checkedInToday;

    public static CheckInInfo fromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            CheckInInfo result = new CheckInInfo();
            result.checkInItems = new ArrayList<>();
            JSONObject obj = new JSONObject(jsonStr);
            result.checkedInToday = obj.optBoolean("toadyIsCheckIn");
            JSONArray array = obj.optJSONArray("checkInConfigList");
            for (int i = 0; array != null && i < array.length(); i++) {
                CheckInItem item = CheckInItem.fromJsonObject(array.optJSONObject(i));
                if (item != null) {
                    result.checkInItems.add(item);
                }
            }
            Collections.sort(result.checkInItems, new Comparator<CheckInItem>() {
                @Override
                public int compare(CheckInItem o1, CheckInItem o2) {
                    return o1.getDay() - o2.getDay();
                }
            });
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Parses a JSON array string into a list of day income records, one per element, through
 * DayIncome.fromJson.
 */
package com.to.base.network2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DayIncomeList{
    public List<DayIncome> records;

    public static DayIncomeList fromJson(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try {
            DayIncomeList incomeList = new DayIncomeList();
            incomeList.records = new ArrayList<>();
            // An element that is not an object comes back from optJSONObject as null and is added
            // as a null record, so [{"dayNum":1}, 5] yields two records, the second one null. A
            // null or empty string returns null, while "[]" returns an empty list.
            JSONArray jsonArray = new JSONArray(json);
            for(int i = 0;i<jsonArray.length();i++){
                DayIncome dayIncome = DayIncome.fromJson(jsonArray.optJSONObject(i));
                incomeList.records.add(dayIncome);
            }
            return incomeList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

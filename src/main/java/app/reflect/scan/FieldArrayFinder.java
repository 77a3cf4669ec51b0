package app.reflect.scan;

import com.app.sdk.core.ConfigEntry;
import com.app.sdk.core.ParseResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Rule type "8": each key of the rule is a value and holds the array of labels that lead to it.
 */
public final class FieldArrayFinder {

    private FieldArrayFinder() {
    }

    public static ParseResult findByKeys(JSONObject rule, ConfigEntry entry, String label) {
        if (rule == null || label == null) {
            return null;
        }
        Iterator<String> keys = rule.keys();
        while (keys.hasNext()) {
            String value = keys.next();
            JSONArray labels = rule.optJSONArray(value);
            if (labels == null) {
                continue;
            }
            for (int i = 0; i < labels.length(); i++) {
                if (label.equals(labels.optString(i))) {
                    return RuleValues.result(value, entry);
                }
            }
        }
        return null;
    }
}

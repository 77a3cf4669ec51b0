package app.reflect.scan;

import com.app.sdk.core.ConfigEntry;
import com.app.sdk.core.ParseResult;

import org.json.JSONObject;

/**
 * Rule type "29": like type "6", the rule maps each label to its value, compared without regard
 * to case.
 */
public final class ParserType29 {

    private ParserType29() {
    }

    public static ParseResult find(JSONObject rule, ConfigEntry entry, String label) {
        if (rule == null || label == null) {
            return null;
        }
        java.util.Iterator<String> keys = rule.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equalsIgnoreCase(label)) {
                return RuleValues.result(rule.opt(key), entry);
            }
        }
        return null;
    }
}

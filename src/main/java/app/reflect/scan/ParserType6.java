package app.reflect.scan;

import com.app.sdk.core.ConfigEntry;
import com.app.sdk.core.ParseResult;

import org.json.JSONObject;

/**
 * Rule type "6": the rule maps each label to its value.
 */
public final class ParserType6 {

    private ParserType6() {
    }

    public static ParseResult find(JSONObject rule, ConfigEntry entry, String label) {
        if (rule == null || label == null) {
            return null;
        }
        return RuleValues.result(rule.opt(label), entry);
    }
}

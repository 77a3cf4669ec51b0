package app.reflect.scan;

import com.app.sdk.core.ConfigEntry;
import com.app.sdk.core.ParseResult;

import org.json.JSONObject;

/**
 * Rule type "28": the rule's "methods" object maps each label to its value.
 */
public final class MethodResultFinder {

    private MethodResultFinder() {
    }

    public static ParseResult findByMethod(JSONObject rule, ConfigEntry entry, String label) {
        if (rule == null || label == null) {
            return null;
        }
        JSONObject methods = rule.optJSONObject("methods");
        return methods == null ? null : RuleValues.result(methods.opt(label), entry);
    }
}

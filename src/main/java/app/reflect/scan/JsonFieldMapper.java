package app.reflect.scan;

import com.app.sdk.core.ConfigEntry;
import com.app.sdk.core.ParseResult;

import org.json.JSONObject;

/**
 * Rule type "15": the label is a dotted path ("a.b.c") into the rule's nested objects.
 */
public final class JsonFieldMapper {

    private JsonFieldMapper() {
    }

    public static ParseResult matchFromJson(JSONObject rule, ConfigEntry entry, String label) {
        if (rule == null || label == null) {
            return null;
        }
        String[] path = label.split("\\.");
        JSONObject node = rule;
        for (int i = 0; i < path.length - 1; i++) {
            node = node.optJSONObject(path[i]);
            if (node == null) {
                return null;
            }
        }
        return RuleValues.result(node.opt(path[path.length - 1]), entry);
    }
}

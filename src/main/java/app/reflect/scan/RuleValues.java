package app.reflect.scan;

import com.app.sdk.core.ConfigEntry;
import com.app.sdk.core.ParseResult;

/**
 * Shared by the rule parsers: turns a found value into a ParseResult.
 */
final class RuleValues {

    private RuleValues() {
    }

    /** Null when nothing was found. */
    static ParseResult result(Object value, ConfigEntry entry) {
        if (value == null || value == org.json.JSONObject.NULL) {
            return null;
        }
        return new ParseResult(String.valueOf(value), entry != null ? entry.url : null);
    }
}

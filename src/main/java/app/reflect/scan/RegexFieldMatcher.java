package app.reflect.scan;

import com.app.sdk.core.ParseResult;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Rule type "2": each key of the rule is a regular expression; the value of the first one that
 * matches the whole label is the result.
 */
public final class RegexFieldMatcher {

    private RegexFieldMatcher() {
    }

    public static ParseResult findByRegex(JSONObject rule, String label) {
        if (rule == null || label == null) {
            return null;
        }
        Iterator<String> keys = rule.keys();
        while (keys.hasNext()) {
            String regex = keys.next();
            try {
                if (Pattern.matches(regex, label)) {
                    return RuleValues.result(rule.opt(regex), null);
                }
            } catch (PatternSyntaxException ignored) {
                // a key that is no pattern matches nothing
            }
        }
        return null;
    }
}

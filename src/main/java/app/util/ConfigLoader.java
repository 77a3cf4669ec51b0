/*
 * Looks up a rule entry by key in an SdkConfig2's rule map, parses its JSON text and hands it to
 * one of six scanner classes chosen by that key, all on a TaskExecutor worker thread. The
 * scanner's result goes back through ResultCallback on that worker thread, not on the caller's.
 * Each early exit and each caught exception ends with a null result. A null config is the only
 * case reported on the calling thread.
 */
package app.util;

import android.text.TextUtils;

import sdk.config.SdkConfig2;
import com.app.sdk.core.ConfigEntry;
import com.app.sdk.core.ParseResult;
import app.reflect.scan.FieldArrayFinder;
import app.reflect.scan.JsonFieldMapper;
import app.reflect.scan.MethodResultFinder;
import app.reflect.scan.ParserType29;
import app.reflect.scan.ParserType6;
import app.reflect.scan.RegexFieldMatcher;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ConfigLoader {
    public static final String TYPE = "interface";

    public static void load(
            SdkConfig2 config, String ruleKey, String actionLabel,
            ResultCallback callback) {
        // A null config is reported straight away on the calling thread, before any work is
        // posted.
        if (config == null) {
            if (callback != null) callback.onResult(null);
            return;
        }

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                ParseResult parseResult = null;
                try {
                    ConcurrentHashMap<String, ConfigEntry> rules = config.getRules();
                    if (rules == null) {
                        if (callback != null) callback.onResult(null);
                        return;
                    }
                    // ConcurrentHashMap rejects null keys, so a null ruleKey throws here; the
                    // catch below swallows it and the callback gets null.
                    ConfigEntry ruleEntry = rules.get(ruleKey);
                    // A missing entry becomes an empty string, so the emptiness check below covers
                    // both an absent rule and a blank one.
                    String ruleJson = ((ruleEntry != null) ? ruleEntry.json : "");

                    if (TextUtils.isEmpty(ruleJson)) {
                        if (callback != null) callback.onResult(null);
                        return;
                    }
                    // Malformed rule JSON throws here and ends as a null result through the catch
                    // below.
                    JSONObject json = new JSONObject(ruleJson);

                    // 按规则键分发解析
                    switch (ruleKey) {
                        // Keys other than the six listed fall to default and yield null; key "2"
                        // is the only parser that is not given the rule entry.
                        case "2":
                            parseResult = RegexFieldMatcher.findByRegex(json, actionLabel);
                            break;
                        case "6":
                            parseResult = ParserType6.find(json, ruleEntry, actionLabel);
                            break;
                        case "8":
                            parseResult = FieldArrayFinder.findByKeys(json, ruleEntry, actionLabel);
                            break;
                        case "15":
                            parseResult = JsonFieldMapper.matchFromJson(json, ruleEntry, actionLabel);
                            break;
                        case "28":
                            parseResult = MethodResultFinder.findByMethod(json, ruleEntry, actionLabel);
                            break;
                        case "29":
                            parseResult = ParserType29.find(json, ruleEntry, actionLabel);
                            break;
                        default:
                            parseResult = null;
                            break;
                    }
                } catch (Throwable ignored) {
                }

                // Sits after the try, so the callback still fires, with null, when parsing throws
                // partway.
                if (callback != null) callback.onResult(parseResult);
            }
        });
    }

    /**
     * Receives either a parser result or null; a missing rule, an unknown key and a parse failure
     * all look the same to the caller.
     */
    public interface ResultCallback {
        void onResult(ParseResult result);
    }
}

package com.lanlevio.cleaner.function;

import android.text.TextUtils;

import com.lanlevio.cleaner.constant.SpKeys;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.model.entry.MainEntryKey;
import com.lib.common.utils.DateUtils;
import com.to.base.common.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The function guide shown after a function has run (FuncGuideDialog): it recommends another
 * function, at most MAX_TIMES_PER_DAY times a day and each function at most once a day, never the
 * one just used. Also reports the guide's funnel: guide shown, clicked or closed, then the
 * recommended function's page shown and used.
 */
public class FuncGuideHelper {

    private static final int MAX_TIMES_PER_DAY = 3;

    private static final String SEPARATOR = ",";

    /**
     * The functions the guide can recommend, in the order it recommends them.
     */
    private static final List<String> GUIDE_KEYS = Arrays.asList(
            MainEntryKey.CLEAN,
            MainEntryKey.SPEEDUP,
            MainEntryKey.WE_CHAT,
            MainEntryKey.SHORT_VIDEO,
            MainEntryKey.COOLING);

    private static PrefsHelper prefs() {
        return PrefsHelper.getInstance(SpKeys.KEY_CLEANER_CACHE);
    }

    private static boolean shownToday() {
        return DateUtils.isSameDay(prefs().getLong(SpKeys.KEY_SHOW_FUNC_GUIDE_LAST_TIME), System.currentTimeMillis());
    }

    public static boolean shouldShowGuide() {
        if (!shownToday()) {
            return true;
        }
        return prefs().getInt(SpKeys.KEY_SHOW_FUNC_GUIDE_TIMES) < MAX_TIMES_PER_DAY;
    }

    /**
     * The first function not recommended yet today other than usedKey (the function just run),
     * or null when none is left.
     */
    public static String nextGuideKey(String usedKey) {
        List<String> shown = shownKeysToday();
        for (String key : GUIDE_KEYS) {
            if (!key.equals(usedKey) && !shown.contains(key)) {
                return key;
            }
        }
        return null;
    }

    public static void recordGuideShown(String key) {
        int times = shownToday() ? prefs().getInt(SpKeys.KEY_SHOW_FUNC_GUIDE_TIMES) : 0;
        List<String> shown = shownKeysToday();
        if (!TextUtils.isEmpty(key) && !shown.contains(key)) {
            shown.add(key);
        }
        prefs().putInt2(SpKeys.KEY_SHOW_FUNC_GUIDE_TIMES, times + 1);
        prefs().putString2(SpKeys.KEY_SHOW_FUNC_GUIDE_RECORD, TextUtils.join(SEPARATOR, shown));
        prefs().putLong(SpKeys.KEY_SHOW_FUNC_GUIDE_LAST_TIME, System.currentTimeMillis());
    }

    private static List<String> shownKeysToday() {
        List<String> keys = new ArrayList<>();
        if (!shownToday()) {
            return keys;
        }
        String record = prefs().getStringOrDefault(SpKeys.KEY_SHOW_FUNC_GUIDE_RECORD, "");
        for (String key : record.split(SEPARATOR)) {
            if (!TextUtils.isEmpty(key)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static void showFunctionGuide(String key) {
        UmengEvent.create("show_function_guide").putParam("type", key).send();
    }

    /**
     * misClick: the tap landed outside the action button.
     */
    public static void clickFunctionGuide(String key, boolean misClick) {
        UmengEvent.create("click_function_guide").putParam("type", key)
                .putParam("mis_click", String.valueOf(misClick)).send();
    }

    public static void closeFunctionGuide(String key) {
        UmengEvent.create("close_function_guide").putParam("type", key).send();
    }

    /**
     * The recommended function's page was opened from the guide.
     */
    public static void showFunctionDetail(String key) {
        UmengEvent.create("show_function_guide_detail").putParam("type", key).send();
    }

    /**
     * The recommended function was run from its page.
     */
    public static void clickFunctionDetail(String key) {
        UmengEvent.create("click_function_guide_detail").putParam("type", key).send();
    }
}

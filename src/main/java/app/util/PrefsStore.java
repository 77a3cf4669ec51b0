/*
 * Static wrappers that read or write one value in a named private SharedPreferences file, opening
 * the file on every call. Every method swallows all exceptions and errors, so a failed write is
 * silent and a failed read falls back to a default. Writes use apply, so they are persisted
 * asynchronously while a read right after already sees the in-memory value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public static void putString(
        final Context context, final String preference, final String key, final String value) {
        // A null context makes the write a no-op.
        if (context == null) return;
        try {
            final SharedPreferences prefs;
            prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();
            // String.valueOf turns a null value into the text "null" rather than removing the key.
            edit.putString(key, String.valueOf(value));
            edit.apply();
        } catch (final Exception e) {
        } catch (final Error e) {
        }
    }

    public static String getString(final Context context, final String preference, final String key, final String defValue) {
        // A null context returns null here, not defValue.
        if (context == null) return null;
        String value = defValue;
        try {
            final SharedPreferences prefs;
            prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            // A non-string value stored under key makes SharedPreferences throw
            // ClassCastException, which is swallowed, so defValue is returned.
            value = prefs.getString(key,defValue);
        } catch (final Exception e) {
        } catch (final Error e) {
        }
        return value;
    }


    private static void clear(final Context context, final String preference) {
        if (context == null) return;
        try {
            final SharedPreferences prefs;
            prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();
            // Removes every key in this preference file, including ones written by other code.
            edit.clear().apply();
        } catch (final Exception e) {
        } catch (final Error e) {
        }
    }

    public static void putLong(
            final Context context, final String preference, final String key, final long value) {
        if (context == null) return;
        try {
            final SharedPreferences prefs;
            prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(key, value);
            edit.apply();
        } catch (final Exception e) {
        } catch (final Error e) {
        }
    }

    private static void putInt(
            final Context context, final String preference, final String key, final int value) {
        if (context == null) return;
        try {
            final SharedPreferences prefs;
            prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(key, value);
            edit.apply();
        } catch (final Exception e) {
        } catch (final Error e) {
        }
    }

    public static Long getLong(final Context context, final String preference, final String key, final Long defValue) {
        // A null context returns 0L and ignores defValue.
        if (context == null) return 0L;
        Long value = defValue;
        try {
            final SharedPreferences prefs;
            prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            // The Long defValue is unboxed for getLong, so a null defValue throws
            // NullPointerException, which is swallowed and null is returned.
            value = prefs.getLong(key,defValue);
        } catch (final Error e) {
        } catch (final Exception e) {
        }
        return value;
    }
    public static int getInt(final Context context, final String preference, final String key) {
        if (context == null) return 0;
        // A missing key and a failed read both give 2, while a null context gives 0, so a stored 2
        // cannot be told apart from an absent key.
        int value = 2;
        try {
            final SharedPreferences prefs;
            prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
            value = prefs.getInt(key,2);
        } catch (final Exception e) {
        } catch (final Error e) {
        }
        return value;
    }

}

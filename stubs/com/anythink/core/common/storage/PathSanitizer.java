// Stand-in for the TopOn (AnyThink) mediation SDK core helper that turns a text into a name safe
// for a file: each character other than a letter, digit, '.', '_' or '-' becomes '_'.
package com.anythink.core.common.storage;

public class PathSanitizer {
    private PathSanitizer() {
    }

    public static String sanitize(String in) {
        if (in == null) {
            return null;
        }
        return in.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}

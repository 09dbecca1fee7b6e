/*
 * Null-or-empty check for strings.
 */
package im.weimo.app.common.util.string;

public final class StringUtil {

    public static boolean isEmpty(String s) {
        // Whitespace counts as content: " " is not empty.
        return s == null || s.isEmpty();
    }
}

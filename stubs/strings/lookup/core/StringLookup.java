package strings.lookup.core;

/**
 * Stand-in for the app's hidden-string table, which is not part of this code. It holds no table
 * and decodes nothing: every id answers its own number as text, so each call site gets a stable
 * string of its own, and whatever rests on the real text (database name, SQL, keys) fails.
 */
public final class StringLookup {
    private StringLookup() {
    }

    public static String get(long id) {
        return String.valueOf(id);
    }

    public static String decode(long id) {
        return get(id);
    }
}

/*
 * Singleton holding one fixed table of 49 int values, set up in the static initializer.
 */
package unnamed;

public final class TableHolder {

    public static final TableHolder INSTANCE;

    private static final int[] table;

    static {
        TableHolder tableHolder = new TableHolder();
        INSTANCE = tableHolder;
        int[] values = new int[]{71, 46, 103, 71, 92, 96, 60, 24, 93, 63, 119, 83, 86, 50, 124, 91, 64, 61, 97, 86, 66, 116, 96, 71, 78, 57, 118, 24, 100, 27, 95, 110, 110, 20, 32, 1, 26, 18, 69, 127, 104, 30, 43, 0, 0, 59, 99, 94, 0};
        table = values;
    }
    
    private TableHolder() {
    }

    /**
     * Returns the stored array itself rather than a copy, so a change made by any caller is seen
     * by every later caller.
     */
    public final int[] getTable() {
        return table;
    }
}

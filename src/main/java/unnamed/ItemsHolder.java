/*
 * Holds a shared static array of the two uw0 values hx0.a_4 and hx0.a_5.
 */
package unnamed;

public final class ItemsHolder {
    public static final uw0[] items = {hx0.a_4, hx0.a_5};
}

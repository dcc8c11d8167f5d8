/*
 * Final subclass of ClickActionBase that declares no members of its own.
 */
package unnamed;

public final class DefaultClickAction extends ClickActionBase {
}

/*
 * Abstract class that extends j00 and implements aj, adding no members.
 */
package unnamed;

public abstract class AbstractTask extends j00 implements aj {
}

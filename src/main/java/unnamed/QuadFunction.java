/*
 * Generic interface with four parameter types and one result type, declaring no methods.
 */
package unnamed;

public interface QuadFunction<P1, P2, P3, P4, R> {
}

/*
 * Runs a Provider through an implementation's runWith, generic in its result type.
 */
package unnamed;

public interface Runner {

    public interface Provider<T> {
        T get();
    }

    <T> T runWith(Provider<T> provider);
}

package unnamed;

/** A supplier which always supplies the same object. */
public final class ConstantSupplier<T> implements hn<T> {

  public final T value;

  public ConstantSupplier(T value) {
    this.value = value;
  }

  /**
   * @return object.
   */
  @Override
  public final T get() {
    // Returns the same reference on every call, or null if it was constructed with null.
    return value;
  }
}

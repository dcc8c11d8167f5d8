package unnamed;

/** Equality and hashing are not supported; both methods always throw a NullPointerException. */
public final class EqualityWrapper implements x2.c {

  @Override
  public final boolean equals(Object other) {
    // Throwing null raises a NullPointerException, so hashed collections cannot hold this.
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}

/*
 * Value object naming an encoding; equality and hash both come from the name string alone.
 */
package unnamed;

public final class Encoding {

    public final String name;

    @Override
    public final String toString() {
        return new StringBuilder("Encoding{name=\"").append(name).append("\"}").toString();
    }

    /**
     * A null name is rejected here, so equals, hashCode and toString can use name without checks.
     */
    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        String other = ((Encoding) o).name;
        return name.equals(other);
    }

    @Override
    public final int hashCode() {
        // The name's hash is XORed with a fixed constant, so equal names still give equal hashes.
        return name.hashCode() ^ 0xf4243;
    }
}

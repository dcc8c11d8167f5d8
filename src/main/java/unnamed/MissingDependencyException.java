package unnamed;

public final class MissingDependencyException extends UnsupportedOperationException {
    public final RequiredFeature dependency;

    public MissingDependencyException(RequiredFeature dependency) {
        this.dependency = dependency;
    }

    @Override
    public final String getMessage() {
        return "Missing " + dependency;
    }
}

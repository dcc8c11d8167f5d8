package unnamed;

/** What a screen loads and shows; start() (re)loads it. */
public interface ScreenPresenter {
    void start();
}

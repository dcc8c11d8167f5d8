/*
 * Picks a window-controller implementation by SDK level and keeps it in impl. BaseImpl and its
 * subclasses work through window flags and the decor view's system UI visibility bits. Api30Impl
 * also drives a WindowInsetsController. Each subclass's show calls show on the impl of a
 * KeyboardController. ControllerImpl holds the defaults: isLightStatusBars is false, both light
 * setters do nothing, and show throws.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {

    public final ControllerImpl impl;

    public WindowInsetsHelper(Window window, View view) {
        int sdk = Build.VERSION.SDK_INT;
        KeyboardController compat = new KeyboardController(view);
        // SDK 30 and up gets Api30Impl, 26 to 29 Api26Impl, 23 to 25 Api23Impl and anything lower
        // BaseImpl. For example, SDK 28 gets Api26Impl and SDK 22 gets BaseImpl.
        ControllerImpl impl = sdk >= 30 ? new Api30Impl(window, compat) : sdk >= 26 ? new Api26Impl(window, compat) : sdk >= 23 ? new Api23Impl(window, compat) : new BaseImpl(window, compat);
        this.impl = impl;
    }

    @Deprecated
    public WindowInsetsHelper(WindowInsetsController mInsetsHelper) {
        KeyboardController compat = new KeyboardController(mInsetsHelper);
        ControllerImpl impl = new Api30Impl(mInsetsHelper, compat);
        this.impl = impl;
    }

    public static class BaseImpl extends ControllerImpl {
        public final Window window;
        public final KeyboardController compat;

        public BaseImpl(Window window, KeyboardController compat) {
            this.window = window;
            this.compat = compat;
        }

        /**
         * Clears the given bits and keeps the rest. For example, flags 0x4 on a visibility of 0x6
         * leaves 0x2.
         */
        public final void clearSystemUiFlag(int flags) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(~flags & systemUiVisibility);
        }

        // Only the IME type (8) is requested here
        @Override
        public final void show() {
            // The loop visits the single-bit types 1 to 256, and the mask lets only 8 through. So
            // the cases for 1 and 2 are never reached, and the only effect is the keyboard
            // controller's show.
            for (int type = 1; type <= 256; type *= 2) {
                if ((type & 8) == 0) {
                    continue;
                }
                switch (type) {
                    case 1: {
                        this.clearSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        continue;
                    }
                    case 2: {
                        this.clearSystemUiFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        continue;
                    }
                    case 8: {
                        this.compat.impl.show();
                        continue;
                    }
                }
            }
        }
    }

    public static final class Api30Impl extends ControllerImpl {
        /**
         * Not final because the window constructor sets it after delegating; it stays null when
         * the object is built from a controller alone.
         */
        public Window window;
        public final WindowInsetsController insetsController;
        public final KeyboardController compat;

        public Api30Impl(Window window, KeyboardController compat) {
            // Window.getInsetsController exists only from SDK 30, the level at which the first
            // constructor picks this class.
            this(window.getInsetsController(), compat);
            this.window = window;
        }

        public Api30Impl(WindowInsetsController controller, KeyboardController compat) {
            new SmallArrayMap<>();
            this.insetsController = controller;
            this.compat = compat;
        }

        @Override
        public final boolean isLightStatusBars() {
            // Only the controller's appearance bits are read here, not the decor flags that the
            // setters also change.
            return (this.insetsController.getSystemBarsAppearance() & 8) != 0;
        }

        @Override
        public final void setLightNavigationBars(boolean lightNavigationBar) {
            WindowInsetsController controller = this.insetsController;
            Window window = this.window;
            // Both the legacy decor flag and the controller appearance are set; the decor flag
            // only when a window is known. Turning it off clears only that bit.
            if (lightNavigationBar) {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
                }
                InsetsOps.lightNavigationOn(controller);
            } else {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
                }
                InsetsActions.lightNavigationOff(controller);
            }
        }

        @Override
        public final void setLightStatusBars(boolean lightStatusBar) {
            WindowInsetsController controller = this.insetsController;
            Window window = this.window;
            // Same two-sided update for the status bar.
            if (lightStatusBar) {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                }
                InsetsCalls.lightStatusOn(controller);
            } else {
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                }
                InsetsOps.lightStatusOff(controller);
            }
        }

        @Override
        public final void show() {
            // The keyboard controller's show runs first, then insetsController.show is called with
            // a type mask of 0.
            this.compat.impl.show();
            this.insetsController.show(0);
        }
    }

    public static class ControllerImpl {
        public ControllerImpl() {
        }

        /**
         * Defaults for subclasses that do not override them: false here, and both setters below do
         * nothing.
         */
        public boolean isLightStatusBars() {
            return false;
        }

        public void setLightNavigationBars(boolean lightNavigationBar) {
        }

        public void setLightStatusBars(boolean lightStatusBar) {
        }

        /**
         * throw null raises a NullPointerException; BaseImpl and Api30Impl replace this method.
         */
        public void show() {
            throw null;
        }
    }

    /**
     * Adds light status bar handling to BaseImpl's flag helpers; show is inherited from BaseImpl.
     */
    public static class Api23Impl extends BaseImpl {
        public Api23Impl(Window window, KeyboardController compat) {
            super(window, compat);
        }

        @Override
        public final boolean isLightStatusBars() {
            // Reads back the light status bar decor flag, the bit that setLightStatusBars below sets.
            return (this.window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
        }

        @Override
        public final void setLightStatusBars(boolean lightStatusBar) {
            if (lightStatusBar) {
                // The light bit takes effect only when the window draws the system bar backgrounds
                // and its status bar is not translucent, so those window flags are set first.
                // Turning it off clears only the light bit and leaves the window flags as they
                // are.
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                View decorView = this.window.getDecorView();
                decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
            } else {
                this.clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * Adds light navigation bar handling and keeps Api23Impl's status bar methods and BaseImpl's
     * show.
     */
    public static final class Api26Impl extends Api23Impl {
        public Api26Impl(Window window, KeyboardController compat) {
            super(window, compat);
        }

        @Override
        public final void setLightNavigationBars(boolean lightNavigationBars) {
            if (lightNavigationBars) {
                // Same order as the status bar: window flags first, then the decor bit. Turning it
                // off clears only the light navigation bar bit.
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                View decorView = this.window.getDecorView();
                decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
            } else {
                this.clearSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
    }
}

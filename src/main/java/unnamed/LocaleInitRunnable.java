/*
 * Runs one of two startup jobs chosen by mode. Mode 0, on API 33 and later, copies saved locale
 * tags into the framework's locale service when the app has no locales yet. It then enables the
 * holder service component so the copy is not repeated, and finally marks AppLocaleManager as
 * initialized on every API level. Any other mode starts a profileinstaller call.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class LocaleInitRunnable implements Runnable {
    public final int mode;
    public final Context context;

    public LocaleInitRunnable(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                if (Build.VERSION.SDK_INT >= 33) {
                    Context context = this.context;
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // The enabled holder service marks stored locales as already handed to the framework
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        LocaleListCompat appLocales;
                        // With platform support the locales come from the framework's locale
                        // service; otherwise they come from storedLocales, and either path falls
                        // back to EMPTY.
                        if (LocaleUtils.isPlatformSupported()) {
                            // Only the first live instance with a context is asked for the locale service
                            Object localeManager = null;
                            Iterator it = AppLocaleManager.instances.iterator();
                            while (it.hasNext()) {
                                AppLocaleManager appLocaleManager = (AppLocaleManager) ((WeakReference) it.next()).get();
                                if (appLocaleManager == null) {
                                    continue;
                                }
                                Context fromFramework = appLocaleManager.getContext();
                                if (fromFramework == null) {
                                    continue;
                                }
                                localeManager = fromFramework.getSystemService("locale");
                                break;
                            }
                            if (localeManager != null) {
                                appLocales = new LocaleListCompat(new LocaleListPlatform(AppLocaleManager.LocaleManagerApi.getApplicationLocales(localeManager)));
                            } else {
                                appLocales = LocaleListCompat.EMPTY;
                            }
                        } else {
                            LocaleListCompat list = AppLocaleManager.storedLocales;
                            if (list != null) {
                                appLocales = list;
                            } else {
                                appLocales = LocaleListCompat.EMPTY;
                            }
                        }
                        // Saved tags are pushed only when no app locales are set, so locales the
                        // framework already holds take precedence.
                        if (appLocales.impl.isEmpty()) {
                            Context context2 = this.context;
                            String savedTags = LocaleStore.getSavedTags(context2);
                            // A null locale service skips the copy, yet the holder is still
                            // enabled below.
                            Object systemService = context2.getSystemService("locale");
                            if (systemService != null) {
                                AppLocaleManager.LocaleManagerApi.setApplicationLocales(systemService, AppLocaleManager.LocaleListApi.forLanguageTags(savedTags));
                            }
                        }
                        // State 1 is enabled and flag 1 is DONT_KILL_APP, so the process keeps
                        // running; the check above then skips this block on later runs.
                        this.context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Reached for mode 0 on every path, including below API 33 and when the holder was
                // already enabled.
                AppLocaleManager.initialized = true;
                return;
            default:
                // Every mode other than 0 lands here, passing the context and a ProfileInstallerOp
                // built with 2.
                androidx.profileinstaller.c.b(this.context, new ProfileInstallerOp(2), androidx.profileinstaller.c.a, false);
                return;
        }
    }
}

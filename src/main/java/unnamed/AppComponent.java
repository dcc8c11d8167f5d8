package unnamed;

import android.content.Context;

public final class AppComponent implements RuntimeApi {
    public static volatile ComponentHolder instance;
    public final DataStore primaryStore;
    public final DataStore secondaryStore;
    public final PreferenceStore preferences;
    public final TaskScheduler scheduler;

    public AppComponent(DataStore primaryStore, DataStore secondaryStore, PreferenceStore preferences, TaskScheduler scheduler, TaskExecutor taskExecutor) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.preferences = preferences;
        this.scheduler = scheduler;
        ActionRunnable initTask = new ActionRunnable(4, taskExecutor);
        taskExecutor.executor.execute(initTask);
    }

    public static AppComponent getInstance() {
        ComponentHolder holder = AppComponent.instance;
        if (holder != null) {
            return holder.appComponentProvider.get();
        }
        throw new IllegalStateException("Not initialized!");
    }

    public static void initialize(Context context) {
        ComponentHolder holder = AppComponent.instance;
        if (holder == null) {
            Class<AppComponent> lock = AppComponent.class;
            synchronized (lock) {
                holder = AppComponent.instance;
                if (holder == null) {
                    if (context == null) {
                        throw new NullPointerException();
                    }

                    holder = new ComponentHolder(context);
                    AppComponent.instance = holder;
                }
            }
        }
    }
}

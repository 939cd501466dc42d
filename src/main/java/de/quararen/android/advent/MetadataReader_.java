/*
 * Lazily builds one shared MetadataReader bound to the application context, assigns its context
 * and reads the metadata once while it is being created. Later calls return that same instance,
 * whatever context they pass.
 */
package de.quararen.android.advent;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MetadataReader_ extends MetadataReader {
    private Context context_;

    private Object rootFragment_;

    private static MetadataReader_ instance_;

    public static MetadataReader_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is null while the instance is built and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context, not the caller's, means the shared instance holds
            // no reference to an activity.
            instance_ = new MetadataReader_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private MetadataReader_(Context context) {
        context_ = context;
    }

    private MetadataReader_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {
        // context has to be assigned before readMetadata, which opens the asset through it.
        context = context_;
        readMetadata();
    }

}

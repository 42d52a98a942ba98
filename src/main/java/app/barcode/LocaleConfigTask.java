/*
 * Runnable that completes a metric request with device and app settings and hands it to the
 * detector's listener. It tags the event with the model key and takes an instance id from the
 * event's settings, falling back to "NA". It fills a SettingsDraft from the detector, the session
 * id and the system locales, stores the draft on the request, and then calls onResult. The locale
 * list is built once, under a lock on the BarcodeDetector class, and cached in its static instance
 * field for later runs.
 */
package app.barcode;

import android.content.res.Resources;

import java.util.Locale;

import collect.ArrayBuilder;
import common.LocaleSupport;
import com.google.android.gms.common.internal.Preconditions;
import i18n.Locales;
import androidx.core.os.LocaleListCompat;
import androidx.core.os.ConfigurationCompat;
import telemetry.MetricEvent;

public final class LocaleConfigTask implements Runnable {
    public final BarcodeDetector detector;
    public final MetricRequest request;
    public final ModelKey key;
    public final String sessionId;

    public LocaleConfigTask(BarcodeDetector detector, MetricRequest request, ModelKey key, String sessionId) {
        this.detector = detector;
        this.request = request;
        this.key = key;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        BarcodeDetector detector = this.detector;
        MetricRequest request = this.request;
        ModelKey key = this.key;
        String sessionId = this.sessionId;
        MetricEvent event = request.event;
        event.key = key;
        Settings settings = (Settings) event.settings;
        // This default stays when the settings are missing or hold a null or empty instance id.
        String instanceId = "NA";
        if (settings != null) {
            int flags = Logs.DEFAULT_FLAGS;
            String candidate = settings.instanceId;
            if (candidate != null && !candidate.isEmpty()) {
                Preconditions.checkNotEmpty(candidate);
                instanceId = candidate;
            }
        }
        SettingsDraft draft = new SettingsDraft();
        draft.packageName = detector.packageName;
        draft.appVersion = detector.appVersion;
        ImmutableStringList languages;
        // Locking the class means concurrent tasks see a single list; only the first builds it and
        // the rest reuse the cached one.
        synchronized (BarcodeDetector.class) {
            languages = BarcodeDetector.instance;
            if (languages == null) {
                LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
                ArrayBuilder arrayBuilder = new ImmutableListBuilder();
                // Appends each system locale's language tag in list order, growing the builder's
                // array before each write.
                for (int index = 0; index < localeList.size(); index++) {
                    Locale locale = localeList.get(index);
                    LocaleSupport localeSupport = Locales.INSTANCE;
                    String tag = locale.toLanguageTag();
                    tag.getClass();
                    arrayBuilder.ensureCapacity(arrayBuilder.count + 1);
                    arrayBuilder.array[arrayBuilder.count++] = tag;
                }
                arrayBuilder.done = true;
                Object[] tags = arrayBuilder.array;
                int length = arrayBuilder.count;
                ListCursor emptyCursor = ImmutableList.EMPTY_CURSOR;
                // Zero locales map to the shared EMPTY list instead of a new one.
                languages = length == 0 ? ImmutableStringList.EMPTY : new ImmutableStringList(length, tags);
                BarcodeDetector.instance = languages;
            }
        }
        draft.languages = languages;
        draft.enabled = Boolean.TRUE;
        draft.instanceId = instanceId;
        draft.sessionId = sessionId;
        // Uses the fallback task's result only when it finished successfully; otherwise it asks
        // the data source for the instance id.
        draft.version = detector.fallbackTask.isSuccessful() ? (String) detector.fallbackTask.getResult() : detector.dataSource.getMlSdkInstanceId();
        // A fixed limit of 10, masked to stay non-negative.
        draft.limit = Integer.valueOf(10).intValue() & 0x7FFFFFFF;
        draft.dynamiteVersion = detector.dynamiteVersion;
        request.settings = draft;
        // The listener is called last, once the request holds the finished draft.
        detector.listener.onResult(request);
    }
}

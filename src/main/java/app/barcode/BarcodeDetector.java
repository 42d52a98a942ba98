/*
 * Throttles and dispatches logging events for a named module. sendIfAllowed checks a 30-second
 * window per event type in lastSentTimes and records the send time. It then builds the event from
 * an EventFactory, takes a version string from resolveVersion and hands all three to a LogTask on
 * a worker thread. The constructor schedules two background tasks, the first of which
 * resolveVersion consults. It also looks up a remote module version for names found in
 * MODULE_NAMES.
 */
package app.barcode;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.sdkinternal.CommonUtils;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class BarcodeDetector {
   /**
    * Maps a module name to the module id passed to DynamiteModule.getRemoteVersion; filled once in
    * the static block.
    */
   public static final SingleEntryImmutableMap MODULE_NAMES;
   public static ImmutableStringList instance;
   public final String packageName;
   public final String appVersion;
   /**
    * Last send time per EventType, in SystemClock.elapsedRealtime milliseconds; a missing key
    * means that type has never been sent.
    */
   public final HashMap lastSentTimes = new HashMap();
   public final HashMap cache = new HashMap();
   public final SharedPrefManager dataSource;
   public final ResultCallback listener;
   public final String moduleName;
   public final Task primaryTask;
   public final Task fallbackTask;
   /**
    * Remote version of the mapped module, or -1 when moduleName has no entry in MODULE_NAMES.
    */
   public final int dynamiteVersion;

   public final void sendIfAllowed(EventFactory parser, EventType type) {
      // elapsedRealtime is monotonic and keeps counting through deep sleep, so changes to the wall
      // clock cannot reopen or stretch the throttle window.
      long now = SystemClock.elapsedRealtime();
      if (!isThrottleExpired(type, now)) {
         return;
      }

      // The time is recorded before parser.create() runs, so even if building the event throws,
      // this type stays throttled for the next 30 seconds.
      lastSentTimes.put(type, now);
      EventRecord event = parser.create();
      String resolvedModule = resolveVersion();
      postAsync(event, type, resolvedModule);
   }

   // An event type may be sent again only once 30 seconds have passed since its last send.
   public final boolean isThrottleExpired(EventType type, long now) {
      if (lastSentTimes.get(type) == null) {
         return true;
      }

      // Example: a send at 10,000 ms and now at 40,000 gives elapsed 30,000, which is not greater
      // than 30,000, so the result is false; at 40,001 it is true.
      long elapsed = now - (Long)lastSentTimes.get(type);
      long thirtySeconds = TimeUnit.SECONDS.toMillis(30L);
      return elapsed > thirtySeconds;
   }

   public final String resolveVersion() {
      // isSuccessful is false while the task is pending or has failed, so this never blocks; early
      // sends therefore fall back to the LibraryVersion lookup.
      if (primaryTask.isSuccessful()) {
         return (String)primaryTask.getResult();
      }

      return LibraryVersion.getInstance().getVersion(moduleName);
   }

   public final void postAsync(EventRecord result, EventType type, String version) {
      // The LogTask runs on the ML Kit worker executor, so sendIfAllowed returns without waiting
      // for it.
      Executor executor = MLTaskExecutor.workerThreadExecutor();
      executor.execute(new LogTask(this, result, type, version));
   }

   public BarcodeDetector(Context context, SharedPrefManager dataSource, EventLogger listener, String moduleName) {
      this.packageName = context.getPackageName();
      this.appVersion = CommonUtils.getAppVersion(context);
      this.dataSource = dataSource;
      this.listener = listener;
      Initializer.init();
      this.moduleName = moduleName;
      MLTaskExecutor scheduler = MLTaskExecutor.getInstance();
      ResultCallable versionCallable = new ResultCallable(this);
      // getClass() serves only as a null check: it throws NullPointerException if getInstance
      // returned null, before anything is scheduled.
      scheduler.getClass();
      this.primaryTask = scheduler.scheduleCallable(versionCallable);
      MLTaskExecutor fallbackScheduler = MLTaskExecutor.getInstance();
      // The method reference is evaluated here, so a null dataSource throws NullPointerException
      // at this point rather than on the worker thread.
      Callable fetchCallable = dataSource::getMlSdkInstanceId;
      fallbackScheduler.getClass();
      this.fallbackTask = fallbackScheduler.scheduleCallable(fetchCallable);
      // Example: "optional-module-barcode" is looked up as com.google.android.gms.vision.barcode;
      // any other name skips the remote lookup and stores -1.
      if (MODULE_NAMES.containsKey(moduleName)) {
         String moduleId = (String)MODULE_NAMES.get(moduleName);
         this.dynamiteVersion = DynamiteModule.getRemoteVersion(context, moduleId);
      } else {
         this.dynamiteVersion = -1;
      }
   }

   /**
    * Returns the nearest-rank percentile of values. The method does not sort the list, so the
    * caller's order decides which element comes back. Example: 10 values at percentile 90 give
    * ceil(0.9 * 10) - 1 = 8, the ninth element, and percentile 100 gives index 9.
    */
   public static long percentile(ArrayList values, double percentile) {
      int size = values.size();
      double rank = (double)size;
      int index = (int)Math.ceil(percentile / (double)100.0F * rank) - 1;
      // Percentile 0 yields -1, which is clamped to the first element. An empty list still throws
      // IndexOutOfBoundsException from get(0), and percentiles above 100 can index past the end.
      int clampedIndex = Math.max(index, 0);
      return (Long)values.get(clampedIndex);
   }

   static {
      // These two strings form the single entry of MODULE_NAMES.
      Object [] entries = new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"};
      MODULE_NAMES = new SingleEntryImmutableMap( entries);
   }
}

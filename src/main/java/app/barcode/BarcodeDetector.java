package app.barcode;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Sends throttled barcode log events; the module version is resolved asynchronously at
 * construction.
 */
public final class BarcodeDetector {
   public static final SingleEntryImmutableMap MODULE_NAMES;
   public static ImmutableValues instance;
   public final String packageName;
   public final String appVersion;
   public final HashMap lastSentTimes = new HashMap();
   public final HashMap cache = new HashMap();
   public final common.DataSource dataSource;
   public final ResultCallback listener;
   public final String moduleName;
   public final tasks.PendingTask primaryTask;
   public final tasks.PendingTask fallbackTask;
   public final int dynamiteVersion;

   /**
    * The send time is recorded before the event is built, so a failure while building still blocks
    * that type for 30 seconds.
    */
   public final void sendIfAllowed(EventFactory parser, EventType type) {
      long now = SystemClock.elapsedRealtime();
      if (!isThrottleExpired(type, now)) {
         return;
      }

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

      long elapsed = now - (Long)lastSentTimes.get(type);
      long thirtySeconds = TimeUnit.SECONDS.toMillis(30L);
      return elapsed > thirtySeconds;
   }

   /**
    * Falls back to the library version lookup while the scheduled version task has not succeeded,
    * including while it is still running.
    */
   public final String resolveVersion() {
      if (primaryTask.isSuccessful()) {
         return (String)primaryTask.getResult();
      }

      return versions.LibraryVersions.instance.getVersion(moduleName);
   }

   /**
    * Logging runs on the worker executor, off the calling thread.
    */
   public final void postAsync(EventRecord result, EventType type, String version) {
      Object lock = common.TaskScheduler.lock;
      common.WorkerExecutor.INSTANCE.execute(new LogTask(this, result, type, version));
   }

   public BarcodeDetector(Context context, common.DataSource dataSource, EventLogger listener, String moduleName) {
      this.packageName = context.getPackageName();
      this.appVersion = common.VersionUtils.getAppVersion(context);
      this.dataSource = dataSource;
      this.listener = listener;
      Initializer.init();
      this.moduleName = moduleName;
      common.TaskScheduler scheduler = common.TaskScheduler.getInstance();
      VersionCallable versionCallable = new VersionCallable(this);
      scheduler.getClass();
      this.primaryTask = common.TaskScheduler.schedule(versionCallable);
      common.TaskScheduler fallbackScheduler = common.TaskScheduler.getInstance();
      Callable fetchCallable = dataSource::fetch;
      fallbackScheduler.getClass();
      this.fallbackTask = common.TaskScheduler.schedule(fetchCallable);
      // Only module names present in MODULE_NAMES get a dynamite version; all others store -1.
      if (MODULE_NAMES.containsKey(moduleName)) {
         String moduleId = (String)MODULE_NAMES.get(moduleName);
         this.dynamiteVersion = DynamiteModule.d(context, moduleId, false);
      } else {
         this.dynamiteVersion = -1;
      }
   }

   /**
    * Nearest-rank percentile over a list that must already be sorted. Example: 10 values at 90
    * gives ceil(9.0) - 1 = index 8. An empty list still throws.
    */
   public static long percentile(ArrayList values, double percentile) {
      int size = values.size();
      double rank = (double)size;
      int index = (int)Math.ceil(percentile / (double)100.0F * rank) - 1;
      // Clamps a percentile of 0 to the first element instead of index -1.
      int clampedIndex = Math.max(index, 0);
      return (Long)values.get(clampedIndex);
   }

   static {
      // Maps the single module name to its dynamite module id.
      Object [] entries = new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"};
      MODULE_NAMES = new SingleEntryImmutableMap( entries);
   }
}

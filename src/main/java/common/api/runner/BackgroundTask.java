/*
 * Runs one of three jobs, picked by kind, with payload cast to the type that job needs. Kind 0
 * cancels the availability error notification, and kind 1 scans installed asset packs and submits
 * their info. Any other kind runs payload as a Runnable. A payload of the wrong type for its kind
 * fails with ClassCastException at the cast.
 */
package common.api.runner;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executor;

import assetpacks.PackLocation;
import assetpacks.PackScanTask;
import assetpacks.PackStorage;
import assetpacks.PackSyncService;
import availability.AvailabilityHelper;
import availability.ServicesState;
import cleanup.PackCleanupListener;
import inject.CachedProvider;
import listeners.NoOpListener;
import logging.Logger;
import queue.SerialQueue;
import tasks.PendingTask;

public final class BackgroundTask implements Runnable {
	public final Object payload;
	public final int kind;

	public BackgroundTask(int i, Object obj) {
		this.kind = i;
		this.payload = obj;
	}

	@Override
	public final void run() {
		int i = this.kind;
		Object obj = this.payload;
		switch (i) {
			case 0: {
				// Cancels the availability error notification, only once.
				AvailabilityJob job = (AvailabilityJob) obj;
				AvailabilityHelper httpErrUtil = job.availability;
				Context context = job.context;
				httpErrUtil.getClass();
				// getAndSet(true) returns the previous flag, so only the first run to flip it
				// tries to cancel; later runs skip even if that first attempt hit a
				// SecurityException.
				if (!ServicesState.notificationsCancelled.getAndSet(true)) {
					try {
						NotificationManager notificationManager = (NotificationManager) context
								.getSystemService("notification");
						if (notificationManager != null) {
							notificationManager.cancel(10436);
						}
					} catch (SecurityException e) {
						Log.d("GooglePlayServicesUtil",
								"Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
					}
				}
				break;
			}
			case 1: {
				// Scans the installed packs and reports their asset locations.
				PackScanTask scanTask = (PackScanTask) obj;
				PackSyncService packService = (PackSyncService) scanTask.serviceProvider.get();
				PackStorage storage = scanTask.storage;
				storage.getClass();
				HashMap hashMap = new HashMap<>();
				Logger logger = PackStorage.log;
				HashMap hashMap2 = new HashMap<>();
				try {
					// An IOException anywhere in the loop stops the scan, but packs already
					// recorded in hashMap2 are still processed below.
					for (File file : (ArrayList<File>) storage.listPackDirs()) {
						String packPath = storage.resolvePackPath(file.getName());
						PackLocation location = null;
						// A pack counts only when its path resolves and holds an assets directory;
						// otherwise it is skipped, with a warning when that directory is missing.
						if (packPath != null) {
							File file2 = new File(packPath, "assets");
							if (file2.isDirectory()) {
								String canonicalPath = file2.getCanonicalPath();
								location = new PackLocation(0, packPath, canonicalPath);
							} else {
								logger.warn("Failed to find assets directory: %s", file2);
							}
						}
						if (location != null) {
							hashMap2.put(file.getName(), location);
						}
					}
				} catch (IOException e2) {
					logger.warn("Could not process directory while scanning installed packs: %s", e2);
				}
				// Only the keys of the found packs are used here, to read each pack's info into
				// the map that gets submitted.
				for (String str2 : (Set<String>) hashMap2.keySet()) {
					hashMap.put(str2, storage.readPackInfo(str2));
				}
				PendingTask task = packService.submitPacks(hashMap);
				CachedProvider executorProvider = scanTask.executorProvider;
				// Both listeners run on executors fetched from the provider: success hands the
				// storage to PackCleanupListener, and failure goes to a no-op listener.
				task.addSuccessListener((Executor) executorProvider.get(), new PackCleanupListener(storage));
				task.addFailureListener((Executor) executorProvider.get(), NoOpListener.INSTANCE);
				break;
			}
			default:
				Runnable runnable = (Runnable) obj;
				// A new empty ArrayDeque replaces whatever localQueue held before the wrapped
				// runnable runs.
				SerialQueue.localQueue.set(new ArrayDeque<>());
				runnable.run();
				break;
		}
	}
}

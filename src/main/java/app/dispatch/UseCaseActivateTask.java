/*
 * Runnable that marks a camera use case active on its CameraImpl. It looks up the use case's
 * registry entry by id, creating it from the given config and session config when absent. Then it
 * sets the entry active, refreshes the entry's configs, and asks the camera to rebuild its capture
 * session.
 */
package app.dispatch;

import java.util.LinkedHashMap;

public final class UseCaseActivateTask implements Runnable {
    public final CameraImpl this$0;
    public final e0.UseCaseConfig useCaseConfig;
    public final String useCaseId;
    public final e0.SessionConfig useCaseSessionConfig;

    public UseCaseActivateTask(CameraImpl cameraImpl, String str, e0.UseCaseConfig useCaseConfig2, e0.SessionConfig sessionConfig) {
        this.this$0 = cameraImpl;
        this.useCaseId = str;
        this.useCaseConfig = useCaseConfig2;
        this.useCaseSessionConfig = sessionConfig;
    }

    @Override
    public final void run() {
        this.this$0.debugLog("Use case " + this.useCaseId + " ACTIVE", (Throwable) null);
        e0.UseCaseRegistry registry = this.this$0.useCaseRegistry;
        LinkedHashMap linkedHashMap = registry.entries;
        e0.UseCaseRegistry.UseCaseEntry useCaseEntry = (e0.UseCaseRegistry.UseCaseEntry) linkedHashMap.get(this.useCaseId);
        // A use case seen for the first time gets its entry here, so activation never fails on an
        // unknown id.
        if (useCaseEntry == null) {
            useCaseEntry = new e0.UseCaseRegistry.UseCaseEntry(this.useCaseConfig, this.useCaseSessionConfig);
            linkedHashMap.put(this.useCaseId, useCaseEntry);
        }
        useCaseEntry.active = true;
        // Runs even for an existing entry, so configs that changed since registration replace the
        // stored ones.
        registry.updateEntry(this.useCaseId, this.useCaseConfig, this.useCaseSessionConfig);
        // Called last, so the session rebuild sees the entry already active and updated.
        this.this$0.updateCaptureSession();
    }
}

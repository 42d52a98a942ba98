/*
 * Hands a synchronously produced result to the registry with its request code. The value is read
 * from the result when the task runs, not when it is built.
 */
package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultDelivery implements Runnable {
    public final ActivityResultRegistry owner;
    public final int requestCode;
    public final ActivityResultContract.SynchronousResult result;

    public ActivityResultDelivery(ActivityResultRegistry owner, int requestCode, ActivityResultContract.SynchronousResult result) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public final void run() {
        this.owner.dispatchResult(this.requestCode, this.result.getValue());
    }
}

package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;

import contract.ResultContract;

public final class ActivityResultDelivery implements Runnable {
    public final ComponentActivity$a owner;
    public final int requestCode;
    public final ResultContract.Result result;

    public ActivityResultDelivery(ComponentActivity$a owner, int requestCode, ResultContract.Result result) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public final void run() {
        // An unknown request code does nothing. With a registered callback, the value is delivered
        // only if removing the key from d succeeds, so delivery happens at most once per entry.
        // Without a callback, the key is dropped from g and the value is stored under it in f.
        Object value = this.result.value;
        ActivityResultRegistry registry = this.owner;
        String key2 = (String) registry.a.get(this.requestCode);
        if (key2 != null) {
            ActivityResultRegistry.a_2 holder = (ActivityResultRegistry.a_2) registry.e.get(key2);
            if (holder != null) {
                androidx.activity.result.b_2 callback = holder.a;
                if (callback != null) {
                    if (registry.d.remove(key2)) {
                        callback.a(value);
                    }
                    return;
                }
            }
            registry.g.remove(key2);
            registry.f.put(key2, value);
        }
    }
}

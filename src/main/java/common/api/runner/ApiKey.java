package common.api.runner;

import checks.Equality;

import java.util.Arrays;

/**
 * Identifies an API by its object, options and tag, so it can serve as a hash key.
 */
public final class ApiKey<O extends com.google.android.gms.common.api.a_2.c_2> {
    public final com.google.android.gms.common.api.a_2 api;
    public final com.google.android.gms.common.api.a_2.c_2 apiOptions;
    public final int hash;
    public final String tag;

    public ApiKey(com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.c_2 apiOptions, String str) {
        this.api = api;
        this.apiOptions = apiOptions;
        this.tag = str;
        // The hash is computed once. All fields are final, so it stays in step with equals, which
        // compares the same three values.
        this.hash = Arrays.hashCode(new Object[]{api, apiOptions, str});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey taskAdapter = (ApiKey) obj;
        return Equality.equal(this.api, taskAdapter.api) && Equality.equal(this.apiOptions, taskAdapter.apiOptions) && Equality.equal(this.tag, taskAdapter.tag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

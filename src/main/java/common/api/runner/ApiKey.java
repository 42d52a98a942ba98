/*
 * Identifies an API together with its options and a tag string, for use as an equality and hash
 * key.
 */
package common.api.runner;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class ApiKey<O extends Api.ApiOptions> {
    public final Api api;
    public final Api.ApiOptions apiOptions;
    public final int hash;
    public final String tag;

    public ApiKey(Api api, Api.ApiOptions apiOptions, String str) {
        this.api = api;
        this.apiOptions = apiOptions;
        this.tag = str;
        // The hash is computed once from the same three values that equals compares, so equal keys
        // always share a hash, and a null tag still hashes.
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
        // Objects.equal treats two nulls as equal, so two keys with the same api and options whose
        // tags are both null match.
        return Objects.equal(this.api, taskAdapter.api) && Objects.equal(this.apiOptions, taskAdapter.apiOptions) && Objects.equal(this.tag, taskAdapter.tag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

/*
 * A fieldless options value with one shared instance. hashCode always hashes the same fixed array,
 * so all instances share one hash. equals rejects any non-instance and otherwise returns the
 * result of comparing constant nulls.
 */
package app.signin;

import app.api.Api;
import app.common.ObjectsHelper;

import java.util.Arrays;

public final class DefaultSignInOptions implements Api.Options {
    public static final DefaultSignInOptions DEFAULT = new DefaultSignInOptions();

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DefaultSignInOptions)) {
            return false;
        }
        return ObjectsHelper.equal(null, null) && ObjectsHelper.equal(null, null) && ObjectsHelper.equal(null, null) && ObjectsHelper.equal(null, null) && ObjectsHelper.equal(null, null);
    }
}

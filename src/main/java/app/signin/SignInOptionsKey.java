package app.signin;

import app.api.Api;

/**
 * Options type paired with SignInClientBuilder.
 */
public final class SignInOptionsKey implements Api.Options {
    @Override
    public final boolean equals(Object obj) {
        // The key holds no fields, so any two keys are equal.
        return obj == this || obj instanceof SignInOptionsKey;
    }

    @Override
    public final int hashCode() {
        // Every key hashes alike, consistent with equals.
        return SignInOptionsKey.class.getName().hashCode();
    }
}

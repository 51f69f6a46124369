package app.signin;

import app.api.Api;

/**
 * Options type paired with SignInClientBuilder.
 */
public final class SignInOptionsKey implements Api.Options {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}

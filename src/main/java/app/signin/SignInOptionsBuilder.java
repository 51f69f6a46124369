/*
 * Builds sign-in clients by handing each of buildClient's arguments unchanged to a new
 * SignInClientImpl, which keeps them in its fields.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import app.api.Api;
import app.api.ApiClient;
import app.common.ClientSettings;
import app.signin.internal.SignInClientImpl;

/**
 * Builder for sign-in clients with the default options (AuthScopes.DEFAULT_SIGN_IN_OPTIONS).
 */
public final class SignInOptionsBuilder extends Api.ClientBuilder<SignInClientImpl, DefaultSignInOptions> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.Options options, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Each call makes a fresh client that starts out connected; no client is cached or reused
        // between calls.
        return new SignInClientImpl(context, looper, settings, options, connectionCallbacks, connectionFailedListener);
    }
}

/*
 * Keeps a client's construction arguments in public final fields, plus a listener and a connected
 * flag that registerListener and disconnect change; no sign-in work happens. A client starts
 * connected, and once disconnect runs nothing sets the flag back to true.
 */
package app.signin.internal;

import android.content.Context;
import android.os.Looper;

import app.api.Api;
import app.api.ApiClient;
import app.common.ClientSettings;
import app.signin.SignInClient;

/**
 * Sign-in is not performed: the client keeps what it was built with and its listener until it is
 * disconnected.
 */
public final class SignInClientImpl implements SignInClient {
    public final Context context;
    public final Looper looper;
    public final ClientSettings settings;
    public final Api.Options options;
    public final ApiClient.ConnectionCallbacks connectionCallbacks;
    public final ApiClient.OnConnectionFailedListener connectionFailedListener;
    /**
     * Null until registerListener runs, and null again after disconnect.
     */
    public SignInCallbacks listener;
    /**
     * True from construction; only disconnect changes it.
     */
    public boolean connected = true;

    public SignInClientImpl(Context context, Looper looper, ClientSettings settings, Api.Options options, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.settings = settings;
        this.options = options;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    @Override
    public void registerListener(SignInCallbacks callbacks) {
        // Replaces any earlier listener; a call after disconnect still stores it.
        listener = callbacks;
    }

    /** Drops the listener; the client stays disconnected. */
    @Override
    public void disconnect() {
        listener = null;
        connected = false;
    }
}

/*
 * Groups marker interfaces for an API's options and clients with an abstract builder whose one
 * method makes a client from a context, looper, settings, options and two connection listeners.
 */
package app.api;

import android.content.Context;
import android.os.Looper;

import app.common.ClientSettings;

/**
 * An API's option, client and client-builder types.
 */
public final class Api {
    public interface Options {
    }

    public interface Client {
    }

    public abstract static class ClientBuilder<T extends Client, O extends Options> {
        /**
         * The type parameters T and O don't narrow this signature: it accepts any Options and may
         * return any Client.
         */
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, Options options, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}

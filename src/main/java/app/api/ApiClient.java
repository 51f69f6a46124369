package app.api;

/**
 * Connection listeners handed to a client when it is built.
 */
public final class ApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}

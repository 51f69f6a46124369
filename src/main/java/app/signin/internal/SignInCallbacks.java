package app.signin.internal;

/**
 * Listener registered on a sign-in client.
 */
public interface SignInCallbacks {
}

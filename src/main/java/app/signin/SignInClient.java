/*
 * Sign-in client contract: register callbacks, and disconnect.
 */
package app.signin;

import app.api.Api;
import app.signin.internal.SignInCallbacks;

public interface SignInClient extends Api.Client {
    void registerListener(SignInCallbacks callbacks);

    void disconnect();
}

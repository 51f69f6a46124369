/*
 * Exposes one shared options builder; the static initializer creates a client builder and two
 * scopes, keeping none.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

public final class AuthScopes {

    public static final SignInOptionsBuilder DEFAULT_SIGN_IN_OPTIONS = new SignInOptionsBuilder();

    static {
        new SignInClientBuilder();
        new Scope("profile", 1);
        new Scope("email", 1);
    }
}

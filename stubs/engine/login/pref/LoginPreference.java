// Stand-in for the engine's sign-in service (stored Google account data): there is no account.
package engine.login.pref;

import android.content.Context;

public class LoginPreference {
    public LoginPreference(Context context) {
    }

    /** The signed-in account; always null since sign-in is not available. */
    public LoginData getLoginData() {
        return null;
    }

    public static class LoginData {
        public String photoUrl;
    }
}

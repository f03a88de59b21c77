// Stand-in for the engine's sign-in service (Google sign-in): nobody is ever signed in.
package engine.login.helper;

import android.content.Context;

public class LoginHelper {
    public boolean isUserLoggedIn(Context context) {
        return false;
    }
}

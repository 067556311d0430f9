// Stand-in for the company base library.
package antara.systemhaus.com.base.request.retrofit;

import android.content.Context;
import android.preference.PreferenceManager;

public final class BaseUrlProvider {

    public static final String BASE_URL = "base_url";

    private BaseUrlProvider() {
    }

    /**
     * The server's base URL: the app's "base_url" preference when set, else its "base_url" string
     * resource.
     */
    public static String get(Context context) {
        int id = context.getResources().getIdentifier(BASE_URL, "string", context.getPackageName());

        return PreferenceManager.getDefaultSharedPreferences(context).getString(BASE_URL, context.getString(id));
    }
}

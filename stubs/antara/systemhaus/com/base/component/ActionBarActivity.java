// Stand-in for the company base library: the base of every screen.
package antara.systemhaus.com.base.component;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import antara.systemhaus.com.base.request.retrofit.RequestManager;

public abstract class ActionBarActivity extends Activity {

    private final RequestManager requestManager = new RequestManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayout());

        initialize();
    }

    protected abstract void initialize();

    public abstract int getLayout();

    public RequestManager getRequestManager() {
        return requestManager;
    }

    /**
     * Shows a message, such as the server's error message, to the user.
     */
    public void processNotification(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}

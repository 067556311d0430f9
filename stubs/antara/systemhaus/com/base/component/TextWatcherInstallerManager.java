// Stand-in for the company base library.
package antara.systemhaus.com.base.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextWatcherInstallerManager {

    private static final TextWatcherInstallerManager INSTANCE = new TextWatcherInstallerManager();

    public static TextWatcherInstallerManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Runs the callback each time the field is changed to non-empty text; clearing the field runs
     * nothing, and neither does text set before the install.
     */
    public void install(EditText editText, Runnable callback) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    callback.run();
                }
            }
        });
    }
}

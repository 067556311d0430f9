// Stand-in for the company base library: publishes profile entries to the log; there is no profiling server.
package antara.systemhaus.com.base;

import android.util.Log;

import antara.systemhaus.com.base.domain.AndroidAppMethodResultEnum;
import antara.systemhaus.com.base.domain.AppProfileEntranceView;

public final class AndroidProfiler {

    private AndroidProfiler() {
    }

    public static AppProfileEntranceView startEntrance(String flow, String method) {
        return new AppProfileEntranceView(flow, method, System.currentTimeMillis());
    }

    public static void finishEntranceAndPublish(AppProfileEntranceView entrance, AndroidAppMethodResultEnum result, String message) {
        Log.i("AndroidProfiler", entrance.getFlow() + "." + entrance.getMethod() + " " + result
                + " in " + (System.currentTimeMillis() - entrance.getStartMillis()) + " ms: " + message);
    }
}

// Stand-in for the company base library: one profiled call, from its start.
package antara.systemhaus.com.base.domain;

public class AppProfileEntranceView {

    private final String flow;
    private final String method;
    private final long startMillis;

    public AppProfileEntranceView(String flow, String method, long startMillis) {
        this.flow = flow;
        this.method = method;
        this.startMillis = startMillis;
    }

    public String getFlow() {
        return flow;
    }

    public String getMethod() {
        return method;
    }

    public long getStartMillis() {
        return startMillis;
    }
}

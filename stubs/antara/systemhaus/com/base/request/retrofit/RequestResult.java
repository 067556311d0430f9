// Stand-in for the company base library: the JSON body of every answer, {"result": ...}.
package antara.systemhaus.com.base.request.retrofit;

public class RequestResult<T> {

    private T result;

    public T getResult() {
        return result;
    }
}

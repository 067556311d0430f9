// Stand-in for the company base library.
package antara.systemhaus.com.base.request.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call that runs on execute(), answering on the main thread: onResponse gets the body of a
 * successful answer, onError the server's message for an error answer or the failure's message.
 */
public class LazyCall<T> {

    public interface Consumer<T> {
        void accept(T value);
    }

    private final Call<T> call;
    private Consumer<T> responseConsumer = value -> { };
    private Consumer<String> errorConsumer = message -> { };

    LazyCall(Call<T> call) {
        this.call = call;
    }

    public LazyCall<T> onResponse(Consumer<T> consumer) {
        this.responseConsumer = consumer;
        return this;
    }

    public LazyCall<T> onError(Consumer<String> consumer) {
        this.errorConsumer = consumer;
        return this;
    }

    public void execute() {
        final Handler mainThread = new Handler(Looper.getMainLooper());

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    mainThread.post(() -> responseConsumer.accept(response.body()));
                } else {
                    String message;
                    try {
                        message = response.errorBody().string();
                    } catch (IOException e) {
                        message = e.getMessage();
                    }
                    final String error = message;
                    mainThread.post(() -> errorConsumer.accept(error));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                mainThread.post(() -> errorConsumer.accept(t.getMessage()));
            }
        });
    }
}

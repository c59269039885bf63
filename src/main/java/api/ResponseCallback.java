/*
 * Callback contract for a Retrofit call observed through RxJava: subscription, response, error and
 * completion.
 */
package api;

import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public interface ResponseCallback<T> {
    void onComplete();

    void onError(Throwable e);

    void onSubscribe(Disposable e);

    void onResponse(Response<T> response);
}

/*
 * Receives an asynchronous ApiClient request's outcome as an HttpModel.
 */
package http;

import com.zendeto.androidlelibrary.model.HttpModel;

public interface ApiCallback {

    void onFailure(HttpModel error);

    void onSuccess(HttpModel model);
}

/*
 * The base for request callbacks. RequestCallback2 first calls isSuccess and then parse on
 * OkHttp's callback thread. onError and onFinish arrive through FailureNotifier on the Platform,
 * and every method receives the request's id.
 */
package com.quanotor.author.request.callback;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

import java.io.IOException;

/**
 * 回调函数
 *
 */
public abstract class ResponseCallback<T> {

    public static ResponseCallback DEFAULT_CALLBACK = new EmptyCallback();

    //请求开始
    public void onStart(Request request, int id) {
    }

    //请求结束
    public void onFinish(int id) {
    }

    //验证结果是否正确
    public boolean isSuccess(Response response, int id) {
        // By default only HTTP codes 200 to 299 are accepted, as OkHttp's isSuccessful defines
        // them. Subclasses can override this to check more.
        return response.isSuccessful();
    }

    //数据解析
    public abstract T parse(Response response, int id)
            throws IOException;

    //请求错误
    public abstract void onError(Call call, Exception e, int id);

    //请求成功
    public abstract void onSuccess(T response, int id);

}

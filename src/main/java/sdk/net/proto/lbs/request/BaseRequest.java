package sdk.net.proto.lbs.request;

import com.umeng.pro.Marshallable2;

/**
 * A request waiting for its response: told the response, or that it was cancelled.
 */
public abstract class BaseRequest<T extends Marshallable2> {

    public abstract void onResponse(T response);

    public abstract void onCancelled();
}

/*
 * Hands out one ResultRequest built from fixed arguments, created on the first qualifying call and
 * reused afterwards, or the shared empty listener when the flags do not call for a request.
 */
package com.umeng.pro;

/**
 * 定义：懒创建并缓存{@link ResultCallback2}的工厂
 *
 * @param <R> {@link ResultCallback2}的资源类型
 */
public class LazyRequestFactory<R> implements ResultFactory<R>
{
    private final ResultRequest.Args requestArgs;
    private ResultCallback2<R> cachedRequest;
    
    LazyRequestFactory(ResultRequest.Args requestArgs)
    {
        this.requestArgs=requestArgs;
    }
    
    /**
     * 仅当shouldProfileInit为false且skipMemoryCacheWithV2为true时返回缓存的{@link ResultCallback2}（首次调用时创建），
     * 否则返回空的监听器
     */
    @Override
    public ResultCallback2<R> getRequest(boolean shouldProfileInit, boolean skipMemoryCacheWithV2)
    {
        if ((!shouldProfileInit)&&skipMemoryCacheWithV2) {
            // Every later qualifying call returns this same instance, so any state the request
            // keeps carries across calls.
            if (cachedRequest==null) {
                cachedRequest=new ResultRequest<>(requestArgs);
            }
            return cachedRequest;
        }
        return EmptyListener.getEmptyListener();
    }
}

package com.umeng.pro;

/**
 * Base of the providers that map a list model to the layout its row uses (the layout id is the
 * model's adapter type).
 */
public abstract class BaseLayoutProvider {
}

/*
 * Marker interface tying RouteHandler to RegexAnnotationHandler; it adds no members.
 */
package com.umeng.pro;

public interface AssistContract extends RouteHandler<RegexAnnotationHandler>{
}

/*
 * Unchecked exception with no fields or constructors of its own, so it carries no message or
 * cause.
 */
package com.umeng.pro;

public class RequestException extends RuntimeException {
}

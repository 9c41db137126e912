/*
 * Checked exception type that declares no constructors, fields or methods of its own.
 */
package com.umeng.pro;

public class ServiceException extends Exception {
}

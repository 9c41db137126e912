/*
 * Class with no fields or methods, so an instance carries only its type.
 */
package com.umeng.pro;

public class EmptyRecord {
}

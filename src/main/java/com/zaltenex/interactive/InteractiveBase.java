/*
 * Declares an empty class with no fields or methods.
 */
package com.zaltenex.interactive;

public class InteractiveBase {
}

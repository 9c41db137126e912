package com.umeng.pro;

/**
 * An item a MessageFilter accepts or not.
 */
public interface Candidate {
}

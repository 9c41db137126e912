package com.umeng.pro;

/**
 * The engine's room module.
 */
public interface RoomService {
}

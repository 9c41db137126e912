/*
 * Drawing tool choices, with None meaning no tool is active.
 */
package com.umeng.pro;

public enum DrawTool {
    None,
    Erase,
    Ellipse,
    Rectangle,
    Text,
    Brush,
}

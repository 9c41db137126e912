package com.zaltenex.edu;

/**
 * 课堂页面的横屏入口：EduEnterActivity 在上次保存的方向为横屏时打开它（清单里声明为横屏）。
 */
public class EduLandscapeActivity extends EduActivity {
}

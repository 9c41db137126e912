package com.zaltenex.edu.module.assist;

/**
 * The assist (WeChat consultation) entry of a live lesson, as the assist service returns it: the
 * mini program page to open.
 */
public class AssistData {
    public String pagePath;
}

package com.zaltenex.newclass.utils;

import com.velrono.data.ApiConfigHolder;

/**
 * The web page of an article task of the private school.
 */
public class ArticleTaskUrls {

    public static String buildArticleTaskUrl(String appVersion, String token, long taskId) {
        return ApiConfigHolder.getConfig().getBaseUrl() + "/mobile/v2/task/article?"
                + "zaltenex_token=" + token + "&"
                + "task_id=" + taskId + "&"
                + "_os=" + 1 + "&"
                + "_v=" + appVersion;
    }
}

/*
 * Fetches question-bank data over HTTP as RxJava 1 observables: chapter lists by tech id,
 * knowledge lists by chapter id, and two material lists. Each method wraps a blocking getJson call
 * in Observable.create, so nothing is sent until subscription, and the request runs on whichever
 * thread subscribes. A call appends a fixed path to the configured base URL, starts from the
 * commonParams map and adds its own parameters. The JSON reply is deserialized into the response
 * class, emitted once and followed by completion. Any exception thrown while building or sending
 * the request goes to onError instead.
 */
package com.umeng.pro;

import androidx.annotation.NonNull;

import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.BaseServerApi;
import com.velrono.data.server.faq.response.FAQChaperListRes;
import com.velrono.data.server.faq.response.FAQKnowledgeListRes;
import com.velrono.data.server.material.response.MaterialListRes;
import com.velrono.data.server.response.ExamMaterialListRes;
import com.zaltenex.android.hqdns.HttpService;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class QuestionBankApi extends BaseServerApi implements QuestionBankService {

    public QuestionBankApi(HttpService dnsClient,
                           String appName,
                           String version) {
        super(dnsClient, appName, version);
    }

    @Override
    public Observable<FAQChaperListRes> getChapterList(final int techId) {
        // Each subscription repeats the request; nothing is shared between subscribers.
        return rx.Observable.create(new rx.Observable.OnSubscribe<FAQChaperListRes>() {
            @Override
            public void call(Subscriber<? super FAQChaperListRes> subscriber) {
                try {
                    String url = buildApiUrl("/qbox_api/v1/pratice/get_chapter_list_by_tech_id");
                    Hashtable<String, String> map = commonParams();
                    // The int is boxed and sent as its decimal string, so 12 becomes "12".
                    putParam(map, "tech_id", techId);
                    FAQChaperListRes res = dnsClient.getJson(url,
                            map,
                            FAQChaperListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<FAQKnowledgeListRes> getKnowledgeList(final int chapterId) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<FAQKnowledgeListRes>() {
            @Override
            public void call(Subscriber<? super FAQKnowledgeListRes> subscriber) {
                try {
                    String url = buildApiUrl("/qbox_api/v1/pratice/get_knowledge_list_by_chapter_id");
                    Hashtable<String, String> map = commonParams();
                    putParam(map, "chapter_id", chapterId);
                    FAQKnowledgeListRes res = dnsClient.getJson(url,
                            map,
                            FAQKnowledgeListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ExamMaterialListRes> getExamMaterialList(final String token, final int scondCategoryId) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<ExamMaterialListRes>() {
            @Override
            public void call(Subscriber<? super ExamMaterialListRes> subscriber) {
                try {
                    // Uses the same path as getMaterialList but sends the id as secondCategory
                    // rather than category_id.
                    String url = buildApiUrl("/qbox_api/v1/pratice/get_tech_book_list");
                    Hashtable<String, String> map = commonParams();
                    putParam(map, "zaltenex_token", token);
                    putParam(map, "secondCategory", scondCategoryId);
                    ExamMaterialListRes res = dnsClient.getJson(url,
                            map,
                            ExamMaterialListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Reads the base URL at call time, so a later config change affects later requests. No
     * separator is inserted, which is why every path passed in starts with a slash.
     */
    public String buildApiUrl(@NonNull String api) {
        return ApiConfigHolder.getConfig().getBaseUrl() + api;
    }

    @Override
    public Observable<MaterialListRes> getMaterialList(final String token, final int categoryId) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<MaterialListRes>() {
            @Override
            public void call(Subscriber<? super MaterialListRes> subscriber) {
                try {
                    String url = buildApiUrl("/qbox_api/v1/pratice/get_tech_book_list");
                    Hashtable<String, String> map = commonParams();
                    // A null token is left out of the request rather than sent as the text "null".
                    putParam(map, "zaltenex_token", token);
                    putParam(map, "category_id", categoryId);
                    MaterialListRes res = dnsClient.getJson(url,
                            map,
                            MaterialListRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Null values are skipped, which omits the parameter. Other values are stored through
     * String.valueOf and replace any entry of the same name already in the map.
     */
    private void putParam(Hashtable<String, String> map, final String paramName, Object objValue) {
        if (objValue == null) {
            return;
        }

        map.put(paramName, String.valueOf(objValue));
    }
}

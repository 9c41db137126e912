/*
 * Loads the study log page by page through StudyApi and passes date groups to a StudyLogDateView.
 * refresh resets the shared pageIndex to 1 and loadMore increments it. Each then calls loadData,
 * which sends that index in the request and later uses it to choose between setData and
 * appendData. Each successful response is flattened into date and item pairs and tells the view
 * whether more pages remain, while a failed load rolls the page index back.
 */
package com.zaltenex.newclass.cspro.studylog.datemode

import com.velrono.data.server.cspro.response.CSProStudyLogRes
import com.umeng.pro.StudyApi
import com.umeng.pro.ApiException3
import androidx.core.util.Pair
import com.umeng.pro.BasePresenter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

class StudyLogDatePresenter<V : StudyLogDateView>(private val csApi: StudyApi) : BasePresenter<V>(), IStudyLogDatePresenter<V> {

    /**
     * A 1-based page number, changed only by refresh, loadMore and the rollback in the error
     * handler.
     */
    private var pageIndex = 1
    private val pageSize = 30

    fun refresh(unitId: Long, passport: String) {
        pageIndex = 1
        loadData(unitId, passport)
    }

    private fun loadData(unitId: Long, passport: String) {

        getSubscriptions().add(csApi.getStudyLogPage(passport, unitId, pageIndex, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Func1<CSProStudyLogRes, Observable<MutableList<Pair<String, MutableList<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>>>> { res ->
                    val pairList = mutableListOf<Pair<String, MutableList<CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean>>>()
                    when {
                        // An unsuccessful response, null data or an empty list all become an
                        // ApiException3 with res.message, so they reach onError rather than
                        // setData.
                        res.isSuccessful && res.data != null && res.data?.list?.isNotEmpty() == true -> {
                            var count = 0
                            res.data?.list?.forEach {
                            if (it != null) {
                                pairList.add(Pair(it.date, it.knowledgeList))
                                // Counts knowledge items across all dates, not dates: a page with
                                // groups of 10, 8 and 4 items gives 22, below 30, so showNoMore is
                                // called.
                                count += it.knowledgeList.size
                                }
                            }
                            if (isViewAttached()) {
                                // Fewer items than a full page means there is nothing more to load
                                if(count < pageSize){
                                    getView().showNoMore()
                                }else{
                                    getView().showHasMore()
                                }
                            }
                            Observable.just(pairList)
                        }
                        else -> Observable.error(ApiException3(res.message))
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    // Only the first page shows the loading view; later pages load without it.
                    if (isViewAttached() && pageIndex == 1) {
                        getView().showLoading()
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    if (isViewAttached()) {
                        getView().hideLoading()
                        if (res != null) {
                            if (pageIndex > 1) {
                                getView().appendData(res)
                            } else {
                                getView().setData(res)
                            }
                        }
                    }
                }, {
                    // After the rollback, the next loadMore asks for the same failed page again;
                    // page 1 is never decremented.
                    if (pageIndex > 1) pageIndex--
                    if (isViewAttached()) {
                        getView().hideLoading()
                        if (it != null) {
                            getView().onError(it)
                        }
                    }
                }))

    }

    fun loadMore(unitId: Long, passport: String) {
        pageIndex++
        loadData(unitId, passport)
    }
}

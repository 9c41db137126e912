/*
 * Sends a report through VideoApi.insertReport and passes the outcome to the bound ReportView,
 * keeping the subscription in the presenter's subscription set.
 */
package com.zaltenex.newclass.discover.report

import com.umeng.pro.ApiException3
import com.umeng.pro.VideoApi
import com.umeng.pro.BasePresenter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ReportPresenterImpl<V : ReportView>(private val api: VideoApi) : BasePresenter<V>(), ReportPresenter<V> {
    override fun report(token: String, id: Long, content: String, type : Int) {
        // The first subscribeOn runs the request on the io scheduler, and the second makes
        // doOnSubscribe, and so showLoading, run on the main thread.
        getSubscriptions().add(
                api.insertReport(token, id, content, type)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe {
                            getView().isActive()
                            getView().showLoading()
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // If the view is no longer active, the response is dropped and loading
                            // stays shown; otherwise a failed response becomes an ApiException3
                            // that carries the server message.
                            if (!getView().isActive()) return@subscribe
                            getView().hideLoading()
                            if (it.isSuccessful) {
                                getView().showSuccess()
                            } else {
                                getView().showError(ApiException3(it.message))
                            }
                        }, {
                            getView().isActive()
                            getView().hideLoading()
                            it?.let {
                                getView().showError(it)
                            }
                        })
        )
    }

}

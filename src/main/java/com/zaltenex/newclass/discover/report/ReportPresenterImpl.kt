package com.zaltenex.newclass.discover.report

import com.umeng.pro.qg0
import com.umeng.pro.vf
import com.umeng.pro.yg0
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ReportPresenterImpl<V : ReportView>(private val api: vf) : yg0<V>(), ReportPresenter<V> {
    override fun report(token: String, id: Long, content: String, type : Int) {
        i().add(
                api.a(token, id, content, type)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe {
                            j().isActive()
                            // The later subscribeOn(mainThread) runs this on the main thread,
                            // while the request itself still subscribes on io.
                            j().showLoading()
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Results are dropped once the view is no longer active.
                            if (!j().isActive()) return@subscribe
                            j().hideLoading()
                            // An unsuccessful response still reaches showError, carrying the
                            // server message.
                            if (it.isSuccessful) {
                                j().showSuccess()
                            } else {
                                j().showError(qg0(it.message))
                            }
                        }, {
                            j().isActive()
                            // Loading is hidden on failure as well, so every outcome clears it.
                            j().hideLoading()
                            // The error may be null, in which case no message is shown.
                            it?.let {
                                j().showError(it)
                            }
                        })
        )
    }

}

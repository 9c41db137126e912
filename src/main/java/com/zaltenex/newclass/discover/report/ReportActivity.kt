/*
 * Lets a signed-in user report a piece of content: the id arrives as the content_id extra, six
 * radio buttons spread over two radio groups pick the report type, and an optional text box holds
 * details. Submit hands the token, id, text and type to a ReportPresenter built on the push API,
 * which answers through the ReportView callbacks showSuccess or showError. The presenter is
 * attached in onCreate with onUpdate and released in onDestroy with onComplete, so reports can
 * only be sent between those two calls.
 */
package com.zaltenex.newclass.discover.report

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.cs.crazyschool.R
import com.velrono.data.ApiManager
import com.zaltenex.newclass.base.AppBaseActivity
import com.zaltenex.newclass.utils.AccountUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.common.DefaultUriRequest
import com.umeng.pro.LoginInterceptor

@RouterUri(path = ["/report"], interceptors = [LoginInterceptor::class])
class ReportActivity : AppBaseActivity(), ReportView {
    /**
     * Read once in onCreate; stays 0 if the launching intent carries no content_id extra.
     */
    var contentId = 0L //被举报内容的id
    /**
     * Stays -1 until a radio button is checked, and the submit handler refuses to send while it is
     * -1.
     */
    var reportType = -1 //1 低俗色情；2 广告/售卖；3 违法行为 4 虚假信息；5 人身攻击；6 侵犯权益
    lateinit var presenter: ReportPresenter<ReportView>
    /**
     * Keeps a single choice across two radio groups: each group only enforces exclusivity inside
     * itself, so checking a button in one group clears the other with check(-1). The buttons that
     * clear report_rg2 (ad, crime, low) sit in report_rg1, and the rest sit in report_rg2.
     * Clearing fires this listener again with isChecked false, which is ignored, so reportType
     * keeps the new value.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            when (buttonView.id) {
                R.id.rb_ad -> {
                    reportType = 2
                    val reportRg2 = findViewById<RadioGroup>(R.id.report_rg2)
                    reportRg2.check(-1)
                }
                R.id.rb_attack -> {
                    reportType = 5
                    val reportRg1 = findViewById<RadioGroup>(R.id.report_rg1)
                    reportRg1.check(-1)
                }
                R.id.rb_crime -> {
                    reportType = 3
                    val reportRg2 = findViewById<RadioGroup>(R.id.report_rg2)
                    reportRg2.check(-1)
                }
                R.id.rb_fake -> {
                    reportType = 4
                    val reportRg1 = findViewById<RadioGroup>(R.id.report_rg1)
                    reportRg1.check(-1)
                }
                R.id.rb_low -> {
                    reportType = 1
                    val reportRg2 = findViewById<RadioGroup>(R.id.report_rg2)
                    reportRg2.check(-1)
                }
                R.id.rb_tort -> {
                    reportType = 6
                    val reportRg1 = findViewById<RadioGroup>(R.id.report_rg1)
                    reportRg1.check(-1)
                }
            }
            // Submit is enabled by the first checked button and is never disabled again here.
            val submit = findViewById<Button>(R.id.submit)
            submit.isEnabled = true //天加一个按钮可以点击状态
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, contentId: Long) {
            DefaultUriRequest(context, "/report")
                    .putExtra("content_id", contentId)
                    .start()
        }

    }

    /**
     * Shows the error message as a toast and leaves the page open so the user can submit again.
     */
    override fun showError(t: Throwable) {
        ToastUtil.showMessage(this, t.message)
    }

    /**
     * Closes the page once the report has been accepted.
     */
    override fun showSuccess() {
        ToastUtil.showMessage(this, "举报成功")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentId = intent.getLongExtra("content_id", 0L)
        setContentView(R.layout.activity_report)
        val rbAd = findViewById<RadioButton>(R.id.rb_ad)
        rbAd.setOnCheckedChangeListener(checkedListener)


        val rbLow = findViewById<RadioButton>(R.id.rb_low)
        rbLow.setOnCheckedChangeListener(checkedListener)


        val rbCrime = findViewById<RadioButton>(R.id.rb_crime)
        rbCrime.setOnCheckedChangeListener(checkedListener)

        val rbFake = findViewById<RadioButton>(R.id.rb_fake)
        rbFake.setOnCheckedChangeListener(checkedListener)

        val rbAttack = findViewById<RadioButton>(R.id.rb_attack)
        rbAttack.setOnCheckedChangeListener(checkedListener)


        val rbTort = findViewById<RadioButton>(R.id.rb_tort)
        rbTort.setOnCheckedChangeListener(checkedListener)


        // The detail text may be empty; only the report type is checked before sending.
        val button = findViewById<Button>(R.id.submit)
        button.setOnClickListener(View.OnClickListener { v ->
            val reportContent: EditText = findViewById(R.id.editText)
            val content = reportContent.text.toString()
            if (reportType == -1) {
                ToastUtil.showMessage(v.context, "请选择举报类型")
            } else {
                // presenter is assigned later in onCreate, but clicks can only arrive after
                // onCreate returns, so it is initialized by then.
                presenter.report(AccountUtils.getToken(), contentId, content, reportType)
            }
        })

        val editText = findViewById<EditText>(R.id.editText)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Shows the current length against 200 and refreshes after every edit.
                    findViewById<TextView>(R.id.text_count).text = "${s.length}/200"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Built after the listeners are attached; onUpdate(this) binds this activity as the view
        // that the presenter reports back to.
        presenter = ReportPresenterImpl(
                ApiManager.getInstance().pushApi)
        presenter.onUpdate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onComplete()
    }
}

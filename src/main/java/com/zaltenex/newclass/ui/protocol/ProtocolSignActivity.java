/*
 * Collects a signer's name, ID number, address, phone and email for the Agreement passed in the
 * launching intent, then submits them through signAgreement. A shared text watcher calls logout
 * after each edit, and logout keeps the submit button enabled only while all five fields are
 * non-empty. Tapping submit opens a confirm dialog; confirming runs submitSign, which validates
 * the fields in order and sends the request off the main thread. On a success code it derives a
 * birthday from the ID number and starts MyIntentService with it. It then sends a broadcast, posts
 * an EventBus event and closes the screen.
 */
package com.zaltenex.newclass.ui.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.Agreement;
import com.velrono.data.server.response.AgreementSignRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.service.MyIntentService;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 协议签署
 */
public class ProtocolSignActivity extends AppBaseActivity {

	/**
	 * Read from the "agreement" extra in onCreate and null when that extra is absent; submitSign
	 * checks it again before sending.
	 */
	Agreement agreement;

	private TextView tips1View;
	private TextView tips2View;
	private EditText usernameInput;
	private EditText identityNumberInput;
	private EditText addressInput;
	private EditText phoneInput;
	private EditText emailInput;
	private Button submitButton;
	private EditText netUsernameInput;
	private TextView subjectView;

	/**
	 * Checks the raw, untrimmed text, so a field holding only spaces counts as filled here and is
	 * only caught later by submitSign's checks. The net username and subject fields play no part.
	 * The watcher ignores the return value.
	 */
	private boolean logout() {
		String username = usernameInput.getText().toString();
		String identityNumber = identityNumberInput.getText().toString();
		String address = addressInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String email = emailInput.getText().toString();
		boolean res = ! (TextUtils.isEmpty(username)
				|| TextUtils.isEmpty(identityNumber)
				|| TextUtils.isEmpty(address)
				|| TextUtils.isEmpty(phone)
				|| TextUtils.isEmpty(email)
				);

		if (res) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
		return res;
	}

	/**
	 * One watcher instance is shared by the five input fields, so an edit to any of them
	 * re-evaluates the whole form.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			logout();
		}
	};

	private void bindViews() {
		usernameInput = (EditText) findViewById(R.id.edittext_username);
		identityNumberInput = (EditText) findViewById(R.id.edittext_identity_number);
		addressInput = (EditText) findViewById(R.id.edittext_address);
		phoneInput = (EditText) findViewById(R.id.edittext_phone_number);
		emailInput = (EditText) findViewById(R.id.edittext_email);
		netUsernameInput = (EditText) findViewById(R.id.edittext_net_username);
		subjectView = (TextView) findViewById(R.id.edittext_subject);
		submitButton = (Button) findViewById(R.id.unagreent_btn);
		tips1View = (TextView) findViewById(R.id.tv_tips1);
		tips2View = (TextView) findViewById(R.id.tv_tips2);

		// The button starts disabled and is enabled only once the watcher sees all five required
		// fields filled.
		submitButton.setOnClickListener(checkDialogListener);
		submitButton.setEnabled(false);
		usernameInput.addTextChangedListener(textWatcher);
		identityNumberInput.addTextChangedListener(textWatcher);
		addressInput.addTextChangedListener(textWatcher);
		phoneInput.addTextChangedListener(textWatcher);
		emailInput.addTextChangedListener(textWatcher);
	}

	// 发送签约完成的消息
	private void postSignFinishEvent() {
		MessageBuilder event = MessageBuilder.create(EventType.ON_FINISH_SING_PROTOCOL);
		EventBus.getDefault().post(event);
	}

	/**
	 * Checks run in a fixed order, and the first failure shows a toast and returns without
	 * sending. The address is sent as typed, after trimming, with no format check.
	 */
	private void submitSign() {
		final String username = usernameInput.getText().toString().trim();
		final String identityNumber = identityNumberInput.getText().toString().trim();
		String address = addressInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		final String email = emailInput.getText().toString().trim();

		if (! FrequencyFormatter.isChinese(username)) {
			ToastUtil.showMessage2(this, "名字需要是纯汉字");
			return;
		}

		// A name of 11 characters is rejected even when every character passes the
		// Chinese-character check.
		if (username.trim().length() > 10) {
			ToastUtil.showMessage2(this, "名字长度不可超过10个汉字");
			return;
		}

		// Longer than 18 characters is rejected even if the ID pattern check passes.
		if (! FrequencyFormatter.isIdCard(identityNumber) || identityNumber.trim().length() > 18) {
			ToastUtil.showMessage2(this, "请填入正确的18位身份证号码");
			return;
		}

		if (! FrequencyFormatter.isMobile(phone)) {
			ToastUtil.showMessage2(this, "请填入正确的11位手机号码");
			return;
		}

		if (! FrequencyFormatter.isEmail(email)) {
			ToastUtil.showMessage2(this, "请填入正确的邮箱");
			return;
		}

		// Needed because onCreate only shows a toast when the extra is missing, leaving the form
		// open and usable.
		if (agreement == null) {
			ToastUtil.showMessage2(this, "数据错误，请联系客服");
			return;
		}

		// In RxJava 1 the first subscribeOn wins for the request itself, so the call runs on a new
		// thread. The later subscribeOn(mainThread) makes the doOnSubscribe progress dialog open
		// on the main thread. observeOn delivers every callback on the main thread.
		ApiManager.getInstance().getServerApi()
				.signAgreement(AccountUtils.getToken(), username, identityNumber, address, phone, email, agreement.aid+"")
				.subscribeOn(Schedulers.newThread())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						ProgressDialogUtils.showProgress(ProtocolSignActivity.this);
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AgreementSignRes>() {
					@Override
					public void onCompleted() {
						// The progress dialog is dismissed on both completion and error, so every
						// outcome closes it.
						ProgressDialogUtils.dismissProgress();
					}

					@Override
					public void onError(Throwable e) {
						AppLogger.error(this, e);
						ProgressDialogUtils.dismissProgress();
						ToastUtil.showMessage2(ProtocolSignActivity.this, "提交失败，请重试！");
					}

					@Override
					public void onNext(AgreementSignRes agreeRes) {
						if (agreeRes == null) {
							ToastUtil.showMessage2(ProtocolSignActivity.this, "提交失败，请重试！");
						} else if (agreeRes.data == 0) {
							UmengEventTracker.trackUmengEvent(getApplicationContext(), "Agreement_Sign");
							ToastUtil.showMessage2(ProtocolSignActivity.this, "签署成功");
							// The birthday can be an empty string when the ID digits do not parse
							// to a plausible date. It is passed on to the service unchanged either
							// way.
							String birthday = showKickOutDialog(identityNumber);
							MyIntentService.startUpdateBirthdayAndEmail(ProtocolSignActivity.this, birthday, email, identityNumber, username);

							// 发送签约完成广播
							Intent intent = new Intent("hqqt.intent.action.finish_sign_protocol");
							sendBroadcast(intent);
							postSignFinishEvent();
							// The activity closes only after the broadcast and the EventBus event
							// have been sent.
							finish();
						} else {
							ToastUtil.showMessage2(getApplicationContext(), agreeRes.mStatus.msg);
						}
					}
		});
	}

	private View.OnClickListener checkDialogListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Only the right button has a listener, so submission happens only through that
			// confirmation; the left button just leaves the form for correction.
			CommonDialog dialog = new CommonDialog(ProtocolSignActivity.this);
			dialog.setTitle("提示");
			dialog.setMessage("请务必检查本人的信息无误，提交后将不能再作修改");
			dialog.setLeftText("检查");
			dialog.setRightText("确认无误");
			dialog.setRightListener(new CommonDialog.ButtonClickListener() {
				@Override
				public void onButtonClick(CommonDialog dialog, int which) {
					submitSign();
				}
			});
			dialog.show();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	// 从身份证号中解析生日，解析失败或不在合理范围内时返回空串
	@NotNull
	private String showKickOutDialog(String identifyNum) {
		// The birth date is read from the eight characters starting at this index. For example,
		// "19900307" there becomes "1990-03-07".
		int simple_idx = 6;

		if (identifyNum != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat birthdayDf = new SimpleDateFormat("yyyy-MM-dd");

			try {
				Date birthdayDate;
				// Strict parsing rejects impossible dates such as month 13 or day 32 instead of
				// rolling them over into later dates.
				df.setLenient(false);
				String dateStr = identifyNum.substring(simple_idx, simple_idx + 8);
				birthdayDate = df.parse(dateStr);

				birthdayDf.setLenient(false);
				String birthday = birthdayDf.format(birthdayDate);

				Calendar cal = Calendar.getInstance();
				// The lower bound is exactly 120 years before the current moment. Together with
				// the check below, it accepts only birth dates strictly between then and now.
				cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 120);

				if (birthdayDate.getTime() < System.currentTimeMillis()
						&& birthdayDate.getTime() > cal.getTime().getTime()) {
					Log.e("TAG","ProtocolSignActivity getBirthDay birthdayStr:"+birthday);
					return birthday;
				}
			} catch (Exception e) {
				// An input shorter than 14 characters, or one with non-date digits in that range,
				// throws; it is logged here and yields the empty string.
				AppLogger.error("TAG","ProtocolSignActivity getBirthDay Exception:",e);
			}
		}
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol_signed);

		bindViews();

		// bindViews runs first, so the form exists even when the extra is missing. The early
		// return leaves the screen open with the name, subject and tip fields unfilled.
		agreement = (Agreement) getIntent().getSerializableExtra("agreement");
		if (agreement == null) {
			ToastUtil.showMessage2(this, "数据错误，请联系客服");
			return;
		}

		netUsernameInput.setText(AccountUtils.getUserName());
		subjectView.setText(agreement.goodsName);

		// The string resources take the goods name and the agreement title as format arguments.
		tips1View.setText(getResources().getString(R.string.sign_protocol_tips1, agreement.goodsName));
		tips2View.setText(getResources().getString(R.string.sign_protocol_tips2, agreement.title));
	}
}

/*
 * Callbacks for a code request: one success and one error.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.Callback;

public interface SmsCodeContract {
    interface View2 extends Callback<Presenter> {
        void showError(Throwable e);

        void showSuccess();
    }

    interface Presenter {
    }
}

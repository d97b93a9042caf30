// Billing stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp). No payment is made: createPayment
// opens PaymentActivity, which answers the caller's onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data) with
// data's "pay_result" = "cancel" (unpaid).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x5050;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}

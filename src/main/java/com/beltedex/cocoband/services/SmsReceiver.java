/*
 * Receives broadcasts and ignores them, because onReceive has no body.
 */
package com.beltedex.cocoband.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

    }

}

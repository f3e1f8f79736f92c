package com.cymenex.link.mobile.guangg.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.cymenex.link.mobile.guangg.activities.SmsActivity;

// Opens the SMS pop-up for an incoming SMS.
public class SmsReceiver extends BroadcastReceiver {
    public static final String EXTRA_NUMBER = "number";
    public static final String EXTRA_BODY = "body";

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        Intent popup = new Intent(context, SmsActivity.class);
        popup.putExtra(EXTRA_NUMBER, messages[0].getOriginatingAddress());
        popup.putExtra(EXTRA_BODY, body.toString());
        popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(popup);
    }
}

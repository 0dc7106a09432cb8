/*
 * Receives Xiaomi push callbacks. Command results update the receiver's registration id, alias,
 * account, topic or accept-time fields, but only when the result code is 0; every outcome is
 * logged with a localized string. Pass-through messages go to PushNotifier.handleCustomMessage
 * with service code 2. A successful registration is broadcast to the host app through
 * PushInitializer.sendTokenBroadcast with the same code. Notification arrivals and clicks only
 * record a topic or alias.
 */
package com.duowan.dwpush;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaomiMessageReceiver extends PushMessageReceiver {

    /**
     * Written by the callbacks below; each holds the latest value this receiver instance has seen.
     */
    private String regId;
    private String alias;
    private String topic;
    private String account;
    private String acceptStartTime;
    private String acceptEndTime;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are optional: an absent or short list gives null, so a one-element list leaves
        // cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String logStr;

        if ("register".equals(command)) {
            // A result code of 0 means success. Any other code logs a failure string, which
            // includes the message's reason for every command except register.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                logStr = context.getString(R.string.register_success);	//注册成功
            } else {
                logStr = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
                logStr = context.getString(R.string.set_alias_success, cmdArg1);
            } else {
                logStr = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            // On success the unset commands store the argument they acted on, just as the set
            // commands do.
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
                logStr = context.getString(R.string.unset_alias_success, cmdArg1);
            } else {
                logStr = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                account = cmdArg1;
                logStr = context.getString(R.string.set_account_success, cmdArg1);
            } else {
                logStr = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                account = cmdArg1;
                logStr = context.getString(R.string.unset_account_success, cmdArg1);
            } else {
                logStr = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
                logStr = context.getString(R.string.subscribe_topic_success, cmdArg1);
            } else {
                logStr = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
                logStr = context.getString(R.string.unsubscribe_topic_success, cmdArg1);
            } else {
                logStr = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries two arguments, the start and the end of the accepted window,
                // which are stored and shown together.
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
                logStr = context.getString(R.string.set_accept_time_success, cmdArg1, cmdArg2);
            } else {
                logStr = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // For unknown commands only the reason text from the message is logged.
            logStr = message.getReason();
        }
        PushLog.log(logStr);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // A topic takes precedence; the alias is recorded only when the message has no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushLog.log("onReceivePassThroughMessage is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        // The raw content string is handed on as JSON with service code 2; this is the only
        // callback here that forwards message content.
        PushNotifier.handleCustomMessage(context, message.getContent(), 2);
    }

    /**
     * Unlike onCommandResult, this callback reports the registration id to the host app. On
     * failure or for any other command, nothing is broadcast.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        PushLog.log("onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String logStr;

        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                logStr = context.getString(R.string.register_success);
                // The broadcast uses PushInitializer.appContext rather than the callback's
                // context, so setup must have run in this process.
                PushInitializer.sendTokenBroadcast(PushInitializer.appContext, 2, regId);
            } else {
                logStr = context.getString(R.string.register_fail);
            }
        } else {
            logStr = message.getReason();
        }
        PushLog.log(logStr);
    }

}

/*
 * IntentService that marks one message read, off the main thread. start() puts the id into an
 * intent, and onHandleIntent blocks on the request until the first reply arrives.
 */
package com.ixsator.dianjianbao.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ixsator.dianjianbao.module.person.message.MessageManager;
import com.orhanobut.logger.Logger;

/**
 * 将消息标记为已读
 */
public class UpdateMessageService extends IntentService {

    public UpdateMessageService() {
        super("UpdateMessageService");
    }

    public static void start(Context context, String id) {
        Intent starter = new Intent(context, UpdateMessageService.class);
        starter.putExtra("id", id);
        context.startService(starter);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            try {
                // blockingFirst rethrows a failed request as an exception; catching and logging it
                // keeps the service from crashing.
                new MessageManager().updateMessage(intent.getStringExtra("id")).blockingFirst();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }
}

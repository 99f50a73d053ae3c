/*
 * Wraps Message_Api and creates the service from RetrofitClient.getInstance() on every call.
 * getMessage fixes the page size at ten rows, and updateMessage sends a single message id.
 */
package com.ixsator.dianjianbao.module.person.message;

import com.mivaza.retrofitlib.net.RetrofitClient;
import com.ixsator.dianjianbao.common.BaseBean;

import io.reactivex.Observable;

public class MessageManager {

    /**
     * 获取消息, 每页 10 条
     */
    public Observable<MessageBean> getMessage(String account, int page) {
        return RetrofitClient.getInstance().create(Message_Api.class).getMessage(account, page, 10);
    }

    /**
     * 标记消息为已读
     */
    public Observable<BaseBean> updateMessage(String id) {
        return RetrofitClient.getInstance().create(Message_Api.class).updateMessage(id);
    }
}

/*
 * Pairs the message view's callbacks (first page, extra page, failed extra page, update success)
 * with presenter requests that fetch pages by account and page number and update one message by
 * id.
 */
package com.ixsator.dianjianbao.module.person.message;

import com.mivaza.retrofitlib.base.ICoreLoadingView;

import java.util.List;

public class MessageContract {


    public interface IMessageView extends ICoreLoadingView{

        void addMessage(List<MessageBean.DataBean> data);

        void addMoreMessage(List<MessageBean.DataBean> data);

        void addMoreMessageFail();

        void updateMessageSuccess();
    }

    public interface IMessagePresenter{

        void getMessage(String account, int page);

        void getMoreMessage(String account, int page);

        void updateMessage(String id);

    }



}

/*
 * Wraps the message_list array of a response as BaseMessageBean objects; the list starts empty, so
 * a response without that key gives an empty list rather than null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content.BaseMessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageResult {

    @SerializedName("message_list")
    private List<BaseMessageBean> messageBeanList = new ArrayList();

    public List<BaseMessageBean> getMessageBeanList() {
        return this.messageBeanList;
    }

    public void setMessageBeanList(List<BaseMessageBean> messageBeanList) {
        this.messageBeanList = messageBeanList;
    }
}

/*
 * List wrapper for MessageConfigBean entries. The constructor and the setter keep the given list
 * reference as is, so later changes to that list show through getMessageConfigList.
 */
package com.jaltatia.nbu.bean.homecare;

import java.util.List;

public class MessageConfigResult {

    /**
     * The message config list.
     */
    private List<MessageConfigBean> messageConfigList;

    public MessageConfigResult() {
    }

    public MessageConfigResult(List<MessageConfigBean> messageConfigList) {
        this.messageConfigList = messageConfigList;
    }

    public List<MessageConfigBean> getMessageConfigList() {
        return messageConfigList;
    }

    public void setMessageConfigList(List<MessageConfigBean> messageConfigList) {
        this.messageConfigList = messageConfigList;
    }
}

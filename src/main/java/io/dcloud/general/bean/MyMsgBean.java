/*
 * Wraps one page of messages; getAdviceInfo returns the list itself, which is null when absent.
 */
package io.dcloud.general.bean;

import java.util.List;

/**
 * 我的消息：一页消息 adviceInfo。
 */
public class MyMsgBean {

    private List<MessageInfo> adviceInfo;

    public List<MessageInfo> getAdviceInfo() {
        return adviceInfo;
    }

    /**
     * adviceCreateDate 原样显示，不做格式化。
     */
    public static class MessageInfo {
        /**
         * Title, content and date are plain strings, read without parsing or validation.
         */
        private String adviceTitle;
        private String adviceContent;
        private String adviceCreateDate;

        public String getAdviceTitle() {
            return adviceTitle;
        }

        public String getAdviceContent() {
            return adviceContent;
        }

        public String getAdviceCreateDate() {
            return adviceCreateDate;
        }
    }
}

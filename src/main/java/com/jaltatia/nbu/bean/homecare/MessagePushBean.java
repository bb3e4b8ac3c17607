/*
 * Payload of a pushed notification: message type, title, content and timestamp. It also holds the
 * details of a blocked website: the URL and its category, the source device's MAC and name, and
 * the owner's profile id. Time-limit and date-range text round it out. Every field is a plain
 * property, and nothing ties which fields are filled to nbuMsgType. urlType is meant to hold one
 * of the UrlType strings, but any text is accepted.
 */
package com.jaltatia.nbu.bean.homecare;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessagePushBean {

    /**
     * The message content.
     */
    private String content;

    /**
     * 创建时间戳
     */
    private int ctimeStamp;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 被拦截网址的源设备MAC地址
     */
    private String mac;

    /**
     * 消息类型
     */
    private int nbuMsgType;

    /**
     * 被拦截网址的源设备名称
     */
    private String ownerName;

    /**
     * 被拦截网址所属用户的档案ID
     */
    private String profileId;

    /**
     * The range of date.
     */
    private String rangeOfDate;

    /**
     * The message title.
     */
    private String title;

    /**
     * 上网时间限制的总允许上网时间(分钟)
     */
    private String todayTotalAllowTime;

    /**
     * 被拦截的网址地址
     */
    private String url;

    /**
     * URL类别(以下任意枚举值):
     * <p>
     * adult_content:成人内容
     * sex_education:性教育内容
     * gambling:赌博
     * download:下载
     * social_network:社交网站
     * games:游戏
     * media:多媒体
     * online_communications:在线通信
     * pay_to_surf:Pay to surf网站
     * other:其他
     */
    private String urlType;

    public String getContent() {
        return content;
    }

    /**
     * An int here, unlike the long ctimeStamp in MessageBean, so values above 2147483647 cannot be
     * held. That rules out a millisecond epoch value.
     */
    public int getCtimeStamp() {
        return ctimeStamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    /**
     * A plain int code whose allowed values this class does not constrain or define.
     */
    public int getNbuMsgType() {
        return nbuMsgType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getProfileId() {
        return profileId;
    }

    /**
     * Free text; this class enforces no format or separator.
     */
    public String getRangeOfDate() {
        return rangeOfDate;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The amount is in minutes but kept as a String, so callers must parse it, for example "90"
     * for an hour and a half. They must also handle null or non-numeric text.
     */
    public String getTodayTotalAllowTime() {
        return todayTotalAllowTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtimeStamp(int ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNbuMsgType(int nbuMsgType) {
        this.nbuMsgType = nbuMsgType;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setRangeOfDate(String rangeOfDate) {
        this.rangeOfDate = rangeOfDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayTotalAllowTime(String todayTotalAllowTime) {
        this.todayTotalAllowTime = todayTotalAllowTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * Values are lowercase strings matched case-sensitively, and OTHER ("other") is the catch-all
     * category. The declaration order differs from the list on the urlType field, which has no
     * effect because each constant stands alone.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UrlType {

        /**
         * 成人内容.
         */
        String ADULT_CONTENT = "adult_content";
        /**
         * 赌博.
         */
        String GAMBLING = "gambling";
        /**
         * 下载.
         */
        String DOWNLOAD = "download";
        /**
         * 社交网站.
         */
        String SOCIAL_NETWORK = "social_network";
        /**
         * 游戏.
         */
        String GAMES = "games";
        /**
         * 多媒体.
         */
        String MEDIA = "media";
        /**
         * 在线通信.
         */
        String ONLINE_COMMUNICATIONS = "online_communications";
        /**
         * Pay to surf网站.
         */
        String PAY_TO_SURF = "pay_to_surf";
        /**
         * 性教育内容.
         */
        String SEX_EDUCATION = "sex_education";
        /**
         * 其他.
         */
        String OTHER = "other";
    }
}

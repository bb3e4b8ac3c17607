/*
 * Groups per-client connection statistics for the antivirus report: a list of daily connection
 * counts, the clients that newly connected, and a count per client category. NewConnectClient
 * describes one new client. Type pairs a category string with how many clients fall in it. The
 * outer class and both nested classes implement Serializable, so they can be serialized along with
 * the report beans that embed them.
 */
package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AntivirusClientBean implements Serializable {

    /**
     * List of daily connection counts for this AntivirusClientBean.
     */
    private List<Integer> dailyConnectCountList;

    /**
     * List of new connection clients for this AntivirusClientBean.
     */
    private List<NewConnectClient> newConnectList;

    /**
     * List of type of connection clients for this AntivirusClientBean.
     */
    private List<Type> typeList;

    public List<Integer> getDailyConnectCountList() {
        return dailyConnectCountList;
    }

    public List<NewConnectClient> getNewConnectList() {
        return newConnectList;
    }

    public List<Type> getTypeList() {
        return typeList;
    }

    public void setDailyConnectCountList(List<Integer> dailyConnectCountList) {
        this.dailyConnectCountList = dailyConnectCountList;
    }

    public void setNewConnectList(List<NewConnectClient> newConnectList) {
        this.newConnectList = newConnectList;
    }

    public void setTypeList(List<Type> typeList) {
        this.typeList = typeList;
    }

    /**
     * The new client infos of this AntivirusClientBean.
     */
    public static class NewConnectClient implements Serializable {

        private String mac;
        private String name;
        /**
         * A long timestamp whose unit is not fixed by this class; it stays 0 when never set.
         */
        private long timestamp;
        /**
         * A free-form string, so the compiler does not tie it to the ClientType constants and any
         * text is accepted.
         */
        private String type;

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getType() {
            return type;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * The type infos of this AntivirusClientBean.
     */
    public static class Type implements Serializable {

        private int count;

        /**
         * The type of client, see ClientType.
         */
        private String type;

        /**
         * Leaves type null and count 0, so the bean can be built empty and filled through the
         * setters.
         */
        public Type() {
        }

        /**
         * For example, new Type(ClientType.AST_MOBILE, 3) records three clients of category
         * "Mobile".
         */
        public Type(String type, int count) {
            this.type = type;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public String getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * With SOURCE retention the annotation is dropped after compilation, but the String constants
     * stay usable. The values are display labels, and AST_UNKNOWN maps to "Others" rather than to
     * a word like "Unknown", so comparisons must use the constant, not its name.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClientType {

        String AST_AUDIO_VIDEO = "Audio & Video"; // 音频视频
        String AST_ENGINEERING = "Engineering"; // 工程
        String AST_HOME_OFFICE = "Home & Office"; // 家庭办公
        String AST_MOBILE = "Mobile"; // 手机
        String AST_NETWORK = "Network"; // 网络
        String AST_SERVER = "Server"; // 服务器
        String AST_SMART_HOME = "Smart Home"; // 智能家居
        String AST_UNKNOWN = "Others"; // 其他
    }
}

/*
 * Carries usage figures for one site: its address, a visit count, time spent and a traffic amount.
 * Instances can be sorted and passed between Android components. The natural order puts larger
 * counts first, then larger spend times, then larger flow. Parcel writing and reading must keep
 * the same field order.
 */
package com.jaltatia.nbu.bean.homecare;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WebsiteBean implements Parcelable, Comparable<WebsiteBean>, Serializable {
    private String url;
    private int count;
    private int spendTime;
    private int flow;

    public WebsiteBean() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them: one string, then count,
     * spendTime and flow as ints. Reordering either side would shift the ints into the wrong
     * fields.
     */
    private WebsiteBean(Parcel in) {
        url = in.readString();
        count = in.readInt();
        spendTime = in.readInt();
        flow = in.readInt();
    }

    /**
     * With this constructor flow stays 0, so the entry ranks last in the final tie-break among
     * entries with equal count and spend time.
     */
    public WebsiteBean(String url, int count, int spendTime) {
        this.url = url;
        this.count = count;
        this.spendTime = spendTime;
    }

    public WebsiteBean(String url, int count, int spendTime, int flow) {
        this.url = url;
        this.count = count;
        this.spendTime = spendTime;
        this.flow = flow;
    }

    /**
     * Sorts in descending order. For example, counts 5 and 3 return -1, so the count-5 entry sorts
     * first. Equal counts fall through to spendTime, compared the same way, and then to flow. The
     * result is 0 when all three numbers match, even if the urls differ.
     */
    @Override
    public int compareTo(WebsiteBean o) {
        if (this.getCount() > o.getCount()) {
            return -1;
        } else if (this.getCount() < o.getCount()) {
            return 1;
        }

        if (this.getSpendTime() > o.getSpendTime()) {
            return -1;
        } else if (this.getSpendTime() < o.getSpendTime()) {
            return 1;
        }

        // Passing o before this reverses Integer.compare, which gives descending flow, like the
        // two checks above.
        return Integer.compare(o.getFlow(), this.getFlow());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(count);
        dest.writeInt(spendTime);
        dest.writeInt(flow);
    }

    /**
     * The Android Parcelable mechanism calls this to rebuild instances from a Parcel through the
     * private constructor, and to size arrays of them.
     */
    public static final Creator<WebsiteBean> CREATOR = new Creator<WebsiteBean>() {
        @Override
        public WebsiteBean createFromParcel(Parcel in) {
            return new WebsiteBean(in);
        }

        @Override
        public WebsiteBean[] newArray(int size) {
            return new WebsiteBean[size];
        }
    };

    public int getCount() {
        return count;
    }

    public int getFlow() {
        return flow;
    }

    public int getSpendTime() {
        return spendTime;
    }

    public String getUrl() {
        return url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public void setSpendTime(int spendTime) {
        this.spendTime = spendTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

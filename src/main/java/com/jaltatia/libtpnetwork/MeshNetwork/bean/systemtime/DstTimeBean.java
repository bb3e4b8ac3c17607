/*
 * Holds one daylight-saving boundary as four nullable Integer parts, which Gson serializes under
 * their field names month, week, day and hour. Equality and hashing cover all four parts, so two
 * beans with the same parts, nulls included, are equal and share a hash.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime;

public class DstTimeBean implements Cloneable{

    private Integer month;
    
    private Integer week;
    
    private Integer day;
    
    private Integer hour;

    public DstTimeBean() {
    }

    /**
     * Copies all four parts, and the argument must not be null. Sharing the Integer objects is
     * enough because Integer is immutable.
     */
    public DstTimeBean(DstTimeBean dstTimeBean) {
        this.month = dstTimeBean.month;
        this.week = dstTimeBean.week;
        this.day = dstTimeBean.day;
        this.hour = dstTimeBean.hour;
    }

    /**
     * Object.clone makes a shallow field copy, which is a full copy here because each part is an
     * immutable Integer. The class implements Cloneable, so the catch branch and the null return
     * are not reached.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class must match exactly rather than through instanceof, so an instance of a
        // subclass never equals a plain DstTimeBean.
        if (DstTimeBean.class != obj.getClass())
            return false;

        final DstTimeBean other = (DstTimeBean) obj;
        
        // A null field equals only a null field on the other side.
        if(!(fieldEquals(this.month, other.getMonth()) && fieldEquals(this.week, other.getWeek()) && fieldEquals(this.day, other.getDay()) && fieldEquals(this.hour, other.getHour()))){
            return false;
        }

        return true;
    }

    private static boolean fieldEquals(Integer a, Integer b) {
        return a == null ? b == null : a.equals(b);
    }
    
    public Integer getDay() {
        return this.day;
    }

    public Integer getHour() {
        return this.hour;
    }

    public Integer getMonth() {
        return this.month;
    }

    public Integer getWeek() {
        return this.week;
    }

    /**
     * Folds the parts in the same order as equals with multiplier 31, and a null part counts as 0.
     * For example, month 3 with the rest null gives 31+3=34, then 1054, 32674 and 1012894.
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        result = prime * result + ((month == null) ? 0 : month.hashCode());
        result = prime * result + ((week == null) ? 0 : week.hashCode());
        result = prime * result + ((day == null) ? 0 : day.hashCode());
        result = prime * result + ((hour == null) ? 0 : hour.hashCode());
        return result;
    }
    
    public void setDay(Integer day) {
        this.day = day;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

}

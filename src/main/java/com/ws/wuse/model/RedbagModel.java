/*
 * Describes one red-bag item with creation data, ids, a name, an int price, timing and tip texts,
 * category and type fields, a URL, stock and ordering values. It implements Android's Parcelable
 * interface and exposes a CREATOR that builds instances through the Parcel constructor. toString
 * prints every field in declaration order.
 */
package com.ws.wuse.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RedbagModel implements Parcelable {
    private String createTime;
    private String createBy;
    /**
     * createId is a long, but setCreateId takes an int that Java widens on assignment, so ids set
     * through that method stay within int range.
     */
    private long createId;
    private long id;
    private String name;
    private int price;
    /**
     * sendNum is held as a String, so a caller needs to parse it before doing arithmetic with it.
     */
    private String sendNum;
    private int limit;
    /**
     * Start and end times are kept as Strings; nothing here parses, validates or compares them.
     */
    private String startTime;
    private String endTime;
    private int state;
    private String tip;
    private String tips;
    private String categoryName;
    private String typeName;
    private String url;
    private int type;
    private int categoryId;
    private int stock;
    private String iconStyle;
    private int orderNum;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the String field declared as Object, so callers need a cast to use String methods on
     * it.
     */
    public Object getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Declared to return Object although the field is a String, so a cast is needed before string
     * use.
     */
    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Same as getStartTime: the String field comes back typed as Object.
     */
    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * tips comes back typed as Object even though only a String can be set through setTips.
     */
    public Object getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * iconStyle comes back typed as Object, so callers cast it to String before use.
     */
    public Object getIconStyle() {
        return iconStyle;
    }

    public void setIconStyle(String iconStyle) {
        this.iconStyle = iconStyle;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public String toString() {
        // Quotes createTime, createBy, name, sendNum, tip and categoryName with single quotes,
        // while the other String fields are printed without quotes; any null field prints as the
        // text null.
        return "RedbagModel{" +
                "createTime='" + createTime + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createId=" + createId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", sendNum='" + sendNum + '\'' +
                ", limit=" + limit +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", state=" + state +
                ", tip='" + tip + '\'' +
                ", tips=" + tips +
                ", categoryName='" + categoryName + '\'' +
                ", typeName=" + typeName +
                ", url=" + url +
                ", type=" + type +
                ", categoryId=" + categoryId +
                ", stock=" + stock +
                ", iconStyle=" + iconStyle +
                ", orderNum=" + orderNum +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, the Parcelable value meaning no special contents such as file descriptors are
        // flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Leaves every field at its Java default: null for Strings and 0 for numbers.
     */
    public RedbagModel() {
    }

    protected RedbagModel(Parcel in) {
    }

    /**
     * CREATOR is the static factory the Parcelable contract looks up to rebuild single instances
     * and typed arrays.
     */
    public static Parcelable.Creator<RedbagModel> CREATOR = new Parcelable.Creator<RedbagModel>() {
        @Override
        public RedbagModel createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor for each object read back.
            return new RedbagModel(source);
        }

        @Override
        public RedbagModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; callers fill it
            // themselves.
            return new RedbagModel[size];
        }
    };
}

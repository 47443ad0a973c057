/*
 * Serializable set of payment request parameters, with the price in yuan as a double and cent and
 * two-decimal views derived from it. Compared with FsOrderInfo it adds the CP order id, CP notify
 * URL and third-party pay SDK type, and every field has a setter. Field initializers give a count
 * of 1, payType 0 and gold rate 10 in both constructors, while isSandbox stays 0.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.NumberFormatUtil;

import java.io.Serializable;

public class FsPayParams implements Serializable {
    private double payMoney; // 商品价钱(元)，支持两位小数
    private String goodsName; // 商品的名称
    private String goodsDesc; // 商品的描述
    private String goodsId; // 商品的编号
    private String cpOrderId; // CP订单号
    private String cpNotifyUrl; // CP服务器通知地址
    private String cp3rdPaySdk; // 第三方支付SDK类型
    private String cpExt; // 游戏自定义参数
    private int goodsCount = 1;// 商品数量, 默认1
    private int isSandbox;// 是否为测试订单, 默认0
    private int payType = 0;// 支付类型，默认为0
    private int exchangeGoldRate = 10;// 金币兑换比例


    public FsPayParams() {
    }

    /**
     * Leaves cpNotifyUrl and cp3rdPaySdk null and keeps the default count, payType and sandbox
     * values. exchangeGoldRate is overwritten by the argument, so passing 0 replaces the default
     * 10.
     */
    public FsPayParams(double payMoney, String goodsName, String goodsDesc,
                        String goodsId, String cpOrderId, String cpExt,
                        int exchangeGoldRate) {
        this.payMoney = payMoney;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.cpOrderId = cpOrderId;
        this.cpExt = cpExt;
        this.exchangeGoldRate = exchangeGoldRate;
    }


    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * Same cent conversion as the order record: 12.34 yields 1234 after rounding, and 0 yields 0.
     */
    public long getPayMoneyLong() {
        return Math.round(payMoney * 100);
    }

    /**
     * NumberFormatUtil produces this text, so it is formatted separately from the rounded cent
     * value above.
     */
    public String getPayMoneyString() {
        return NumberFormatUtil.formatTwoDecimals(payMoney);
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpNotifyUrl() {
        return cpNotifyUrl;
    }

    public void setCpNotifyUrl(String cpNotifyUrl) {
        this.cpNotifyUrl = cpNotifyUrl;
    }

    public String getCp3rdPaySdk() {
        return cp3rdPaySdk;
    }

    public void setCp3rdPaySdk(String cp3rdPaySdk) {
        this.cp3rdPaySdk = cp3rdPaySdk;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCpExt() {
        return cpExt;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public int getIsSandbox() {
        return isSandbox;
    }

    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }

    public int getExchangeGoldRate() {
        return exchangeGoldRate;
    }

    public void setExchangeGoldRate(int exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }
}

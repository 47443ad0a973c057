/*
 * Serializable order record holding the price in yuan as a double plus goods, bill, notify,
 * extension and private key fields. It derives a cent amount, a two-decimal price string and a
 * display name from the price. The default constructor leaves payMoney at 0 and goodsName and
 * goodsDesc null. It sets the other strings to empty, the count to 1, payType and isSandbox to 0,
 * and the gold rate to 10.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.NumberFormatUtil;

import java.io.Serializable;

public class FsOrderInfo implements Serializable {
    private double payMoney; // 商品价钱(元)，支持两位小数
    private String goodsName; // 商品的名称
    private String goodsDesc; // 商品的描述
    private String goodsId; // 商品的编号
    private int goodsCount; // 商品的数量
    private String usBillNo; // 游戏账单/订单号
    private String usNotifyUrl; // 服务器通知地址
    private int payType; // 支付方式
    private String cpExt; // 游戏自定义参数
    private int isSandbox; // 是否为测试订单
    private int exchangeGoldRate;// 金币兑换比例(例如，1元人民币等于多少游戏币)
    private String privateKey; // 支付私钥

    public FsOrderInfo() {
        goodsId = "";
        goodsCount = 1;
        usBillNo = "";
        usNotifyUrl = "";
        payType = 0;
        cpExt = "";
        isSandbox = 0;
        exchangeGoldRate = 10;
        privateKey = "";
    }

    /**
     * payType is the last argument, although it is declared before cpExt, so callers must follow
     * this argument order rather than the field order.
     */
    public FsOrderInfo(double payMoney, String goodsName, String goodsDesc,
                        String goodsId, int goodsCount, String usBillNo,
                        String usNotifyUrl, String cpExt, int isSandbox,
                        int exchangeGoldRate, String privateKey, int payType) {
        this.payMoney = payMoney;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.goodsCount = goodsCount;
        this.usBillNo = usBillNo;
        this.usNotifyUrl = usNotifyUrl;
        this.cpExt = cpExt;
        this.isSandbox = isSandbox;
        this.exchangeGoldRate = exchangeGoldRate;
        this.privateKey = privateKey;
        this.payType = payType;
    }


    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public double getPayMoney() {
        return payMoney;
    }

    /**
     * Converts yuan to cents by multiplying by 100 and rounding to the nearest long, so 6.5 gives
     * 650. Rounding, rather than a cast, keeps a small binary fraction error in the product from
     * dropping a cent.
     */
    public long getPayMoneyLong() {
        return Math.round(payMoney * 100);
    }

    /**
     * Formatting is done by NumberFormatUtil, so the string and the cent value are computed
     * independently from the same double.
     */
    public String getPayMoneyString() {
        return NumberFormatUtil.formatTwoDecimals(payMoney);
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Prefixes the gold amount, payMoney times exchangeGoldRate truncated by the int cast, to the
     * goods name. 6.0 yuan at rate 10 with name "Gold" gives "60Gold", 0.99 gives "9Gold", and a
     * null name gives "60null".
     */
    public String getGoodsFullName() {
        return (int) (payMoney * exchangeGoldRate) + goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getUsBillNo() {
        return usBillNo;
    }

    public String getUsNotifyUrl() {
        return usNotifyUrl;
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

    @Override
    public String toString() {
        // Prints every field except payType and isSandbox, labelled UsOrderInfo, with the bill and
        // notify fields shown as fsBillNo and fsNotifyUrl.
        return "UsOrderInfo [payMoney=" + payMoney + ", goodsName=" + goodsName
                + ", goodsDesc=" + goodsDesc + ", goodsId=" + goodsId
                + ", goodsCount=" + goodsCount + ", fsBillNo=" + usBillNo
                + ", fsNotifyUrl=" + usNotifyUrl + ", cpExt=" + cpExt
                + ", exchangeGoldRate=" + exchangeGoldRate + ", privateKey="
                + privateKey + "]";
    }
}

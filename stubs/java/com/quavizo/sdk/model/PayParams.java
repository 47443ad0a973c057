// Stand-in for the channel SDK's pay parameters (not on Maven Central), written from its callers.
package com.quavizo.sdk.model;

public class PayParams {

    public String username;
    public String token;
    public int serverid;
    public String servername;
    public String role_id;
    public String role_name;
    public String product_name;
    public float amount;
    public String out_trade_no;
    public String extendsinfo;

    @Override
    public String toString() {
        return "PayParams [username=" + username + ", token=" + token + ", serverid=" + serverid
                + ", servername=" + servername + ", role_id=" + role_id + ", role_name=" + role_name
                + ", product_name=" + product_name + ", amount=" + amount
                + ", out_trade_no=" + out_trade_no + ", extendsinfo=" + extendsinfo + "]";
    }
}

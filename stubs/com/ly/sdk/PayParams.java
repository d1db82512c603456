/* Stand-in for the LYSDK host framework's pay request, as the game fills it in. */
package com.ly.sdk;

/**
 * Pay request holder. Only order id, price, buy count, role level and product name have setters,
 * so a new object's other getters give null or zero.
 */
public class PayParams {

    private String orderID;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private int buyNum;
    private int roleLevel;
    private int coinNum;
    private String vip;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getVip() {
        return vip;
    }
}

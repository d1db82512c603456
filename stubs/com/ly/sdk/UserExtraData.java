/* Stand-in for the LYSDK host framework's role data, which the game reports on role events. */
package com.ly.sdk;

/**
 * Role data holder. Only data type, role id and role name have setters, so the other getters give
 * null or zero.
 */
public class UserExtraData {

    private int dataType;
    private String strServerID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private long roleCreateTime;
    private int moneyNum;
    private String vip;
    private String power;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getStrServerID() {
        return strServerID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public String getVip() {
        return vip;
    }

    public String getPower() {
        return power;
    }
}

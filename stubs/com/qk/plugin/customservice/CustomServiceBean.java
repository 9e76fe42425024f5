/* Stand-in for the QK customer-service plug-in's player record (see QKCustomService). */
package com.qk.plugin.customservice;

public class CustomServiceBean {

    String uid;
    String username;
    String roleBalance;
    String roleId;
    String roleName;
    String rolePartyName;
    String roleServerName;
    String productCode;
    String vipLevel;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public void setRoleServerName(String roleServerName) {
        this.roleServerName = roleServerName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}

/*
 * Mutable approval request filled through setters: the contract and user ids, user name, company
 * code, user IP address, and the read and approve dates, which are kept as strings. There are no
 * getters, so other classes can set these values but cannot read them back.
 */
package com.zallelia.smartvet.Entity.privacy.approval;

public class ApproveRequest {
    private int idContract;
    private int idUser;
    private String userName;
    private String companyCode;
    private String userIPAddress;
    private String readDate;
    private String approveDate;

    public void setIDContract(int idContract) {
        this.idContract = idContract;
    }

    public void setIDUser(int idUser) {
        this.idUser = idUser;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setUserIPAddress(String userIPAddress) {
        this.userIPAddress = userIPAddress;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public void setApproveDate(String approveDate) {
        this.approveDate = approveDate;
    }
}

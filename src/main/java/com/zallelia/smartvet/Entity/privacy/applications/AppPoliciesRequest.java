/*
 * Parameters for an app policies request: language, version, company code, account id and user
 * name. All of them are set once in the constructor and none has a getter.
 */
package com.zallelia.smartvet.Entity.privacy.applications;

public class AppPoliciesRequest {
    private String language;
    private String version;
    private String companyCode;
    private int idAccount;
    private String userName;

    public AppPoliciesRequest(String language, String version, String companyCode, int idAccount, String userName) {
        this.language = language;
        this.version = version;
        this.companyCode = companyCode;
        this.idAccount = idAccount;
        this.userName = userName;
    }
}

/*
 * One policy contract as it appears in AppPoliciesResponse: its id, its content text and its
 * approve flag, all read-only through getters.
 */
package com.zallelia.smartvet.Entity.privacy.applications;

public class AppPoliciesData {
    private int idContract;
    private String contractContent;
    private boolean approveFlag;

    public int getIdContract() {
        return idContract;
    }

    public String getContractContent() {
        return contractContent;
    }

    public boolean isApproveFlag() {
        return approveFlag;
    }
}

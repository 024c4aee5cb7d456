/*
 * Response wrapper holding a success flag and the list of AppPoliciesData entries, both read-only.
 */
package com.zallelia.smartvet.Entity.privacy.applications;

import java.util.List;

public class AppPoliciesResponse {
    private boolean success;
    private List<AppPoliciesData> data;

    public boolean isSuccess() {
        return success;
    }

    public List<AppPoliciesData> getData() {
        return data;
    }
}

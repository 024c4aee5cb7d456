/*
 * Approval result holding only a private success flag, with no accessor.
 */
package com.zallelia.smartvet.Entity.privacy.approval;

public class ApproveResponse {
    private boolean success;
}

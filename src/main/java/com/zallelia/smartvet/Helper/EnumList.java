/*
 * Groups the app's status enums. Each constant carries an explicit int Value instead of relying on
 * its ordinal. For example, Status starts at 1, so Status.Success.Value is 1, while
 * OrderStatus.Accepted.Value is 2.
 */
package com.zallelia.smartvet.Helper;

public class EnumList {

    public enum Status {
        Success(1), Failed(2), Exception(3);

        public final int Value;

        Status(int value) {
            Value = value;
        }
    }

    public enum OrderStatus {
        Processing(0), Rejected(1), Accepted(2), Completed(3);

        public final int Value;

        OrderStatus(int value) {
            Value = value;
        }
    }

    public enum AppointmentStatus {
        ToDo(0), Done(1), All(2);

        public final int Value;

        AppointmentStatus(int value) {
            Value = value;
        }
    }
}

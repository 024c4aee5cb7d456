// Stand-in for com.bigkoo.pickerview.OptionsPickerView (not served): only the type of an unused field in LoginActivity.
package com.bigkoo.pickerview;

public class OptionsPickerView {
}

/*
 * Keeps a Context that subclasses can use through the protected field.
 */
package com.zallelia.smartvet.AmazingListView;

import android.content.Context;

public class Utility {

	protected Context context;

	public Utility(Context context) {
		this.context = context;
	}

}

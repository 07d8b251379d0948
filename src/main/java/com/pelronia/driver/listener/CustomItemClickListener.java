/*
 * Callback interface for a click on a list item, given its view and position.
 */
package com.pelronia.driver.listener;

import android.view.View;

public interface CustomItemClickListener {
	void onItemClick(View view, int postion);
}

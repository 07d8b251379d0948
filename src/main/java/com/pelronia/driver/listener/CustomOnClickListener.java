/*
 * Callback interface for a click on a view, given the view and its position.
 */
package com.pelronia.driver.listener;

import android.view.View;

public interface CustomOnClickListener {
	void onClick(View view, int postion);
}

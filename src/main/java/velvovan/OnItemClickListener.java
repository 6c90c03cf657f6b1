/*
 * Defines the callback for a click on a list item, given the view and its position.
 */
package velvovan;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}

/*
 * Sets a ListView's height to the sum of its first rows' measured heights plus the dividers
 * between them.
 */
package com.briletix.sdpc.utils.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 高度
 */
public class ListViewUtils {

    /**
     * 按前 maxCount 行（行数不足时按全部行）量出高度设给 ListView，多出的行在 ListView 里滚动。
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int maxCount) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), maxCount);
        int height = 0;
        for (int i = 0; i < count; i++) {
            // Each row is inflated fresh with no convertView, only to be measured.
            View item = adapter.getView(i, null, listView);
            // UNSPECIFIED in both directions measures each row at its natural size, ignoring the
            // list's width.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers sit only between rows: 3 rows of 50 pixels with a 2-pixel divider give 150 +
        // 2*2 = 154, and 0 rows give a height of 0.
        params.height = height + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }
}

/*
 * Shows a dialog listing school search results, titled by type: 0 for school search, 1 for
 * student-number search. Tapping a row makes it the only selected entry and refreshes the list.
 * The confirm and cancel buttons are forwarded to a ClickListenerInterface that the caller
 * supplies through setClicklistener. The constructor builds everything through init, and setList
 * swaps in new results later.
 */
package com.briletix.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.bean.entity.SchoolResultEntity;
import com.briletix.sdpc.R;
import com.briletix.ui.adapter.SchoolResultAdapter;
import com.briletix.utils.common.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolResultDialog extends Dialog {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private SchoolResultAdapter adapter;
    private List<SchoolResultEntity> list = new ArrayList<>();
    private int type = 0;

    /**
     * type is passed to the adapter as well as used for the title. Any value other than 0 or 1
     * leaves the layout's own title text.
     */
    public SchoolResultDialog(Context context, List<SchoolResultEntity> list, int type) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        this.list = list;
        this.type = type;
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_search_school, null);
        setContentView(view);

        // init creates the adapter only if none exists. Running init again reuses it with the
        // list it was built with.
        if (adapter == null) {
            adapter = new SchoolResultAdapter(context, list, type);
        }
        ListView school_result_lv = (ListView) view.findViewById(R.id.school_result_lv);
        school_result_lv.setAdapter(adapter);

        // The list's height is computed from its rows through ListViewUtils. This must run after
        // setAdapter so there are rows to measure.
        ListViewUtils.setListViewHeightBasedOnChildren(school_result_lv, 2);

        TextView tvConfirm = (TextView) view.findViewById(R.id.confirm_action);
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel_action);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        if (type == 0) {
            title_tv.setText("学校查找");
        } else if (type == 1) {
            title_tv.setText("学籍号查找");
        }
        school_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: only the tapped index stays selected, in whichever list the
                // dialog currently holds.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setIs_selected(true);
                    } else {
                        list.get(i).setIs_selected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        tvConfirm.setOnClickListener(new clickListener());
        tvCancel.setOnClickListener(new clickListener());

        // The width is set to 80% of the screen after setContentView. On a 1080 px wide display,
        // lp.width becomes 864.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Unlike init, this always builds a fresh adapter so the new results appear. findViewById
     * works because init has already set the content view. The height is recomputed because the
     * row count may have changed.
     */
    public void setList(List<SchoolResultEntity> list) {
        this.list = list;
        adapter = new SchoolResultAdapter(context, list, type);
        ListView school_result_lv = (ListView) findViewById(R.id.school_result_lv);
        school_result_lv.setAdapter(adapter);
        ListViewUtils.setListViewHeightBasedOnChildren(school_result_lv, 2);
    }

    public interface ClickListenerInterface {

        void doConfirm();

        void doCancel();

    }

    /**
     * Each button gets its own instance, and the clicked view's id picks the callback. The
     * listener must be set before a button is tapped, because onClick calls it directly. Unknown
     * ids are ignored.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.confirm_action:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.cancel_action:
                    clickListenerInterface.doCancel();
                    break;
                default:
                    break;
            }
        }
    }
}

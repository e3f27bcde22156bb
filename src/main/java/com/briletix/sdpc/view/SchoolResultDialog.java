/*
 * A dialog that lists search results, lets the user mark one row as selected by tapping it, and
 * forwards confirm and cancel taps to a callback. init runs from the constructor, so its views
 * exist as soon as the dialog is constructed and setList can look them up. Selection is written
 * into the entities of the stored list, which is the caller's list object.
 */
package com.briletix.sdpc.view;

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

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.SchoolResultEntity;
import com.briletix.sdpc.module.adapter.SchoolResultAdapter;
import com.briletix.sdpc.utils.common.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolResultDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Replaced by the constructor's list; the selected flags are set on those same entity objects.
     */
    private List<SchoolResultEntity> list = new ArrayList<>();
    private SchoolResultAdapter adapter;
    private int type = 0;//0代表学校查找 ；1代表学籍号查找

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public SchoolResultDialog(Context context, List<SchoolResultEntity> list, int type) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        this.list = list;
        this.type = type;
        // Calling init here, not in onCreate, lets setList call findViewById right after
        // construction.
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_search_school, null);
        setContentView(view);
        // Reuses an existing adapter if init runs again.
        if (adapter == null) {
            // The adapter is built around the list passed to the constructor; setList replaces it.
            adapter = new SchoolResultAdapter(context, list, type);
        }
        ListView school_result_lv = (ListView) view.findViewById(R.id.school_result_lv);
        school_result_lv.setAdapter(adapter);
        ListViewUtils.setListViewHeightBasedOnChildren(school_result_lv, 2);
        TextView tvConfirm = (TextView) view.findViewById(R.id.confirm_action);
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel_action);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        // Any type other than 0 or 1 leaves the layout's default title.
        if (type == 0) {
            title_tv.setText("学校查找");
        } else if (type == 1) {
            title_tv.setText("学籍号查找");
        }
        school_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Only the tapped row stays selected; tapping index 2 of 4 gives false, false,
                // true, false. The handler reads the list and adapter fields at tap time, so it
                // follows any replacement made by setList.
                for (int j = 0; j < list.size(); j++) {
                    if (i == j) {//当前位置是选中的
                        list.get(j).setIs_selected(true);
                    } else {//当前位置是没选中
                        list.get(j).setIs_selected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        tvConfirm.setOnClickListener(new clickListener());
        tvCancel.setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be set before the user taps confirm or cancel, since the click handler calls it without
     * a null check.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Builds a fresh adapter on each call and resizes the list view to fit the new rows.
     */
    public void setList(List<SchoolResultEntity> list) {
        this.list = list;
        adapter = new SchoolResultAdapter(context, list, type);
        ((ListView) findViewById(R.id.school_result_lv)).setAdapter(adapter);
        ListViewUtils.setListViewHeightBasedOnChildren((ListView) findViewById(R.id.school_result_lv), 2);
    }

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
            }
        }
    }

}

/*
 * Dialog that shows a title, its explanation text and a list of term names with their comments,
 * plus a cancel button that calls ClickListenerInterface.doCancel. The constructor copies the
 * given entries into the dialog's own list and builds the view at once. setList later refills that
 * same list in place and notifies the adapter.
 */
package com.briletix.sdpc.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.GlossaryEntity;
import com.briletix.sdpc.view.basicadapter.BasicAdapter;
import com.briletix.sdpc.view.basicadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 名词解释弹出框：标题和它的解释，下面列出该维度的各个名词（name、comments）。
 */
public class GlossaryDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Owned by the dialog and handed to the adapter; it is changed in place and never reassigned.
     */
    private List<GlossaryEntity> list = new ArrayList<>();
    private BasicAdapter<GlossaryEntity> adapter;
    private String title, text;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public GlossaryDialog(Context context, List<GlossaryEntity> list, String title, String text) {
        super(context, R.style.PermissionDialog);
        this.context = context;
        // Copied, so later changes to the caller's list don't reach the dialog until setList is
        // called.
        this.list.addAll(list);
        this.title = title;
        this.text = text;
        // 在构造里建好 view，名词列表可以在 show 之前到达
        init();
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_glossary, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.title_tv)).setText(title);
        ((TextView) view.findViewById(R.id.content_tv)).setText(text);
        // render fills each item_glossary row with the term's name and its comments.
        adapter = new BasicAdapter<GlossaryEntity>(context, list, R.layout.item_glossary) {
            @Override
            protected void render(ViewHolder viewHolder, GlossaryEntity item, int position) {
                viewHolder.setText(R.id.name_tv, item.getName());
                viewHolder.setText(R.id.comments_tv, item.getComments());
            }
        };
        ((ListView) view.findViewById(R.id.glossary_lv)).setAdapter(adapter);
        view.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击前必须已设置监听，这里不判空
                clickListenerInterface.doCancel();
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕宽度80%
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be called before the cancel button is tapped; a later call replaces the callback.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * 调用者传的常是构造时的同一个 list，所以先复制再清空。
     */
    public void setList(List<GlossaryEntity> list) {
        List<GlossaryEntity> copy = new ArrayList<>(list);
        this.list.clear();
        this.list.addAll(copy);
        // Makes the list redraw its rows from the refilled contents.
        adapter.notifyDataSetChanged();
    }

}

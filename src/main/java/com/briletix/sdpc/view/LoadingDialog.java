/*
 * Builds a loading dialog whose content shows a frame-by-frame spinner animation and which the
 * back key cannot cancel. The animation is started before the dialog is created, so it is already
 * running when the caller shows the dialog. The caller owns the returned dialog and must show and
 * dismiss it.
 */
package com.briletix.sdpc.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briletix.sdpc.R;

public class LoadingDialog {
    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //得到加载view
        View view = inflater.inflate(R.layout.progress_dialog_layout, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // 使用ImageView显示动画
        iv.setImageResource(R.drawable.spinner);
        // The cast only holds while R.drawable.spinner is an animation-list drawable; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        animationDrawable.start();

        // 创建自定义样式的Dialog
        Dialog loadingDialog = new Dialog(context, R.style.Custom_Progress);
        // 不可以用“返回键”取消
        loadingDialog.setCancelable(false);
        // 设置布局
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;
    }
}

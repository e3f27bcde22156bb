/*
 * Option adapter for multiple-choice questions; it differs from OptionAdapter only in giving each
 * cell the option_multiple_bg background.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.OptionsEntity;

import java.util.List;

/**
 * 多选题选项
 */
public class MultipleOptionAdapter extends OptionAdapter {

    public MultipleOptionAdapter(Context context, List<OptionsEntity> list) {
        super(context, list, R.drawable.option_multiple_bg);
    }
}

/*
 * Option adapter for single-choice questions; its only job is to supply the option_single_bg
 * background to OptionAdapter.
 */
package com.briletix.sdpc.module.adapter;

import android.content.Context;

import com.briletix.sdpc.R;
import com.briletix.sdpc.bean.entity.OptionsEntity;

import java.util.List;

/**
 * 单选题选项
 */
public class SingleOptionAdapter extends OptionAdapter {

    public SingleOptionAdapter(Context context, List<OptionsEntity> list) {
        super(context, list, R.drawable.option_single_bg);
    }
}

/*
 * Displays a 500 by 500 QR code bitmap of a fixed URL in the image view of the QR dialog layout.
 */
package com.briletix.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletix.sdpc.R;
import com.briletix.utils.common.QRCodeUtils;

public class TestActivity extends AppCompatActivity {
	@BindView(R.id.qrView)
	ImageView qrView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Unlike the BaseActivity screens, super.onCreate runs first here; the view is bound after
		// setContentView, which ButterKnife.bind needs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_qrcode);
		ButterKnife.bind(this);
		qrView.setImageBitmap(QRCodeUtils.generateBitmap("http://www.baidu.com", 500, 500));
	}
}

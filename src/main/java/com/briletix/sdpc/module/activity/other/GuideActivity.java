/*
 * Shows a row of full-screen guide images that the user can swipe through; the last page offers a
 * button that opens identity selection and closes the guide. start() builds one ImageView for each
 * drawable in images and hands the views to AnswerPagerAdapter. It then ties the button's
 * visibility to the page that is selected.
 */
package com.briletix.sdpc.module.activity.other;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;
import com.briletix.sdpc.module.activity.common.SelectIdentityV5Activity;
import com.briletix.sdpc.module.adapter.AnswerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页，最后一页进入身份选择
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.guide_vp)
    ViewPager guide_vp;
    @BindView(R.id.start_tv)
    TextView start_tv;

    /**
     * Sets the page order. Its length also decides which page counts as last, so adding an entry
     * moves the button to the new final page.
     */
    private int[] images = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void start() {
        getSwipeBackLayout().setEnableGesture(false);//关闭滑动返回功能
        List<View> viewList = new ArrayList<>();
        for (int image : images) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(image);
            viewList.add(imageView);
        }
        guide_vp.setAdapter(new AnswerPagerAdapter(viewList));
        guide_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // onPageSelected fires when the page changes, not for the first page shown, so the
            // button's starting visibility comes from the layout. With three images, only position
            // 2 shows the button.
            @Override
            public void onPageSelected(int position) {
                //最后一页显示“立即体验”
                start_tv.setVisibility(position == images.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick(R.id.start_tv)
    public void toSelectIdentity() {
        Intent intent = new Intent(this, SelectIdentityV5Activity.class);
        startActivity(intent);
        // Removes the guide from the back stack, so pressing back in identity selection does not
        // return here.
        finish();
    }
}

/*
 * Full-screen viewer that pages through the image URLs in the images extra, opens at the position
 * extra and shows a 1-based current/total indicator; tapping any image closes the screen.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.glide.GlideManager;
import com.ixsator.dianjianbao.R;

import butterknife.BindView;

/**
 * 查看大图: 传入 "images" (地址数组) 和 "position" (从哪张开始)
 */
public class ShowImageActivity extends BaseActivity {

    @BindView(R.id.vp_image)
    ViewPager vpImage;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void initEventAndData() {
        // Final so that the adapter and the listener can capture it; its length drives both the
        // page count and the indicator total.
        final String[] images = getIntent().getStringArrayExtra("images");
        vpImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made for every page the ViewPager asks for, and destroyItem
                // removes it from the container when the page leaves the retained range.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                GlideManager.loadImage(mContext, images[position], imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based index; for the first of three images this prints 1/3.
                tvIndex.setText(String.format("%s/%s", position + 1, images.length));
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Set directly because setCurrentItem(0) on a pager already at page 0 does not call
        // onPageSelected, so without this the indicator would stay blank for position 0.
        tvIndex.setText(String.format("%s/%s", position + 1, images.length));
        vpImage.setCurrentItem(position);
    }
}

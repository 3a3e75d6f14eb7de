/*
 * Shows a full-screen gallery of images that can be swiped. onCreate reads the imgurls list and a
 * start position from the intent, backs a ViewPager with PreviewAdapter, and keeps a current/total
 * label in step through the page-change listener. Each page is an ImageView loaded by Glide that
 * closes the activity when tapped.
 */
package cn.galdeRex.app.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galdeRex.app.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 图片预览：全屏显示 imgurls，从 position 张开始，点击图片关闭
 */
public class PreViewActivity extends Activity {

    private ArrayList<String> mUrls;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        mUrls = getIntent().getStringArrayListExtra("imgurls");
        // A missing extra becomes an empty list, so the adapter reports zero pages instead of
        // failing on null.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);

        tvIndex = (TextView) findViewById(R.id.preview_index);
        ViewPager pager = (ViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps an out-of-range position, and the label is then read from
        // getCurrentItem to match the page actually shown. Example: position 7 with 3 urls shows
        // 3/3.
        pager.setCurrentItem(position);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions start at zero, so page 0 of 4 reads 1/4. With no urls the label is empty.
        tvIndex.setText(mUrls.isEmpty() ? "" : (position + 1) + "/" + mUrls.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, so comparing identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(PreViewActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(PreViewActivity.this).load(mUrls.get(position)).into(iv);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}

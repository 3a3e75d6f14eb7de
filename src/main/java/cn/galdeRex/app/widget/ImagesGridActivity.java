/*
 * Lets the user pick device images from a grid and returns the chosen file paths to the caller.
 * onCreate reads any preselected paths from the "default_list" extra, builds the title bar, fills
 * mImages once from MediaStore through loadImages, and then binds the grid. A tap toggles that
 * image's path in mSelected and refreshes the grid, and ImagesAdapter draws each check mark from
 * the same list, so mImages and mSelected are the state everything shares. The right title button
 * returns mSelected under "default_list" with RESULT_OK, while the back icon finishes without
 * setting a result.
 */
package cn.galdeRex.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.galdeRex.app.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 本机图片网格：点击选中 / 取消，确定后把选中的路径放在 "default_list" 里返回
 */
public class ImagesGridActivity extends Activity {

    /**
     * Filled only by loadImages, newest first, and grid positions index straight into it.
     */
    private ArrayList<String> mImages = new ArrayList<>();
    /**
     * Selected paths in tap order. It can start from the caller's list, so it may hold paths
     * missing from mImages, and those are returned untouched.
     */
    private ArrayList<String> mSelected;
    private ImagesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_images_grid, null);
        setContentView(root);
        mSelected = getIntent().getStringArrayListExtra("default_list");
        // A missing extra gives null, so an empty list takes its place and the later remove, add
        // and contains calls never see null.
        if (mSelected == null) {
            mSelected = new ArrayList<>();
        }

        new TitleBuilder(root).setTitleText("选择图片").setLeftImage(R.drawable.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightText("确定").setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putStringArrayListExtra("default_list", mSelected);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }).build();

        // Must run before the adapter is set, because getCount reads mImages directly and the grid
        // is only notified again on taps.
        loadImages();
        GridView grid = (GridView) findViewById(R.id.images_grid);
        // When the query finds no images, this view shows in place of the grid.
        grid.setEmptyView(findViewById(R.id.images_empty));
        mAdapter = new ImagesAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                // remove returns false when the path was not selected, so one call both deselects
                // and tells whether to add. Tapping the same image twice adds it and then removes
                // it.
                if (!mSelected.remove(path)) {
                    mSelected.add(path);
                }
                // Redraws the cells so getView re-reads mSelected and shows or hides each check
                // overlay.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 按时间倒序读取 MediaStore 中的图片路径
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null, and then the grid stays empty.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only projected column, which holds the file path.
                mImages.add(cursor.getString(0));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading throws.
            cursor.close();
        }
    }

    private class ImagesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public String getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell and inflates only when none is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(ImagesGridActivity.this)
                        .inflate(R.layout.item_images_grid, parent, false);
            }
            String path = getItem(position);
            ImageView iv = (ImageView) convertView.findViewById(R.id.images_item_img);
            Glide.with(ImagesGridActivity.this).load(new File(path)).centerCrop().into(iv);
            convertView.findViewById(R.id.images_item_check)
                    .setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}

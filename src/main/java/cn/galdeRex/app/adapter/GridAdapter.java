/*
 * Grid of chosen image file paths followed by an "add" cell, limited to four images. getCount adds
 * one cell for "add" until the list holds four paths. Each cell is sized as a square from the
 * grid's item width, shows the local file through Universal Image Loader, and has a delete button.
 * The delete button removes the path from the held list and refreshes the grid.
 */
package cn.galdeRex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import cn.galdeRex.app.R;
import cn.galdeRex.app.utils.GridViewItemUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    /**
     * Holds the caller's own list object, so removals here also change the caller's list.
     */
    private List<String> imgPtah = new ArrayList<>();
    private LayoutInflater inflater;    // 视图容器
    /**
     * Optional callback for deletions, set through setDeleteImageListener and used by
     * DeleteButtonListener.
     */
    DeleteImageListener deleteImageListener;
    private int ScreenWidth;
    Context context;

    public GridAdapter(Context context, List<String> list,int ScreenWidth) {
        inflater = LayoutInflater.from(context);
        this.imgPtah = list;
        this.context = context;
        this.ScreenWidth = ScreenWidth;
    }

    public void setData(List<String> list) {
        // A null list is ignored and the current paths are kept.
        if (list != null) {
            imgPtah = list;
            notifyDataSetChanged();
        }

    }

    public void setDeleteImageListener(DeleteImageListener deleteImageListener) {
        this.deleteImageListener = deleteImageListener;
    }

    @Override
    public int getCount() {

        // e.g. 2 paths give 3 cells (two images and the add cell); 4 paths give exactly 4 cells,
        // so the add cell disappears.
        return imgPtah.size() != 4 ? imgPtah.size() + 1 : 4;
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not exposed; callers read paths from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        view = inflater.inflate(R.layout.item_published_grida, parent, false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        ImageView iv = (ImageView) view
                .findViewById(R.id.item_grida_image);
        ImageView delete = (ImageView) view.findViewById(R.id.delete);
        // The parent must be a GridView for this cast; the width comes from GridViewItemUtil.
        int width = GridViewItemUtil.getItemWidth((GridView)parent);
        // Equal width and height make every cell square.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // The cell just past the last path is the add cell; e.g. with 3 paths it is position 3.
        if (position == imgPtah.size()) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_addpic_unfocused, iv);
            delete.setVisibility(View.GONE);
            if (position == 4) {
                iv.setVisibility(View.GONE);
            }
        } else {
            delete.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + imgPtah.get(position), iv);
            delete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Removes by the position captured when this cell was built, then
                            // redraws so positions shift down.
                            imgPtah.remove(position);
                            notifyDataSetChanged();
                        }
                    }
            );
        }
        return view;
    }


    /**
     * Forwards its stored position to deleteImageListener when one is set, and does nothing
     * otherwise.
     */
    class DeleteButtonListener implements View.OnClickListener {
        private int position;

        DeleteButtonListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View view) {
            if (deleteImageListener != null) {
                deleteImageListener.deleteImage(position);
            }
        }
    }

    public interface DeleteImageListener {

        void deleteImage(int position);
    }
}

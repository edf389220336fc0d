package galleryview;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gallery.GalleryManager;
import imagecache.ImageCacheManager;
import ir.torlerix.pasazh.PhotoItem;
import ir.torlerix.pasazh.R;

/**
 * A page of the gallery: with no album the list of albums ("all photos" first, each with its
 * count), else the album's photos in a grid ("" is all photos). A tap on a photo picks or unpicks
 * it (its badge shows its place in the pick), a long tap previews it.
 */
public class GalleryPageItem {
    public static final String ALL = "";

    public final String album;
    public View view;
    public boolean paused;
    private BaseAdapter adapter;
    private GalleryView galleryView;

    public GalleryPageItem(String album) {
        this.album = album;
    }

    public void attach(GalleryView galleryView) {
        this.galleryView = galleryView;
        if (view == null) {
            view = album == null ? albumList() : photoGrid();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private View albumList() {
        final List<String> names = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        names.add(ALL);
        labels.add(galleryView.context.getString(R.string.gallery_all) + " (" + galleryView.task.photos.size() + ")");
        for (String name : galleryView.task.albums.keySet()) {
            names.add(name);
            labels.add(name + " (" + galleryView.task.albums.get(name).size() + ")");
        }
        ListView list = new ListView(galleryView.context);
        adapter = new ArrayAdapter<>(galleryView.context, android.R.layout.simple_list_item_1, labels);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) ->
                galleryView.present(new GalleryPageItem(names.get(position)), true));
        return list;
    }

    private View photoGrid() {
        final List<PhotoItem> photos = ALL.equals(album) ? galleryView.task.photos : galleryView.task.albums.get(album);
        DisplayMetrics metrics = galleryView.context.getResources().getDisplayMetrics();
        final int cell = metrics.widthPixels / 3;
        GridView grid = new GridView(galleryView.context);
        grid.setNumColumns(3);
        grid.setBackgroundColor(galleryView.context.getResources().getColor(R.color.color_black));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(parent.getContext());
                    item.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(parent.getContext());
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView badge = new TextView(parent.getContext());
                    badge.setBackgroundColor(galleryView.context.getResources().getColor(R.color.colorPrimary));
                    badge.setTextColor(galleryView.context.getResources().getColor(R.color.color_text_white));
                    badge.setGravity(Gravity.CENTER);
                    item.addView(badge, new FrameLayout.LayoutParams(cell / 4, cell / 4, Gravity.TOP | Gravity.END));
                }
                PhotoItem photo = photos.get(position);
                if (!paused) {
                    ImageCacheManager.getInstance().load(photo.getPath(), (ImageView) item.getChildAt(0), cell);
                }
                int place = galleryView.task.selected.indexOf(photo);
                TextView badge = (TextView) item.getChildAt(1);
                badge.setText(String.valueOf(place + 1));
                badge.setVisibility(place < 0 ? View.INVISIBLE : View.VISIBLE);
                return item;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, item, position, id) -> {
            if (galleryView.task.toggle(photos.get(position))) {
                adapter.notifyDataSetChanged();
                galleryView.updateCount();
            }
        });
        grid.setOnItemLongClickListener((parent, item, position, id) -> {
            GalleryManager.getInstance().open((Activity) galleryView.context, photos, position);
            return true;
        });
        if (ALL.equals(album)) {
            grid.setSelection(galleryView.task.startPosition);
        }
        return grid;
    }
}

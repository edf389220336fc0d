package helpers;

import api.ApiCallback;
import api.ApiRequest;
import org.json.JSONException;
import org.json.JSONObject;
import requests.ShopRequest;
import DataModels.Shop;
import DataModels.Story;

import android.content.Context;
import android.graphics.BitmapFactory;

import utils.ToastUtils;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import ir.torlerix.pasazh.StoryActivity;

import java.util.ArrayList;

import pager.StoryPagerAdapter;
import story.StoryFragment;

/**
 * The state of the story viewer, kept by the screen that opens it (in CropResultHolder): mode 1
 * shows one owner's stories, mode 2 a page per shop that has stories, starting at the selected
 * shop. StoryActivity binds its pager and fragment manager to it.
 */
public class StoryController {
    public Context context;
    public int mode;

    /** Mode 1: the owner, and which of the two story lists it shows. */
    public Shop storyOwner;
    public boolean useFirstStories;
    public ArrayList<Story> firstStories = new ArrayList<>();
    public ArrayList<Story> secondStories = new ArrayList<>();

    /** Mode 2: the shops offered, the one tapped, and the shops that got a page. */
    public ArrayList<Shop> shops = new ArrayList<>();
    public Shop selectedShop;
    public ArrayList<Shop> storyShops;

    public StoryActivity activity;
    public ViewPager viewPager;
    public FragmentManager fragmentManager;
    public StoryPagerAdapter pagerAdapter;

    public StoryController(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /** Mode 1: asks for the owner's shop again and keeps its stories as the first ones. */
    public void reload() {
        ApiRequest request = new ShopRequest(context, 0);
        request.setShopId(storyOwner.uid);
        request.setCallback(new ApiCallback() {
            @Override
            public void _RESULT_OK(String message, JSONObject data) {
                try {
                    firstStories = Shop.parse(data.getJSONObject("shop")).stories;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int error_code, String message) {
            }
        });
    }

    /** Mode 1: sends the picture at path as the owner's new story, then asks for the stories again. */
    public void addStory(String path) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "story/add";
        request.setShopUid(storyOwner.uid);
        request.addParam("image", BitmapEncoder.encode(BitmapFactory.decodeFile(path)));
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String message, JSONObject data) {
                refresh();
            }

            @Override
            public void _RESULT_ERROR(int error_code, String message) {
                ToastUtils.show(context, message);
            }
        });
    }

    public void refresh() {
        reload();
    }

    public StoryFragment currentFragment() {
        return pagerAdapter.fragments.get(viewPager.getCurrentItem());
    }

    /**
     * The current page's stories are over: the next shop's page, or the screen closes after the
     * last one.
     */
    public void onStoriesFinished() {
        int next = viewPager.getCurrentItem() + 1;
        if (mode == 2 && next < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(next);
        } else {
            activity.finish();
        }
    }

    /** Back before the current page's first story: the previous shop's page, if there is one. */
    public boolean showPreviousPage() {
        int previous = viewPager.getCurrentItem() - 1;
        if (mode == 2 && previous >= 0) {
            viewPager.setCurrentItem(previous);
            return true;
        }
        return false;
    }
}

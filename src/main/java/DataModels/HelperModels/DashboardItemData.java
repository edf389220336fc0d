/*
 * Holds a fixed catalogue of dashboard entries built once in the private constructor and shared
 * through getInstance. Each entry gets a number, a drawable and a title, and some also get a
 * description. getListByType hands out the entries whose getType matches a given value, so screens
 * can show one group at a time.
 */
package DataModels.HelperModels;

import DataModels.DashboardItem;

import ir.torlerix.pasazh.R;

import java.util.ArrayList;

public class DashboardItemData {
    /**
     * Stays null until the first getInstance call, then holds the one shared instance.
     */
    private static DashboardItemData mDatas=null;
    private ArrayList<DashboardItem> dashboardItems=new ArrayList<>();
    /**
     * The order of the add calls is the order in which getListByType returns each group's entries.
     */
    private DashboardItemData(){
        dashboardItems.add(new DashboardItem(1,  2,
                R.drawable.ic_increase_value,"سرویس افزایش بازدید"));
        dashboardItems.add(new DashboardItem(1, 10,
                R.drawable.ic_rocket_outline,"افزایش فروش"));
        dashboardItems.add(new DashboardItem(1,  4,
                R.drawable.ic_nav_ads,"سفارش تبلیغات"));
        dashboardItems.add(new DashboardItem(2, 11,
                R.drawable.ic_bubble_ticket,"ارسال کد تخفیف","به خریداران و یا دنبال کنندگان فروشگاه خود کد تخفیف ارسال نمایید."));
        dashboardItems.add(new DashboardItem(2, 13,
                R.drawable.ic_bubble_speak,"ارسال پیام","به خریداران و یا دنبال کنندگان فروشگاه خود پیام ارسال نمایید."));
        dashboardItems.add(new DashboardItem(3,  3,
                R.drawable.ic_tag_discount,"مدیریت کد های تخفیف"));
        dashboardItems.add(new DashboardItem(3,  5,
                R.drawable.icon_truck_delivery_gray_nav,"تنظیمات هزینه ارسال"));
        dashboardItems.add(new DashboardItem(3,  8,
                R.drawable.ic_measuring_tape,"مدیریت جداول سایز"));
        dashboardItems.add(new DashboardItem(3,  6,
                R.drawable.ic_nav_telegram,"اتصال به ربات تلگرام"));
        dashboardItems.add(new DashboardItem(3,  7,
                R.drawable.ic_instagram_logo,"اینستاگرام"));
    }
    /**
     * Builds the catalogue on the first call and returns that same object on every later call.
     */
    public static DashboardItemData getInstance(){
        if(mDatas==null)
            mDatas = new DashboardItemData();
        return mDatas;
    }
    /**
     * Builds a new list on each call, so callers can reorder or trim it without touching the
     * catalogue, though the DashboardItem objects themselves are shared. A type with no matching
     * entries yields an empty list, never null.
     */
    public ArrayList<DashboardItem> getListByType(int type){
        ArrayList<DashboardItem> list=new ArrayList<>();
        try {
            for (DashboardItem item : dashboardItems) {
                if (item.getType() == type)
                    list.add(item);
            }
        }catch (Exception e){}
        return list;
    }
}

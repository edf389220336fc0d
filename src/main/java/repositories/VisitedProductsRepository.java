package repositories;

import android.content.Context;

import java.util.ArrayList;

import helpers.SharedPrefs;

/** The products the user has seen, newest first, each once (the "visited_products" preference, uids by commas). */
public class VisitedProductsRepository {
    private final Context context;

    private VisitedProductsRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VisitedProductsRepository getInstance(Context context) {
        return new VisitedProductsRepository(context);
    }

    public ArrayList<Integer> getAll() {
        ArrayList<Integer> uids = new ArrayList<>();
        String stored = SharedPrefs.get(context, "visited_products");
        if (stored != null && !stored.isEmpty()) {
            for (String uid : stored.split(",")) {
                uids.add(Integer.parseInt(uid));
            }
        }
        return uids;
    }

    public void add(int uid) {
        ArrayList<Integer> uids = getAll();
        uids.remove(Integer.valueOf(uid));
        uids.add(0, uid);
        StringBuilder stored = new StringBuilder();
        for (Integer item : uids) {
            stored.append(stored.length() == 0 ? "" : ",").append(item);
        }
        SharedPrefs.put(context, "visited_products", stored.toString());
    }
}

package repositories;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import DataModels.Group;
import api.ApiCallback;
import api.ApiRequest;

/**
 * The product groups from the API: all groups, a shop's groups, and a search over them. Each
 * answer's "groups" array is read into Group objects for the listener.
 */
public class GroupRepository {

    /** Receives the groups of one request, or its failure. */
    public interface GroupsListener {
        void onGroups(ArrayList<Group> groups);

        void onFailed(int errorCode, String message);
    }

    public static void loadGroups(Context context, int mode, GroupsListener listener) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "group/list";
        request.addParam("mode", mode);
        send(request, listener);
    }

    public static void loadGroupsOfShop(Context context, int mode, int shopUid, String query, GroupsListener listener) {
        send(request(context, "group/shop-groups", mode, shopUid, query), listener);
    }

    public static void searchGroups(Context context, int mode, int shopUid, String query, GroupsListener listener) {
        send(request(context, "group/search", mode, shopUid, query), listener);
    }

    private static ApiRequest request(Context context, String endpoint, int mode, int shopUid, String query) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = endpoint;
        request.addParam("mode", mode);
        request.setShopUid(shopUid);
        request.setSearchQuery(query);
        return request;
    }

    private static void send(ApiRequest request, final GroupsListener listener) {
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                try {
                    listener.onGroups(Group.parse(jsonObject.getJSONArray("groups")));
                } catch (JSONException e) {
                    listener.onFailed(200, e.getMessage());
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                listener.onFailed(errorCode, message);
            }
        });
    }
}

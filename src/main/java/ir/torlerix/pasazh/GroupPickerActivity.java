package ir.torlerix.pasazh;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiCallback;
import api.ApiRequest;

import java.util.ArrayList;

import model.CategoryFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the product groups ("group/list", with the caller's "from") and returns the tapped one
 * as "group".
 */
public class GroupPickerActivity extends AppCompatActivity {

    public ListView groupList;
    public ArrayList<CategoryFilter> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_picker);
        groupList = findViewById(R.id.lvGroups);
        groupList.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("group", groups.get(position)));
            finish();
        });
        ApiRequest request = new ApiRequest(this);
        request.endpoint = "group/list";
        request.addParam("from", getIntent().getIntExtra("from", 0));
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                try {
                    groups = CategoryFilter.parse(jsonObject.getJSONArray("groups"));
                    groupList.setAdapter(new ArrayAdapter<>(GroupPickerActivity.this, android.R.layout.simple_list_item_1, groups));
                } catch (JSONException e) {
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
    }
}

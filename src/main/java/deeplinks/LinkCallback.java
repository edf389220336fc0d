package deeplinks;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.SplashActivity;

/**
 * Base of the answers to a link's look-up: opens MainActivity on the page the answer names, with
 * the extras routeLaunchIntent gives that page (the page's name, and the number of the object the
 * answer holds); an error answer opens MainActivity alone.
 */
abstract class LinkCallback implements ApiCallback {

    final SplashActivity section;
    private final String answerKey;
    private final String idKey;
    private final String page;
    private final String extraKey;

    LinkCallback(SplashActivity section, String answerKey, String idKey, String page, String extraKey) {
        this.section = section;
        this.answerKey = answerKey;
        this.idKey = idKey;
        this.page = page;
        this.extraKey = extraKey;
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        int id;
        try {
            id = jsonObject.getJSONObject(answerKey).getInt(idKey);
        } catch (JSONException e) {
            _RESULT_ERROR(200, resultJSON);
            return;
        }
        Intent intent = new Intent(section, MainActivity.class);
        intent.putExtra(page, page);
        intent.putExtra(extraKey, id);
        section.startActivity(intent);
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        section.startActivity(new Intent(section, MainActivity.class));
    }
}

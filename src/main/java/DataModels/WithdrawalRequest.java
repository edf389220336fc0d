package DataModels;

import org.json.JSONObject;

import qh.JsonParser;

/**
 * A withdrawal from the wallet that the user asked for and that is not paid yet: the amount and
 * the account it goes to.
 */
public class WithdrawalRequest {

    public int id;
    public int amount;
    public String name;
    public String bank_name;
    public String bank_account_number;
    public String national_code;
    public String created_at;

    public static WithdrawalRequest parse(JSONObject object) {
        return new JsonParser().parse(object.toString(), WithdrawalRequest.class);
    }
}

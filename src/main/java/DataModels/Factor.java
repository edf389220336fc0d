package DataModels;

import java.io.Serializable;

/**
 * A factor (an order): the buyer and the address it is sent to. Field names are the JSON keys.
 */
public class Factor implements Serializable {

    public int uid;
    public String user_name;
    public String user_mobile;

    /**
     * The province, the city, the street address and the postal code.
     */
    public String user_ostan;
    public String user_shahr;
    public String user_address;
    public String user_codeposti;
}

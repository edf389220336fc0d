package DataModels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One of Iran's provinces, as a shop's location or a filter's. Uid 0 stands for none chosen.
 */
public class Province implements Serializable {

    /**
     * The provinces in uid order, from 1.
     */
    private static final String[] NAMES = {"آذربایجان شرقی", "آذربایجان غربی", "اردبیل", "اصفهان", "البرز",
            "ایلام", "بوشهر", "تهران", "چهارمحال و بختیاری", "خراسان جنوبی", "خراسان رضوی",
            "خراسان شمالی", "خوزستان", "زنجان", "سمنان", "سیستان و بلوچستان", "فارس", "قزوین", "قم",
            "کردستان", "کرمان", "کرمانشاه", "کهگیلویه و بویراحمد", "گلستان", "گیلان", "لرستان",
            "مازندران", "مرکزی", "هرمزگان", "همدان", "یزد"};

    public int uid;
    public String name;

    public Province(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    /**
     * For filters: "all provinces" (uid 0) first, then every province.
     */
    public static ArrayList<Province> getAllProvinces() {
        return list("همه استان ها");
    }

    /**
     * For forms: "choose a province" (uid 0) first, then every province.
     */
    public static ArrayList<Province> getEntekhabOstan() {
        return list("انتخاب استان");
    }

    private static ArrayList<Province> list(String firstName) {
        ArrayList<Province> provinces = new ArrayList<>();
        provinces.add(new Province(0, firstName));
        for (int i = 0; i < NAMES.length; i++) {
            provinces.add(new Province(i + 1, NAMES[i]));
        }
        return provinces;
    }
}

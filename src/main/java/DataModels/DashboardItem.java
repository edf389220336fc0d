package DataModels;

import java.io.Serializable;

/**
 * One entry of the shop dashboard: the group it is listed under (type), the action it stands for
 * (id), its icon, its title and an optional description.
 */
public class DashboardItem implements Serializable {

    public int type;
    public int id;
    public int icon;
    public String title;
    public String description;

    public DashboardItem(int type, int id, int icon, String title) {
        this(type, id, icon, title, null);
    }

    public DashboardItem(int type, int id, int icon, String title, String description) {
        this.type = type;
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public int getType() {
        return type;
    }
}

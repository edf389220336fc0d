package calendarview;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import calendarconfig.MonthFormat;
import calendarconfig.WeekStart;

/**
 * The current month: its name (monthFormat) over a seven-column grid of its days starting on
 * weekStart, in typeface; a day in eventColors gets that colour as its background.
 */
public class CalendarFragment extends Fragment {

    public Typeface typeface;
    public WeekStart weekStart = WeekStart.DEFAULT;
    public MonthFormat monthFormat = MonthFormat.DEFAULT;
    public HashMap<CalendarDay, Integer> eventColors = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        root.addView(cell(new SimpleDateFormat(monthFormat.pattern, Locale.getDefault()).format(month.getTime())));
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        for (int i = (month.get(Calendar.DAY_OF_WEEK) - weekStart.day + 7) % 7; i > 0; i--) {
            grid.addView(cell(""));
        }
        for (int day = 1, last = month.getActualMaximum(Calendar.DAY_OF_MONTH); day <= last; day++) {
            TextView cell = cell(String.valueOf(day));
            Integer color = eventColors.get(new CalendarDay(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day));
            if (color != null) cell.setBackgroundColor(color);
            grid.addView(cell);
        }
        root.addView(grid);
        return root;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTypeface(typeface);
        cell.setGravity(Gravity.CENTER);
        cell.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
        return cell;
    }
}

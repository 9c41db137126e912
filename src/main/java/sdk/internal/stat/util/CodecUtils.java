package sdk.internal.stat.util;

import com.umeng.pro.ChartComponents;
import com.umeng.pro.UserEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The log upload's helpers: its steps reported to the engine's statistics, and the days whose
 * logs are sent.
 */
public final class CodecUtils {

    private CodecUtils() {
    }

    /**
     * One step of the log upload (1 query, 2 token, 3 upload, 4 report), its trigger (1 asked by
     * the server, 2 by the user) and the result code.
     */
    public static void report(ChartComponents context, int step, int type, int code) {
        UserEvent event = new UserEvent(54);
        event.put("step", step);
        event.put("uploadType", type);
        event.put("resCode", code);
        context.getTimerService().notifyEvent(event);
    }

    /**
     * Today and the days before, as yyyyMMdd, count days in all.
     */
    public static List<String> recentDates(int count) {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            dates.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return dates;
    }
}

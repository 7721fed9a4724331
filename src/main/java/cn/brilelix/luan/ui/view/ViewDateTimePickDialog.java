/*
 * Builds and shows an AlertDialog holding a DatePicker, a TimePicker or both, starting from
 * initDateTime, and on OK writes the picked value into the given TextView. getCalendar parses
 * initDateTime with the pattern that matches the enabled pickers. dateTimePicKDialog stores the
 * pickers it creates in the fields, and the OK handler reads them back through getDateTime. Cancel
 * leaves the TextView unchanged.
 */
package cn.brilelix.luan.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框,选中的值("yyyy-M-d"或"yyyy-M-d H:mm")写入TextView
 */
public class ViewDateTimePickDialog {

    private Activity activity;
    private boolean showDate;
    private boolean showTime;
    private String initDateTime;
    /**
     * Null until dateTimePicKDialog creates it; getDateTime reads null as "this part is not
     * shown".
     */
    private DatePicker datePicker;
    private TimePicker timePicker;

    public ViewDateTimePickDialog(Activity activity, boolean showDate, boolean showTime, String initDateTime) {
        this.activity = activity;
        this.showDate = showDate;
        this.showTime = showTime;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        Calendar calendar = getCalendar();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (showDate) {
            datePicker = new DatePicker(activity);
            // Calendar months are 0-based, as DatePicker expects, so the value is passed on
            // unchanged, and getDateTime adds the 1 back for the text.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);
            layout.addView(datePicker);
        }
        if (showTime) {
            timePicker = new TimePicker(activity);
            // 24-hour mode matches the H of the patterns used to parse and print, so 21 h 5 min
            // goes in and comes out as "21:05".
            timePicker.setIs24HourView(true);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        return new AlertDialog.Builder(activity)
                .setTitle(initDateTime)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        inputDate.setText(getDateTime());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private String getDateTime() {
        StringBuilder builder = new StringBuilder();
        if (datePicker != null) {
            // Month index 0 becomes 1, and month and day are not zero-padded, which matches the
            // single M and d that getCalendar parses.
            builder.append(datePicker.getYear()).append("-").append(datePicker.getMonth() + 1)
                    .append("-").append(datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            // The space is added only when a date part is already there, so a time-only dialog
            // yields just "H:mm".
            if (builder.length() > 0) {
                builder.append(" ");
            }
            // The hour stays unpadded and the minute is padded to two digits, so 9 h 5 min gives
            // "9:05".
            builder.append(timePicker.getHour()).append(":")
                    .append(String.format(Locale.CHINA, "%02d", timePicker.getMinute()));
        }
        return builder.toString();
    }

    private Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(initDateTime)) {
            // Both pickers give "yyyy-M-d H:mm" and the date alone gives "yyyy-M-d"; the time
            // alone, and also the case where neither is shown, give "H:mm".
            String pattern = showDate ? (showTime ? "yyyy-M-d H:mm" : "yyyy-M-d") : "H:mm";
            try {
                // On a ParseException the calendar keeps the current time; SimpleDateFormat.parse
                // reads from the start of the string, so text after a valid prefix is ignored.
                calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(initDateTime));
            } catch (ParseException e) {
                // 格式不符时使用当前时间
            }
        }
        return calendar;
    }
}

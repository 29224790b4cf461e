// Stand-in for the date picker library's DatePickDialog (com.codbking.widget): written from the app's
// callers. A Dialog holding an android.widget.DatePicker (range: this year +/- the year limit), a line
// showing the picked date in the message format, and a confirm button that hands the picked Date to
// the OnSureLisener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends Dialog {
    private int yearLimit;
    private DateType type = DateType.TYPE_YMD;
    private String messageFormat = "yyyy-MM-dd";
    private Date startDate = new Date();
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    private DatePicker datePicker;
    private TextView messageView;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    /**
     * The type is stored but never read: the dialog always shows Android's year, month and day
     * DatePicker. The library's dialog instead picks which wheels to show by DateType.
     */
    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        messageView = new TextView(getContext());
        root.addView(messageView);

        datePicker = new DatePicker(getContext());
        if (yearLimit > 0) {
            Calendar bound = Calendar.getInstance();
            bound.add(Calendar.YEAR, -yearLimit);
            datePicker.setMinDate(bound.getTimeInMillis());
            bound.add(Calendar.YEAR, 2 * yearLimit);
            datePicker.setMaxDate(bound.getTimeInMillis());
        }
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        showMessage();
                        if (onChangeLisener != null) {
                            onChangeLisener.onChanged(getSelectDate());
                        }
                    }
                });
        root.addView(datePicker);

        Button sure = new Button(getContext());
        sure.setText(android.R.string.ok);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(getSelectDate());
                }
            }
        });
        root.addView(sure);

        setContentView(root);
        showMessage();
    }

    /** The date now set in the picker, at midnight. */
    private Date getSelectDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTime();
    }

    private void showMessage() {
        messageView.setText(new SimpleDateFormat(messageFormat).format(getSelectDate()));
    }
}

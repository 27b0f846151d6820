/*
 * Turns the platform date dialog into a year-and-month picker built from a custom layout, with
 * plus and minus buttons for each part. The dialog keeps its own year and zero-based month fields.
 * Button listeners step these fields with wrap-around, and every change refreshes the read-only
 * text fields and the title. On confirm it reports the pair to the caller's listener with the day
 * fixed at DAY.
 */
package com.example.zdxy.util;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.example.zdxy.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat") 
@SuppressWarnings("deprecation")
public class MonthPickerDialog extends DatePickerDialog {

	/**
	 * Year stepping wraps between these bounds, and month stepping wraps between the one-based
	 * month bounds below.
	 */
	private final static int MAXYEAR = 2100;
	private final static int MINYEAR = 1900;
	private final static int MAXMONTH = 12;
	private final static int MINMONTH = 1;

	private Button yearAddButton;
	private EditText yearEditText;
	private Button yearMinusButton;

	private Button monthAddButton;
	private EditText monthEditText;
	private Button monthMinusButton;

	private int year;
	private int month;

	private final DateFormat mTitleDateFormat;
	private static final String YEAR = "year";
	private static final String MONTH = "month";
	/**
	 * The day passed to the callback and used for the title.
	 */
	static final int DAY = 1;
	/**
	 * Held here because null is passed to the base constructor, so only onClick reports a chosen
	 * date.
	 */
	private DatePickerDialog.OnDateSetListener callBack;

	public MonthPickerDialog(Context context,
			DatePickerDialog.OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		// The chosen result comes from this class's own year and month fields, not from the base
		// picker.
		super(context, null, year, monthOfYear + 1, dayOfMonth + 1);
		this.callBack = callBack;
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.date_dialog, null);
		this.setView(v);
		yearAddButton = (Button) v.findViewById(R.id.yearAddButton);
		yearEditText = (EditText) v.findViewById(R.id.yearEditText);
		yearMinusButton = (Button) v.findViewById(R.id.yearMinusButton);
		monthAddButton = (Button) v.findViewById(R.id.monthAddButton);
		monthEditText = (EditText) v.findViewById(R.id.monthEditText);
		monthMinusButton = (Button) v.findViewById(R.id.monthMinusButton);
		DateButtonListener yearAddListener = new DateButtonListener(Calendar.YEAR,
				OperatorType.ADD);
		DateButtonListener yearMinusLisener = new DateButtonListener(Calendar.YEAR,
				OperatorType.MINUS);
		// Any field other than Calendar.YEAR steps the month.
		DateButtonListener monthAddListener = new DateButtonListener(Calendar.MONTH,
				OperatorType.ADD);
		DateButtonListener monthMinusListener = new DateButtonListener(Calendar.MONTH,
				OperatorType.MINUS);
		yearAddButton.setOnClickListener(yearAddListener);
		yearMinusButton.setOnClickListener(yearMinusLisener);
		monthAddButton.setOnClickListener(monthAddListener);
		monthMinusButton.setOnClickListener(monthMinusListener);
		// The title pattern gives the year and then the month with Chinese unit characters; for
		// example, year 2024 with month index 2 shows 2024年03月.
		mTitleDateFormat = new SimpleDateFormat("yyyy年MM月");
		this.year = year;
		this.month = monthOfYear;
		yearEditText.setText(Integer.toString(year));
		monthEditText.setText(Integer.toString(month + 1));
		// Disabled so the values change only through the four buttons and updateDate.
		yearEditText.setEnabled(false);
		monthEditText.setEnabled(false);
		updateTitle();
    }

	private void updateTitle() {
		// The deprecated Date constructor takes years since 1900 and a zero-based month, so 2024
		// and month 0 become new Date(124, 0, 1).
		final Date date = new Date(year - 1900, month, 1);
		this.setTitle(mTitleDateFormat.format(date));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// The title here is derived from the arguments passed in, using the first day of that
		// month, not from the dialog's fields.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.set(year, month, DAY);
		this.setTitle(mTitleDateFormat.format(c.getTime()));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Fires for every button except the negative one; the view argument is null and the day is
		// always DAY.
		if (callBack != null && which != DialogInterface.BUTTON_NEGATIVE) {
			callBack.onDateSet(null, year, month, DAY);
		}
	}

	@Override
	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		yearEditText.setText(Integer.toString(year));
		monthEditText.setText(Integer.toString(monthOfYear + 1));
		this.year = year;
		this.month = monthOfYear;
		updateTitle();
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		// Adds the dialog's own year and month to the base state so that onRestoreInstanceState
		// can read them back.
		state.putInt(YEAR, this.year);
		state.putInt(MONTH, this.month);
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.year = savedInstanceState.getInt(YEAR);
		this.month = savedInstanceState.getInt(MONTH);
		updateTitle();
	}


	enum OperatorType {
		ADD, MINUS
	}

	class DateButtonListener implements View.OnClickListener {
		private int field;
		private OperatorType operator;

		public DateButtonListener(int field, OperatorType operator) {
			super();
			this.field = field;
			this.operator = operator;
		}

		@Override
		public void onClick(View v) {
			// Worked wrap: year 2100 plus one gives 2101, which is over MAXYEAR, so it becomes
			// 1900; year 1900 minus one becomes 2100.
			int value = operator == OperatorType.ADD ? 1 : -1;
			if (field == Calendar.YEAR) {
				int newValue = year + value;
				if (newValue > MAXYEAR) {
					newValue = MINYEAR;
				}
				if (newValue < MINYEAR) {
					newValue = MAXYEAR;
				}
				year = newValue;
				yearEditText.setText(Integer.toString(newValue));
			} else {
				// month is zero-based, the displayed value is one-based
				int newValue = month + 1 + value;
				// For example, December is month 11, shown as 12. ADD gives 13, which is over
				// MAXMONTH, so it wraps to 1 and month is stored as 0.
				if (newValue > MAXMONTH) {
					newValue = MINMONTH;
				}
				if (newValue < MINMONTH) {
					newValue = MAXMONTH;
				}
				month = newValue - 1;
				monthEditText.setText(Integer.toString(newValue));
			}
			updateTitle();
		}

	}

}

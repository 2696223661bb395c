/*
 * Four buttons open wheel pickers: three date-style pickers built with DateWheelBuilder and a
 * three-level region picker built with OptionWheelBuilder. The three date-style pickers differ
 * only in time type and, for one of them, the lunar flag. initViews attaches this activity as the
 * click listener and then starts loading province.json into the provinces field through TaskUtils.
 * The region picker uses whatever list that field holds when it is opened. Each confirmed
 * selection is shown as a Toast, and dates are formatted by formatDate.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.homework.common.work.TaskUtils;
import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.picker.bean.JsonBean;
import com.syronix.design.picker.contrarywind.view.WheelView;
import com.syronix.design.picker.listener.OnOptionsSelectListener;
import com.syronix.design.picker.listener.OnTimeSelectChangeListener;
import com.syronix.design.picker.listener.OnTimeSelectListener;

import e.m.d.c;
import dialog.sheet.DialogFactory;
import lib.uikit.widget.picker.builder.DateWheelBuilder;
import lib.uikit.widget.picker.builder.OptionWheelBuilder;
import lib.uikit.widget.picker.utils.JsonFileReader;
import lib.uikit.widget.picker.view.OptionWheelPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class TestPickerActivity extends CompatTitleActivity implements View.OnClickListener {
    /**
     * The date-style pickers' cancel listeners call dismissBottomSheet on this instance. The
     * builders themselves are never given it.
     */
    public DialogFactory dialogHelper = new DialogFactory();
    /**
     * Reassigned on every showRegionPicker call. The cancel listener dismisses whichever picker
     * this field holds when the cancel button is clicked.
     */
    public OptionWheelPicker optionsPicker;
    /**
     * Starts as an empty list, so the region picker and its selection callback see size 0 rather
     * than null until loadProvinces replaces it.
     */
    public List<JsonBean> provinces = new ArrayList<>();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TestPickerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The worker's result goes to post, which ignores it. The only lasting effect is loadProvinces
     * reassigning the provinces field.
     */
    public final void loadProvincesAsync() {
        TaskUtils.doRapidWork(new TaskUtils.AsyncWorker<Boolean>() {
            @Override
            public Boolean work() {
                return loadProvinces();
            }

            @Override
            public void post(Boolean result) {

            }
        });
    }

    /**
     * Always returns true. A missing or malformed file shows up only as an empty or shortened
     * list, because parseJsonBeans catches the error.
     */
    public final boolean loadProvinces() {
        String data = new JsonFileReader().getJson(this, "province.json");
        // Replaces the field's reference instead of filling the existing list. A picker already
        // given the old list keeps that list.
        provinces = parseJsonBeans(data);
        return true;
    }

    /**
     * Parsing stops at the first exception, but elements converted before it are kept. For
     * example, if element 3 is not a JSON object, optJSONObject returns null and toString throws,
     * so elements 0 to 2 are returned.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {
        ArrayList<JsonBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            c gson = new c();
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into JSON text and passed, with JsonBean.class, to h
                // on the c instance.
                list.add(gson.h(array.optJSONObject(i).toString(), JsonBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Time type 3, with no lunar flag. The confirmed date goes through formatDate into a Toast.
     */
    public final void showDatePicker() {
        DateWheelBuilder builder = new DateWheelBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Toast.makeText(TestPickerActivity.this, formatDate(date), Toast.LENGTH_SHORT).show();
            }
        });
        // Intermediate wheel changes are ignored; only onTimeSelect produces output.
        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        });
        builder.setTimeType(3);
        builder.setDividerType(WheelView.DividerType.WRAP);
        builder.setCancelOnTouchOutside(true);
        builder.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismissBottomSheet();
            }
        });
        builder.setTitleText("");
        builder.build().show();
    }

    /**
     * Same setup as showDatePicker except the time type is 2.
     */
    public final void showTimePicker() {
        DateWheelBuilder builder = new DateWheelBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Toast.makeText(TestPickerActivity.this, formatDate(date), Toast.LENGTH_SHORT).show();
            }
        });
        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        });
        builder.setTimeType(2);
        builder.setDividerType(WheelView.DividerType.WRAP);
        builder.setCancelOnTouchOutside(true);
        builder.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismissBottomSheet();
            }
        });
        builder.setTitleText("");
        builder.build().show();
    }

    /**
     * Same setup as showDatePicker except the time type is 1 and setLunar(true) is set before
     * build.
     */
    public final void showLunarPicker() {
        DateWheelBuilder builder = new DateWheelBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Toast.makeText(TestPickerActivity.this, formatDate(date), Toast.LENGTH_SHORT).show();
            }
        });
        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        });
        builder.setTimeType(1);
        builder.setDividerType(WheelView.DividerType.WRAP);
        builder.setCancelOnTouchOutside(true);
        builder.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.dismissBottomSheet();
            }
        });
        builder.setTitleText("");
        builder.setLunar(true);
        builder.build().show();
    }

    public final void showRegionPicker() {
        OptionWheelBuilder picker = new OptionWheelBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Concatenates the province, city and area text for the selected indices. Each
                // part is guarded by emptiness checks, so it contributes an empty string instead
                // of get throwing. For example, with indices (2, 0, 5) and city 0 having no areas,
                // the result is the province text followed by the city name only. The checks do
                // not confirm that the indices are within range.
                String tx = (provinces.size() > 0 ?
                        provinces.get(options1).getItemText() : "")
                        + (provinces.size() > 0
                        && provinces.get(options1).getCityList().size() > 0 ?
                        provinces.get(options1).getCityList().get(options2).getName() : "")
                        + (provinces.size() > 0 && provinces.get(options1).getCityList().size() > 0
                        && provinces.get(options1).getCityList().get(options2).getArea().size() > 0 ?
                        provinces.get(options1).getCityList().get(options2).getArea().get(options3).getItemText() : "");
                Toast.makeText(TestPickerActivity.this, tx, Toast.LENGTH_SHORT).show();
            }
        });
        picker.setTitleText("");
        picker.setCancelOnTouchOutside(true);
        // Lets the wheels wrap around from the last item back to the first.
        picker.setCyclic(true);
        picker.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refers to the field rather than a local variable, because the picker does not
                // exist yet when this listener is created.
                optionsPicker.dismiss();
            }
        });

        // Must be assigned before show so the cancel listener finds this picker in the field.
        optionsPicker = picker.build();
        // Hands the picker the list current at this moment. The selection callback reads the field
        // when it fires, so it sees any later reassignment.
        optionsPicker.setOptions(provinces);
        optionsPicker.show();
    }

    /**
     * Creates a new formatter on every call, with the default locale and time zone. The pattern
     * gives year-month-day followed by 24-hour time with seconds.
     */
    public final String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id do nothing.
        if (v.getId() == R.id.uxc_lunar) {
            showLunarPicker();
        } else if (v.getId() == R.id.uxc_time) {
            showTimePicker();
        } else if (v.getId() == R.id.uxc_date) {
            showDatePicker();
        } else if (v.getId() == R.id.uxc_region){
            showRegionPicker();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picker_test;
    }

    @Override
    public void initViews() {
        setTitleText("");
        findViewById(R.id.uxc_lunar).setOnClickListener(this);
        findViewById(R.id.uxc_time).setOnClickListener(this);
        findViewById(R.id.uxc_date).setOnClickListener(this);
        findViewById(R.id.uxc_region).setOnClickListener(this);
        // Started last, after all four buttons are already listening.
        loadProvincesAsync();
    }
}

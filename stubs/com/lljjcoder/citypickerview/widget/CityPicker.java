// Stand-in for the citypicker library's CityPicker: a bottom dialog with province, city and district
// wheels over the list it is built with; confirm hands the chosen three to the listener.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.citypickerview.model.CityModel;
import com.lljjcoder.citypickerview.model.DistrictModel;
import com.lljjcoder.citypickerview.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    public interface OnCityItemClickListener {
        /** province name, city name, district name, and "provinceId,cityId,districtId". */
        void onSelected(String... citySelected);

        void onCancel();

        void onSelected(ProvinceModel province, CityModel city, DistrictModel district);
    }

    public static class Builder {

        private final Context context;
        private String cancelTextColor = "#000000";
        private String confirmTextColor = "#0000FF";
        private String titleBackgroundColor = "#FFFFFF";
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        /** The wheels keep the system's text style. */
        public Builder textSize(int size) {
            // The size argument is ignored in this stub; in the library it sets the wheel text
            // size.
            return this;
        }

        /** Names selected when the picker opens. */
        public Builder province(String name) {
            province = name;
            return this;
        }

        public Builder city(String name) {
            city = name;
            return this;
        }

        public Builder district(String name) {
            district = name;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /** The wheels keep the system's size. */
        public Builder visibleItemsCount(int count) {
            // The count is ignored in this stub; in the library it sets how many rows each wheel
            // shows.
            return this;
        }

        /** The wheels keep the system's size. */
        public Builder itemPadding(int padding) {
            // The padding is ignored in this stub; in the library it spaces the wheel rows.
            return this;
        }

        public CityPicker build(List<ProvinceModel> provinces) {
            return new CityPicker(this, provinces);
        }
    }

    private final List<ProvinceModel> provinces;
    private final Dialog dialog;
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker districtWheel;
    private List<CityModel> cities = new ArrayList<>();
    private List<DistrictModel> districts = new ArrayList<>();
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder, List<ProvinceModel> provinces) {
        Context context = builder.context;
        this.provinces = provinces == null ? new ArrayList<ProvinceModel>() : provinces;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = button(context, "取消", builder.cancelTextColor);
        TextView confirm = button(context, "确定", builder.confirmTextColor);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = wheel(context, wheels);
        cityWheel = wheel(context, wheels);
        districtWheel = wheel(context, wheels);
        root.addView(wheels);
        dialog.setContentView(root);

        List<String> names = new ArrayList<>();
        for (ProvinceModel p : this.provinces) {
            names.add(p.getName());
        }
        fill(provinceWheel, names, builder.provinceCyclic, builder.province);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(null, builder.cityCyclic, null, builder.districtCyclic);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts(null, builder.districtCyclic);
            }
        });
        showCities(builder.city, builder.cityCyclic, builder.district, builder.districtCyclic);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (districts.isEmpty()) {
                    return;
                }
                dialog.dismiss();
                ProvinceModel p = CityPicker.this.provinces.get(provinceWheel.getValue());
                CityModel c = cities.get(cityWheel.getValue());
                DistrictModel d = districts.get(districtWheel.getValue());
                if (listener != null) {
                    listener.onSelected(p.getName(), c.getName(), d.getName(), p.getId() + "," + c.getId() + "," + d.getId());
                    listener.onSelected(p, c, d);
                }
            }
        });
    }

    private void showCities(String selected, boolean cyclic, String selectedDistrict, boolean districtCyclic) {
        cities = provinces.isEmpty() ? null : provinces.get(provinceWheel.getValue()).getCityList();
        if (cities == null) {
            cities = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (CityModel c : cities) {
            names.add(c.getName());
        }
        fill(cityWheel, names, cyclic, selected);
        showDistricts(selectedDistrict, districtCyclic);
    }

    private void showDistricts(String selected, boolean cyclic) {
        districts = cities.isEmpty() ? null : cities.get(cityWheel.getValue()).getDistrictList();
        if (districts == null) {
            districts = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (DistrictModel d : districts) {
            names.add(d.getName());
        }
        fill(districtWheel, names, cyclic, selected);
    }

    private static void fill(NumberPicker wheel, List<String> names, boolean cyclic, String selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(names.size() - 1, 0));
        wheel.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
        wheel.setWrapSelectorWheel(cyclic);
        int index = selected == null ? -1 : names.indexOf(selected);
        wheel.setValue(index < 0 ? 0 : index);
    }

    private static NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static TextView button(Context context, String text, String color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * The task shows a loading dialog on the UI thread, then reads the area asset on a background
 * thread. It parses the asset into a map from each province to its cities, kept in file order. On
 * the UI thread again, it dismisses the dialog and either shows an error toast or builds a bottom
 * dialog with two linked wheels. The initial province and city arrive as execute parameters. They
 * are stored in fields by doInBackground and read later by showPicker. A null map is the only
 * failure signal passed from the background step to onPostExecute.
 */
package com.ws.wuse.widget.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.events.UserAreaEvent;
import com.ws.wuse.widget.dialog.LoadingDialog;
import com.ws.wuse.widget.wheelview.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * 地区选择：后台读 assets/area.json（省份及其城市），读完在底部弹出省、市两列滚轮，
 * 点"确定"后用 HermesEventBus 发出 UserAreaEvent(城市)，由 DataActivity / SettingActivity 接收显示。
 * execute(省, 市) 给出初始选中项，例如 execute("直辖市", "北京市")。
 * area.json: [{"name":"省","city":["市", ...]}, ...]
 */
public class AddressInitTask extends AsyncTask<String, Void, LinkedHashMap<String, List<String>>> {

    /**
     * The name is relative to the assets root.
     */
    private static final String AREA_FILE = "area.json";

    /**
     * The activity supplies the assets and the dialogs' context, and its finishing state decides
     * whether the picker is shown.
     */
    private final Activity activity;
    private LoadingDialog loadingDialog;
    /**
     * These fields may stay null when execute gets fewer parameters; showPicker then falls back to
     * the first entry.
     */
    private String selectedProvince;
    private String selectedCity;

    /**
     * @param hideCounty 是否不显示区县；地区数据只有省和市，选择器总是只显示这两列
     */
    public AddressInitTask(Activity activity, boolean hideCounty) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The loading dialog is created here because onPreExecute runs on the UI thread before the
        // background work starts.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    @Override
    protected LinkedHashMap<String, List<String>> doInBackground(String... params) {
        // Only the first two parameters are read; any further ones are ignored.
        if (params != null && params.length > 0) {
            selectedProvince = params[0];
        }
        if (params != null && params.length > 1) {
            selectedCity = params[1];
        }
        try {
            // The whole asset is copied into memory first, so it can be decoded as UTF-8 in one
            // go.
            InputStream in = activity.getAssets().open(AREA_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // A top-level value that is not an array makes parsing fail with a runtime exception.
            // That exception is caught below, and the whole load then returns null.
            JSONArray provinces = JSON.parseArray(out.toString("UTF-8"));
            // Insertion order keeps the province wheel in file order. A repeated province name
            // replaces the earlier city list but keeps the first position.
            LinkedHashMap<String, List<String>> areas = new LinkedHashMap<>();
            for (int i = 0; i < provinces.size(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                // A province without a city array yields null here, so the size() call below fails
                // and the whole load returns null.
                JSONArray cityArray = province.getJSONArray("city");
                List<String> cities = new ArrayList<>();
                for (int j = 0; j < cityArray.size(); j++) {
                    cities.add(cityArray.getString(j));
                }
                areas.put(province.getString("name"), cities);
            }
            return areas;
        } catch (IOException e) {
            // Returning null makes onPostExecute show the failure toast instead of the picker.
            return null;
        } catch (RuntimeException e) {
            // 数据格式不对
            return null;
        }
    }

    @Override
    protected void onPostExecute(LinkedHashMap<String, List<String>> areas) {
        // The loading dialog is dismissed before the finishing check, so it is taken down even
        // when no picker follows.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (activity.isFinishing()) {
            return;
        }
        // An empty map is also treated as a failure, which keeps showPicker from calling get(0) on
        // an empty province list.
        if (areas == null || areas.isEmpty()) {
            T.showShort(activity, "地区数据初始化失败");
            return;
        }
        showPicker(areas);
    }

    private void showPicker(final LinkedHashMap<String, List<String>> areas) {
        final List<String> provinceNames = new ArrayList<>(areas.keySet());
        float density = activity.getResources().getDisplayMetrics().density;
        // 15 dp in pixels; at density 2 this is 30.
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setTextSize(16);
        cancel.setTextColor(Color.parseColor("#666666"));
        cancel.setPadding(pad, pad, pad, pad);
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setTextSize(16);
        confirm.setTextColor(Color.parseColor("#a25fe3"));
        confirm.setGravity(Gravity.END);
        confirm.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 gives each button half the bar's width; the wheels below are split
        // the same way.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final WheelView provinceWheel = new WheelView(activity);
        final WheelView cityWheel = new WheelView(activity);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        provinceWheel.setData(provinceNames);
        // indexOf returns -1 for a null or unknown province, and that is clamped to the first
        // province.
        int provinceIndex = Math.max(0, provinceNames.indexOf(selectedProvince));
        provinceWheel.setDefault(provinceIndex);
        List<String> cities = areas.get(provinceNames.get(provinceIndex));
        cityWheel.setData(cities);
        // If the province fell back to index 0, the requested city is usually missing from its
        // list, so the first city is selected.
        cityWheel.setDefault(Math.max(0, cities.indexOf(selectedCity)));
        // 换省份时城市列换成该省的城市
        provinceWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelect(int index, String text) {
                // The selected province text is used as the map key to load that province's cities
                // into the city wheel.
                cityWheel.setData(areas.get(text));
            }
        });

        final Dialog dialog = new Dialog(activity, R.style.dialog_share);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the city text is posted; the province is not part of the event.
                HermesEventBus.getDefault().post(new UserAreaEvent(cityWheel.getSelectedText()));
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window is stretched to the full screen width and placed at the bottom only after
        // show(), on the window that show() displays.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
}

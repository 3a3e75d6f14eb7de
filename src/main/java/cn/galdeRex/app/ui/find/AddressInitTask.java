/*
 * Loads a province → city → district map from assets on a background thread, then builds three
 * NumberPickers in a dialog in onPostExecute. LinkedHashMap keeps the JSON order, so the pickers
 * list entries in file order. Changing the province refills the city and district columns, and
 * changing the city refills the district column, each going back to the first item. Strings passed
 * to execute preselect each column when they are found. A failed read or an empty map shows
 * nothing.
 */
package cn.galdeRex.app.ui.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import cn.galdeRex.app.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 省市区选择：后台读取 assets/address.json（省 → 市 → 区），
 * 再弹出三列选择框，从 execute 传入的省、市、区开始，确定后回调 "省 市 区"
 */
public class AddressInitTask extends AsyncTask<String, Void, LinkedHashMap<String, LinkedHashMap<String, List<String>>>> {

    /**
     * Receives the confirmed selection, called on the UI thread from the dialog's positive button.
     */
    public interface onPickCheck {
        void check(String address);
    }

    private Activity mActivity;
    private onPickCheck mCheck;
    /**
     * Replaced by execute's arguments. Because start() tolerates fewer than three, execute("X")
     * preselects only the province.
     */
    private String[] mStart = new String[0];
    private NumberPicker npProvince, npCity, npDistrict;
    private LinkedHashMap<String, LinkedHashMap<String, List<String>>> mData;

    public AddressInitTask(Activity activity, onPickCheck check) {
        mActivity = activity;
        mCheck = check;
    }

    @Override
    protected LinkedHashMap<String, LinkedHashMap<String, List<String>>> doInBackground(String... params) {
        // Stored on the background thread and read in onPostExecute, which AsyncTask runs after
        // doInBackground completes.
        mStart = params;
        try {
            // Read as UTF-8 so non-ASCII place names decode correctly.
            Reader reader = new InputStreamReader(mActivity.getAssets().open("address.json"), "UTF-8");
            try {
                return new Gson().fromJson(reader,
                        new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
                        }.getType());
            } finally {
                // Closing in finally releases the stream even when parsing throws.
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse error becomes null, which onPostExecute treats as nothing to show.
            return null;
        }
    }

    @Override
    protected void onPostExecute(LinkedHashMap<String, LinkedHashMap<String, List<String>>> data) {
        // Skips the dialog when the activity is closing, so nothing is shown on a window that is
        // going away.
        if (data == null || data.isEmpty() || mActivity.isFinishing()) {
            return;
        }
        mData = data;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_address, null);
        npProvince = (NumberPicker) view.findViewById(R.id.address_province);
        npCity = (NumberPicker) view.findViewById(R.id.address_city);
        npDistrict = (NumberPicker) view.findViewById(R.id.address_district);

        // Must run first, because fillCity reads the currently selected province to choose its
        // list.
        fill(npProvince, new ArrayList<>(mData.keySet()), start(0));
        // Preselects the city and district from execute's arguments; the listeners below pass null
        // instead.
        fillCity(start(1), start(2));
        npProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Passing null resets the city and the district to their first entries for the new
                // province.
                fillCity(null, null);
            }
        });
        npCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistrict(null);
            }
        });

        new AlertDialog.Builder(mActivity)
                .setTitle("选择地区")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The three labels are joined with single spaces; for example, "A", "B"
                        // and "C" give "A B C".
                        mCheck.check(selected(npProvince) + " " + selected(npCity) + " " + selected(npDistrict));
                    }
                })
                .show();
    }

    private String start(int i) {
        // Returns null past the end of the arguments, which fill treats as not found.
        return mStart != null && mStart.length > i ? mStart[i] : null;
    }

    private void fillCity(String city, String district) {
        // The city list is the key set of the selected province's map, in file order.
        fill(npCity, new ArrayList<>(mData.get(selected(npProvince)).keySet()), city);
        fillDistrict(district);
    }

    private void fillDistrict(String district) {
        // The district list comes from the selected province and city together.
        fill(npDistrict, mData.get(selected(npProvince)).get(selected(npCity)), district);
    }

    /**
     * 换一组选项，选中 name（不在其中则选第一个）
     */
    private void fill(NumberPicker picker, List<String> items, String name) {
        // The displayed values are cleared first because NumberPicker rejects a maximum beyond the
        // current array. For example, going from 3 cities to 10 would otherwise fail at
        // setMaxValue(9).
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[items.size()]));
        picker.setWrapSelectorWheel(false);
        // indexOf gives -1 for a missing or null name, and max turns that into 0; for example, "Z"
        // in ["X", "Y"] selects "X".
        picker.setValue(Math.max(0, items.indexOf(name)));
    }

    private static String selected(NumberPicker picker) {
        // Reads the label at the current index, so it reflects whatever list fill last installed.
        return picker.getDisplayedValues()[picker.getValue()];
    }
}

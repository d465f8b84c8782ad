/*
 * Lets the user pick a province, city and district from a JSON tree read once from the app's
 * assets in the constructor. onCreate fills the province wheel and builds the lower wheels from
 * the current selection. onChanged rebuilds them whenever a higher wheel turns. A code given to
 * setRegionId is applied by selectRegion, at once if the wheels exist or else at the end of
 * onCreate. On OK the three selected nodes become a UserAddressInfoBean tagged onto the clicked
 * view before okClick runs.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.UserAddressInfoBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.view.wheel.OnWheelChangedListener;
import com.lanvonix.gphone.training.teacher.view.wheel.WheelView;
import com.lanvonix.gphone.training.teacher.view.wheel.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Bottom-anchored picker with three wheels: province, city and district, from the asset
 * gphone_regions.json. The chosen region reaches the OK listener as the clicked view's tag, a
 * UserAddressInfoBean whose zip code is the district's code.
 */
public class UserLocationDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private static final String TAG = UserLocationDialog.class.getSimpleName();

    private final Context mContext;
    private final View.OnClickListener cancelClick;
    private final View.OnClickListener okClick;
    /**
     * Each province holds a cities array and each city holds a districts array, and every node has
     * a name and a code. If the asset can't be read this stays empty, so every wheel is empty and
     * OK never reaches okClick.
     */
    private JSONArray provinces = new JSONArray();
    private WheelView provinceWheel, cityWheel, districtWheel;
    private TextView cancelText, okText;
    private String regionId;

    public UserLocationDialog(Context context, View.OnClickListener cancelClick, View.OnClickListener okClick) {
        super(context, R.style.del_dialog_style);
        mContext = context;
        this.cancelClick = cancelClick;
        this.okClick = okClick;
        try {
            // Reads the whole asset into memory and parses it as UTF-8; any failure, from opening
            // to parsing, is only logged.
            InputStream in = context.getAssets().open("gphone_regions.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            provinces = new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            LogInfo.log(TAG, "regions not read: " + e);
        }
    }

    /**
     * The wheels open on this region: a district, city or province code.
     */
    public void setRegionId(String regionId) {
        // Before onCreate the wheels are null, so the code is only stored and onCreate applies it.
        this.regionId = regionId;
        if (provinceWheel != null) {
            selectRegion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pins the dialog to the bottom edge at full width and content height, with the decor
        // padding removed.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_location_dialog_view);
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        cancelText = (TextView) findViewById(R.id.user_dialog_cancel);
        okText = (TextView) findViewById(R.id.user_dialog_ok);
        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, names(provinces)));
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        // The city and district wheels are built for the first province before selectRegion turns
        // the wheels to a stored code.
        updateCities();
        selectRegion();
    }

    /**
     * Keeps array order, so a wheel position is the node's index, which cities(), districts() and
     * onClick rely on.
     */
    private static String[] names(JSONArray items) {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.optJSONObject(i).optString("name");
        }
        return names;
    }

    private JSONArray cities() {
        // An index with no node, as in an empty tree, gives an empty array rather than null.
        JSONObject province = provinces.optJSONObject(provinceWheel.getCurrentItem());
        return province == null ? new JSONArray() : province.optJSONArray("cities");
    }

    private JSONArray districts() {
        JSONObject city = cities().optJSONObject(cityWheel.getCurrentItem());
        return city == null ? new JSONArray() : city.optJSONArray("districts");
    }

    /**
     * New cities always need new districts, since districts() reads the city wheel against the new
     * city list.
     */
    private void updateCities() {
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, names(cities())));
        updateDistricts();
    }

    private void updateDistricts() {
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, names(districts())));
    }

    /**
     * Turns the wheels to the region whose code is regionId, if the list has it.
     */
    private void selectRegion() {
        if (regionId == null) {
            return;
        }
        // Checks each city's districts before the city's own code, and each province's cities
        // before the province's code; the first match in that order wins. A city code lands on (p,
        // c, 0), its first district, and a province code lands on (p, 0, 0).
        for (int p = 0; p < provinces.length(); p++) {
            JSONObject province = provinces.optJSONObject(p);
            JSONArray cities = province.optJSONArray("cities");
            for (int c = 0; c < cities.length(); c++) {
                JSONObject city = cities.optJSONObject(c);
                JSONArray districts = city.optJSONArray("districts");
                for (int d = 0; d < districts.length(); d++) {
                    if (regionId.equals(districts.optJSONObject(d).optString("code"))) {
                        turnTo(p, c, d);
                        return;
                    }
                }
                if (regionId.equals(city.optString("code"))) {
                    turnTo(p, c, 0);
                    return;
                }
            }
            if (regionId.equals(province.optString("code"))) {
                turnTo(p, 0, 0);
                return;
            }
        }
    }

    private void turnTo(int province, int city, int district) {
        // Sets the wheels top down, so each lower wheel is placed after the wheel above it.
        provinceWheel.setCurrentItem(province);
        cityWheel.setCurrentItem(city);
        districtWheel.setCurrentItem(district);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The district wheel has nothing below it, so turning it needs no rebuild.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelText) {
            if (cancelClick != null) {
                cancelClick.onClick(v);
            }
        } else if (v == okText && okClick != null) {
            JSONObject province = provinces.optJSONObject(provinceWheel.getCurrentItem());
            JSONObject city = cities().optJSONObject(cityWheel.getCurrentItem());
            JSONObject district = districts().optJSONObject(districtWheel.getCurrentItem());
            // If any node is missing, for example a city with no districts, nothing is tagged and
            // okClick isn't called, but the dialog still closes.
            if (province != null && city != null && district != null) {
                v.setTag(new UserAddressInfoBean(province.optString("name"), city.optString("name"),
                        district.optString("name"), district.optString("code")));
                okClick.onClick(v);
            }
        }
        // Runs after either listener, for cancel and OK alike.
        dismiss();
    }
}

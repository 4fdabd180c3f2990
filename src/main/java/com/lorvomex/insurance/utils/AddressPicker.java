/*
 * Runs a three-level bottom-sheet picker for province, city and district, fetching one level at a
 * time from the server. show() inflates the sheet, wires the three tab labels, the confirm button
 * and the list, then requests level 1. Each successful loadAddresses response sets currentLevel
 * and replaces the list. A list tap records the choice for that level and requests the next level
 * under the tapped row's region_id. Tapping an earlier tab clears the later choices and reloads
 * that level, and confirm passes all three names to the listener only when none is empty.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.CityAddressAdapter;
import com.lorvomex.insurance.bean.CityAddressBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;

import java.util.ArrayList;

public class AddressPicker {
    private Context context;
    private ListView listView;
    /**
     * The three names start empty, and an empty name means that level is not chosen; confirm and
     * the tab handlers test this with CommonUtil.isTextNull.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedDistrict = "";
    /**
     * Region id of the chosen province, kept so the city tab can reload level 2 after the list has
     * moved on to districts; it is -1 until a province is tapped.
     */
    private int selectedProvinceId = -1;
    private TextView provinceTv;
    private TextView cityTv;
    private TextView districtTv;
    /**
     * Province, city and district labels in that order, indexed by highlightTab; it stays null
     * until show() builds it.
     */
    private TextView[] tabs;
    /**
     * Set when a response arrives; list item taps are interpreted by this level.
     */
    private String currentLevel = "1";
    /**
     * The rows currently on screen; item taps index into it by position, so it must be the same
     * list the adapter shows.
     */
    private ArrayList<CityAddressBean> addressList;
    private CityAddressAdapter adapter;
    private OnAddressSelectListener listener;

    public interface OnAddressSelectListener {
        public void onAddressSelected(String province, String city, String district);
    }

    public AddressPicker(Context context) {
        this.context = context;
    }

    /**
     * Requests the rows for a level under parentId, which callers pass as "1" with an empty parent
     * for provinces, "2" under a province id, and "3" under a city id. Only a successful response
     * changes currentLevel and the list. On failure the previous level and rows stay, so taps keep
     * acting on them, and a non-empty reason is toasted.
     */
    private void loadAddresses(final String level, String parentId) {
        RetrofitClient.getInstance().getApiService().getCityList(level, parentId).compose(SchedulerTransformer.<ArrayList<CityAddressBean>>create())
                .subscribe(new ResponseObserver<ArrayList<CityAddressBean>>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(String reason, Throwable throwable) {
                        if (!CommonUtil.isTextNull(reason)) {
                            ToastUtil.showToast(context, reason);
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<CityAddressBean> cityAddressBeen) {
                        currentLevel = level;
                        updateAddressList(cityAddressBeen);
                    }
                });
    }

    private void updateAddressList(ArrayList<CityAddressBean> addressList) {
        // Empties the old list before dropping it; the response list then becomes the field and
        // gets a fresh adapter, so the item handler's positions match the new rows.
        if (this.addressList.size() > 0) {
            this.addressList.clear();
        }
        this.addressList = addressList;
        adapter = new CityAddressAdapter(context, this.addressList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void show() {
        // Each opening starts with nothing chosen.
        selectedProvince = selectedCity = selectedDistrict = "";
        // Starts as a new empty list so updateAddressList can call size() on it when the first
        // response arrives.
        addressList = new ArrayList<CityAddressBean>();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.city_address_layout, null);
        provinceTv = (TextView) dialogView.findViewById(R.id.sheng_tv);
        provinceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(0);
                // Acts only once a province is chosen: it clears and hides the city and district
                // tabs, then reloads the province list with an empty parent id.
                if (!CommonUtil.isTextNull(selectedProvince)) {
                    selectedCity = "";
                    cityTv.setText("");
                    cityTv.setVisibility(View.GONE);

                    selectedDistrict = "";
                    districtTv.setText("");
                    districtTv.setVisibility(View.GONE);
                    if (CommonUtil.isTextNull(selectedCity) && CommonUtil.isTextNull(selectedDistrict)) {
                        loadAddresses("1", "");
                    }
                }
            }
        });
        cityTv = (TextView) dialogView.findViewById(R.id.shi_tv);
        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(1);

                // Once a city is chosen, this clears and hides the district and reloads the cities
                // of the stored province id; for example, id 11 sends parent "11".
                if (!CommonUtil.isTextNull(selectedCity)) {
                    selectedDistrict = "";
                    districtTv.setText("");
                    districtTv.setVisibility(View.GONE);
                    if (CommonUtil.isTextNull(selectedDistrict)) {
                        loadAddresses("2", selectedProvinceId + "");
                    }
                }
            }
        });
        districtTv = (TextView) dialogView.findViewById(R.id.xian_tv);
        districtTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The district tab only moves the highlight and reloads nothing.
                highlightTab(2);
            }
        });
        TextView ensureTv = (TextView) dialogView.findViewById(R.id.city_ensure_tv);
        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the levels in order and toasts the first missing one.
                // setOnAddressSelectListener must be called before a full selection is confirmed,
                // because listener is used without a check.
                if (CommonUtil.isTextNull(selectedProvince)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.choose_sheng_str));
                } else if (CommonUtil.isTextNull(selectedCity)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.choose_shi_str));
                } else if (CommonUtil.isTextNull(selectedDistrict)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.choose_xian_str));
                } else {
                    listener.onAddressSelected(selectedProvince, selectedCity, selectedDistrict);
                    DialogUtil.dismissDialog();
                }
            }
        });

        listView = (ListView) dialogView.findViewById(R.id.address_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Branches on the level of the rows on screen. A province tap stores its name and
                // id, shows the city tab with a placeholder if it is empty, moves the highlight
                // and requests level 2 under that region_id. A city tap does the same one level
                // down, and a district tap only records the name.
                if (currentLevel.equals("1")) {
                    cityTv.setVisibility(View.VISIBLE);
                    selectedProvince = addressList.get(i).name;
                    selectedProvinceId = addressList.get(i).region_id;
                    provinceTv.setText(addressList.get(i).name);
                    highlightTab(1);
                    if (CommonUtil.isTextNull(cityTv.getText().toString())) {
                        cityTv.setText(context.getResources().getString(R.string.choose_shi_str));
                    }
                    loadAddresses("2", addressList.get(i).region_id + "");
                } else if (currentLevel.equals("2")) {
                    districtTv.setVisibility(View.VISIBLE);
                    selectedCity = addressList.get(i).name;
                    cityTv.setText(addressList.get(i).name);
                    highlightTab(2);
                    if (CommonUtil.isTextNull(districtTv.getText().toString())) {
                        districtTv.setText(context.getResources().getString(R.string.choose_xian_str));
                    }
                    loadAddresses("3", addressList.get(i).region_id + "");
                } else if (currentLevel.equals("3")) {
                    selectedDistrict = addressList.get(i).name;
                    districtTv.setText(addressList.get(i).name);
                }
                // Marks the tapped row alone for the adapter; after a province or city tap this list
                // is replaced once the next level arrives.
                for (CityAddressBean other : addressList) {
                    other.isClick = false;
                }
                CityAddressBean bean = addressList.get(i);
                bean.isClick = true;
                addressList.set(i, bean);
                adapter.notifyDataSetChanged();
            }
        });
        // Built after all three labels are found; highlightTab reads it, so highlightTab works
        // only after show() reaches this point.
        tabs = new TextView[]{provinceTv, cityTv, districtTv};

        loadAddresses("1", "");
        highlightTab(0);
        DialogUtil.showBottomDialog(context, dialogView);
    }

    /**
     * Gives every non-null tab 7dp drawable padding and puts the bottom drawable only on the tab
     * at index; an index outside 0..2 clears it from all tabs.
     */
    public void highlightTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                if (tabs[i] != null) {
                    tabs[i].setCompoundDrawablePadding(CommonUtil.dp2px(context, 7f));
                    tabs[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, context.getResources().getDrawable(R.drawable.city_address_item_shape));
                }
            } else {
                if (tabs[i] != null) {
                    tabs[i].setCompoundDrawablePadding(CommonUtil.dp2px(context, 7f));
                    tabs[i].setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }

    /**
     * The listener receives the three names when confirm succeeds.
     */
    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }
}

/*
 * Drives the car-insurance home screen. Once BaseLayoutFragment inflates and binds home_fragment,
 * initViews wires the click listeners, the plate-province and address pickers and the no-plate
 * switch, and then requests home data. The response is kept in homeData and drawn by
 * renderHomeData into the banner carousel, four guide entries, four operation entries and the
 * agreement title. onClick and the banner listener later read homeData to open web pages, so those
 * taps do nothing until the request has succeeded. The quote button checks the stored login flag,
 * validates the form and passes the combined plate and city to the next screen.
 */
package com.lorvomex.insurance.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvomex.insurance.R;
import com.lorvomex.insurance.activity.FullWebActivity;
import com.lorvomex.insurance.activity.H5Activity;
import com.lorvomex.insurance.activity.LoginActivity;
import com.lorvomex.insurance.activity.PerfectInfoActivity;
import com.lorvomex.insurance.bean.HomeDataBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.AddressPicker;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.view.ImageCycleView;
import com.lorvomex.insurance.view.InputTransformationMethod;
import com.lorvomex.insurance.view.MyScrollView;
import com.lorvomex.insurance.view.ProvincePicker;

import java.util.ArrayList;

/**
 * 描述：保险首页
 */

public class HomeFragment extends BaseLayoutFragment implements View.OnClickListener {
    /**
     * Holds the shared fragment; getInstance fills it on first use and then returns the same
     * object each time.
     */
    public static HomeFragment instance;
    @BindView(R.id.kfrx_tv)
    TextView kfrx_tv;
    @BindView(R.id.agree_carinsurance_cb)
    CheckBox agree_carinsurance_cb;
    @BindView(R.id.boarding_switch)
    Switch boarding_switch;
    @BindView(R.id.quote_now_tv)
    TextView quote_now_tv;
    @BindView(R.id.license_number_et)
    EditText license_number_et;
    @BindView(R.id.license_tv)
    TextView license_tv;
    @BindView(R.id.insured_city_tv)
    TextView insured_city_tv;
    @BindView(R.id.lpbz_tv)
    TextView lpbz_tv;
    @BindView(R.id.yqhy_tv)
    TextView yqhy_tv;
    @BindView(R.id.xszn_tv)
    TextView xszn_tv;
    @BindView(R.id.home_carsouel_img)
    ImageCycleView home_carsouel_img;
    @BindView(R.id.home_scroll)
    MyScrollView home_scroll;
    @BindView(R.id.warranty_mailing_tv)
    TextView warranty_mailing_tv;
    @BindView(R.id.pay_order_tv)
    TextView pay_order_tv;
    @BindView(R.id.get_quote_tv)
    TextView get_quote_tv;
    @BindView(R.id.commit_info_tv)
    TextView commit_info_tv;
    @BindView(R.id.insurance_service_protocol_tv)
    TextView insurance_service_protocol_tv;
    /**
     * Last successful home response; it stays null until loadHomeData succeeds, and every click
     * path that reads it returns early while it is null.
     */
    private HomeDataBean homeData;//homeFragment数据

    /**
     * 省市里面选择
     */
    private ProvincePicker provinceDialog;

    /**
     * @return 获取默认实例，单例模式
     */
    public static HomeFragment getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test keeps two threads that both saw null from each creating a fragment.
        if (instance == null)
            synchronized (HomeFragment.class) {//避免重复创建，保证线程安全
                if (instance == null)
                    instance = new HomeFragment();
            }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initViews() {
        // The transformation method changes only how the plate text is displayed; onClick reads
        // getText and upper-cases the number itself.
        InputTransformationMethod inputMethod = new InputTransformationMethod();
        license_number_et.setTransformationMethod(inputMethod);
        // The agreement box starts checked, so the third check in validateInput passes unless the
        // user unticks it.
        agree_carinsurance_cb.setChecked(true);
        quote_now_tv.setOnClickListener(this);
        insured_city_tv.setOnClickListener(this);
        license_tv.setOnClickListener(this);
        xszn_tv.setOnClickListener(this);
        kfrx_tv.setOnClickListener(this);
        yqhy_tv.setOnClickListener(this);
        lpbz_tv.setOnClickListener(this);
        insurance_service_protocol_tv.setOnClickListener(this);
        // The request starts here, once per inflated view, because initViews runs only when
        // BaseLayoutFragment creates rootView; a reused view keeps the data it already shows.
        loadHomeData();
        home_scroll.setIsCanZoom(false);
        provinceDialog = new ProvincePicker(getContext());
        // A chosen province becomes the plate prefix in license_tv, which onClick joins with the
        // typed number; the dialog is then closed through DialogUtil.
        provinceDialog.setOnProvinceSelectedListener(new ProvincePicker.OnProvinceSelectedListener() {
            @Override
            public void onProvinceSelected(String province, int position) {
                /**
                 * @param province 选择的省市
                 * @param position 选择的省市索引下标
                 */
                license_tv.setText(province);
                DialogUtil.dismissDialog();
            }
        });
        boarding_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On, the plate is filled with six asterisks and loses focus so it can't be
                // edited, and because that text is non-empty the plate check in validateInput
                // passes. Off, the text is cleared before focus is restored, so the user must type
                // a real number again.
                if (isChecked) {
                    license_number_et.setFocusable(false);
                    license_number_et.setFocusableInTouchMode(false);
                    license_number_et.setText("******");//无车牌车辆全部用******
                } else {
                    license_number_et.setText("");
                    license_number_et.setFocusable(true);
                    license_number_et.setFocusableInTouchMode(true);
                }
            }
        });
        // The address picker writes province, city and area separated by two spaces in the normal
        // colour; after that the text no longer equals the placeholder that validateInput rejects.
        cityPicker = new AddressPicker(getContext());
        cityPicker.setOnAddressSelectListener(new AddressPicker.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(String province, String city, String area) {
                insured_city_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.title_tv_color));
                insured_city_tv.setText(province + "  " + city + "  " + area);
            }
        });
    }

    private void loadHomeData() {
        RetrofitClient.getInstance().getApiService().getHomeData("")
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<HomeDataBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(HomeDataBean result) {
                        // The result is stored before rendering so that click handlers read the
                        // same object the screen was drawn from.
                        homeData = result;
                        renderHomeData(result);
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {
                        // A failure with an empty message shows nothing; any other message is
                        // shown as a toast.
                        if (!CommonUtil.isTextNull(msg))
                            ToastUtil.showToast(getContext(), msg);
                    }
                });
    }

    private void renderHomeData(HomeDataBean result) {
        if (result == null)
            return;
        // Each banner image name is appended to the fixed image base path; list order sets the
        // carousel position, which bannerListener then uses as an index into homeData.banner.
        ArrayList<String> imgUrls = new ArrayList<>();
        for (HomeDataBean.BannerBean banner : result.banner) {
            imgUrls.add("http://www.app-host.example/img/" + banner.image);
        }
        /**
         * 渲染图片
         */
        if (home_carsouel_img != null && imgUrls.size() > 0) {
            home_carsouel_img.setImageResources(imgUrls, bannerListener);
            // A single image is held still: stop is called and the delay is set far above the 3000
            // used when two or more images rotate.
            if (imgUrls.size() == 1) {
                //说明只有一条轮播图-不自动轮播
                home_carsouel_img.stop();
                home_carsouel_img.setDelayTime(500000000);
            } else {
                home_carsouel_img.start();
                home_carsouel_img.setDelayTime(3000);
            }
        }
        /**
         * 渲染图文新手指南
         */
        if (result.guide != null)
            for (int i = 0; i < result.guide.size(); i++) {
                TextView textView = null;
                // Guide items map by position onto four fixed views: index 0 xszn_tv, 1 kfrx_tv, 2
                // yqhy_tv, 3 lpbz_tv. From index 4 on, textView stays null and the item is
                // skipped; if fewer than four arrive, the remaining views keep their layout text.
                switch (i) {
                    case 0:
                        textView = xszn_tv;
                        break;
                    case 1:
                        textView = kfrx_tv;
                        break;
                    case 2:
                        textView = yqhy_tv;
                        break;
                    case 3:
                        textView = lpbz_tv;
                        break;
                }
                if (textView != null)
                    setTextWithIcon(textView, result.guide.get(i).image, result.guide.get(i).name);
            }
        /**
         * 渲染图文操作微标
         */
        if (result.operate != null) {
            for (int i = 0; i < result.operate.size(); i++) {
                TextView textView = null;
                // Operation items map by position onto four views in the same way, but here the
                // url field is shown as the caption instead of name.
                switch (i) {
                    case 0:
                        textView = commit_info_tv;
                        break;
                    case 1:
                        textView = get_quote_tv;
                        break;
                    case 2:
                        textView = pay_order_tv;
                        break;
                    case 3:
                        textView = warranty_mailing_tv;
                        break;
                }
                if (textView != null)
                    setTextWithIcon(textView, result.operate.get(i).image, result.operate.get(i).url);
            }
        }
        /**
         * 保险服务协议标题
         */
        insurance_service_protocol_tv.setText(result.agreement.name);
    }


    private ImageCycleView.ImageClickListener bannerListener = new ImageCycleView.ImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            // Taps are ignored until data has loaded, and also when the tapped banner has no link;
            // otherwise its url opens in H5Activity under the extra key imgUrl.
            if (homeData == null || homeData.banner == null)
                return;
            if (CommonUtil.isTextNull(homeData.banner.get(position).url)) {
                return;
            }
            Intent intent = new Intent(getActivity(), H5Activity.class);
            intent.putExtra("imgUrl", homeData.banner.get(position).url);
            startActivity(intent);
            CommonUtil.overrideSkipAnim(getActivity());
        }
    };

    /**
     * 设置TextView顶部图片及文字
     */
    public void setTextWithIcon(final TextView textView, final String imgUrl, String text) {
        // The caption is set at once while Glide loads the icon in the background; when the bitmap
        // arrives it becomes the top compound drawable, with bounds taken from its own minimum
        // size because setCompoundDrawables draws only with explicit bounds.
        Glide.with(getActivity())
                .asBitmap()
                .load("http://www.app-host.example/img/" + imgUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        BitmapDrawable icon = new BitmapDrawable(getActivity().getResources(), resource);
                        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                        textView.setCompoundDrawables(null, icon, null, null);
                    }
                });
        textView.setText(text);
    }

    /**
     * @return 验证用户输入
     */
    private boolean validateInput() {
        //验证投保城市
        String address = insured_city_tv.getText().toString();
        // The city counts as unchosen while the view still shows its placeholder text, which
        // AddressPicker replaces on selection. The checks run in the order city, plate, agreement,
        // and only the first failure is reported.
        if (address.equals("选择投保城市")) {
            ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.please_choose_city_address_str));
            return false;
        }
        //验证车牌号是否为空
        if (CommonUtil.isTextNull(license_number_et.getText().toString())) {
            ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.please_input_car_license_str));
            return false;
        }
        //验证用户是否同意协议
        if (!agree_carinsurance_cb.isChecked()) {
            ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.please_check_agree_carinsurance_str));
            return false;
        }
        return true;
    }

    private AddressPicker cityPicker;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.quote_now_tv://立即报价
                // Login state comes from the stored sp_login_status flag, which defaults to false,
                // so a missing entry sends the user to LoginActivity.
                if (UserPrefs.getInstance(getActivity(), UserPrefs.PREF_NAME).getBoolean("sp_login_status", false)) {
                    //用户已登陆,验证用户输入
                    if (!validateInput())
                        return;
                    intent = new Intent(getContext(), PerfectInfoActivity.class);
                    // The plate passed on is the province prefix from license_tv followed by the
                    // upper-cased number, so a prefix and "ab12" give the prefix plus "AB12"; with
                    // the no-plate switch on, the number part is the six asterisks.
                    intent.putExtra("plateStr", license_tv.getText().toString() + license_number_et.getText().toString().toUpperCase());
                    intent.putExtra("city", insured_city_tv.getText().toString());
                    startActivity(intent);
                    CommonUtil.overrideSkipAnim(getContext());
                } else {
                    //user is not login,to login!!
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    CommonUtil.overrideSkipAnim(getContext());
                }
                break;
            case R.id.insured_city_tv://投保城市-省市区
                cityPicker.show();
                break;
            case R.id.license_tv://车牌号-省市
                provinceDialog.show();
                break;
            case R.id.xszn_tv://新手指南
                // Opens the first guide entry's url in FullWebActivity with type 1, and needs at
                // least one guide item.
                if (homeData == null)
                    return;
                if (homeData.guide == null)
                    return;
                if (homeData.guide.size() == 0)
                    return;
                intent = new Intent(getContext(), FullWebActivity.class);
                intent.putExtra("imgUrl", homeData.guide.get(0).url);
                intent.putExtra("type", 1);
                startActivity(intent);
                CommonUtil.overrideSkipAnim(getContext());
                break;
            case R.id.kfrx_tv://客服热线-招牌电话
                showCustomerServiceDialog();
                break;
            case R.id.yqhy_tv://邀请好友
                if (homeData == null)
                    return;
                if (homeData.guide == null)
                    return;
                // Uses guide index 2, the same entry rendered into yqhy_tv, so it needs at least
                // three items and a non-empty url.
                if (homeData.guide.size() <= 2)
                    return;
                if (CommonUtil.isTextNull(homeData.guide.get(2).url))
                    return;
                intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("imgUrl", homeData.guide.get(2).url);
                intent.putExtra("title", homeData.guide.get(2).name);
                startActivity(intent);
                CommonUtil.overrideSkipAnim(getContext());
                break;
            case R.id.lpbz_tv://理赔保障
                if (homeData == null)
                    return;
                if (homeData.guide == null)
                    return;
                // Uses guide index 3, the entry rendered into lpbz_tv, so it needs at least four
                // items and a non-empty url.
                if (homeData.guide.size() <= 3)
                    return;
                if (CommonUtil.isTextNull(homeData.guide.get(3).url))
                    return;
                intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("imgUrl", homeData.guide.get(3).url);
                intent.putExtra("title", homeData.guide.get(3).name);
                startActivity(intent);
                CommonUtil.overrideSkipAnim(getContext());
                break;
            case R.id.insurance_service_protocol_tv://保险服务协议
                if (homeData == null)
                    return;
                // Opens the agreement page, using its name as the page title.
                intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("imgUrl", homeData.agreement.url);
                intent.putExtra("title", homeData.agreement.name);
                startActivity(intent);
                CommonUtil.overrideSkipAnim(getContext());
                break;
        }
    }

    /**
     * 客服热线-弹出拨打客服电话对话框
     */
    private void showCustomerServiceDialog() {
        // The dialog layout is inflated without a parent and handed to
        // DialogUtil.showUpdateDialog; cancel closes it, and call passes the fixed hotline number
        // to CommonUtil.callPhone.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.customer_service_layout, null);
        TextView customer_cancel_tv = (TextView) contentView.findViewById(R.id.customer_cancel_tv);
        customer_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        });
        TextView customer_call_tv = (TextView) contentView.findViewById(R.id.customer_call_tv);
        customer_call_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.callPhone(getActivity(), "4001234567");
                CommonUtil.overrideSkipAnim(getContext());
            }
        });
        DialogUtil.showUpdateDialog(getContext(), contentView, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (home_carsouel_img != null)
            home_carsouel_img.stop();
    }
}

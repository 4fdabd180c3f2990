/*
 * Runs the user center screen. What it shows and what a tap does depend on the login flag and the
 * name and avatar values stored in UserPrefs. Most entries open a page when logged in; otherwise
 * they open LoginActivity for result 256, and a successful return refreshes the display. An avatar
 * tap starts a photo capture through TakePhoto. takeSuccess looks for the captured file, stores
 * its path in imagePath and posts message 307; the handler then uploads that file. A successful
 * upload reloads the user info, which saves the new image name and redraws the avatar. TakePhoto
 * permission requests pause in invoke and resume in onRequestPermissionsResult through
 * invokeParam.
 */
package com.lorvomex.insurance.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.activity.HelpCenterActivity;
import com.lorvomex.insurance.activity.LoginActivity;
import com.lorvomex.insurance.activity.MyBillOrderActivity;
import com.lorvomex.insurance.activity.MyInsuranceOrderActivity;
import com.lorvomex.insurance.activity.PostAddressListActivity;
import com.lorvomex.insurance.activity.SettingActivity;
import com.lorvomex.insurance.bean.GetUserInfoBean;
import com.lorvomex.insurance.http.FilePaths;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.ImageUploader;
import com.lorvomex.insurance.utils.StatusBarUtil;
import com.lorvomex.insurance.utils.TakePhotoUtil;
import com.lorvomex.insurance.utils.UserInfoLoader;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.view.CircleImageView;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class CenterFragment extends BaseLayoutFragment implements View.OnClickListener,TakePhoto.TakeResultListener,InvokeListener {

    @BindView(R.id.center_setting_img)
    ImageView center_setting_img;
    @BindView(R.id.avatar_img)
    CircleImageView avatar_img;
    @BindView(R.id.immidiate_log_tv)
    TextView immidiate_log_tv;
    @BindView(R.id.greet_ddj_tv)
    TextView greet_ddj_tv;
    @BindView(R.id.my_warranty_tv)
    TextView my_warranty_tv;
    @BindView(R.id.violation_tv)
    TextView violation_tv;
    @BindView(R.id.my_bill_tv)
    TextView my_bill_tv;
    @BindView(R.id.repay_bank_tv)
    TextView repay_bank_tv;
    @BindView(R.id.mail_address_tv)
    TextView mail_address_tv;
    @BindView(R.id.help_center_tv)
    TextView help_center_tv;
    @BindView(R.id.center_title_layout)
    RelativeLayout center_title_layout;
    /**
     * Static holder used by getInstance. Once created, the same fragment object is returned on
     * every call.
     */
    public static CenterFragment instance = null;
    private UserPrefs prefs;
    private TakePhotoUtil takePhotoUtil;
    private TakePhoto takePhoto;
    /**
     * Holds the pending photo call while a permission request is waiting, so
     * onRequestPermissionsResult can continue it.
     */
    private InvokeParam invokeParam;
    private ImageUploader uploader;
    private UserInfoLoader userInfoLoader;
    //图片保存路径
    private String imagePath;

    /**
     * Message 307 uploads the file at imagePath as type "headimg", with empty car number and order
     * id. Other message codes are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 307:
                    //图片上传
                    uploader.setType("headimg");
                    uploader.setCarNo("");
                    uploader.setFilePath(imagePath);
                    uploader.setOrderId("");
                    uploader.upload();
                    break;
            }
        }
    };


    /*
    单例模式
     */
    public static CenterFragment getInstance(){
        // The first call creates the fragment inside a lock on the class. Later calls return the
        // stored instance without taking the lock.
        if(instance == null){
            synchronized (CenterFragment.class){
                if(instance == null){
                    instance = new CenterFragment();
                }
            }
        }
        return instance;
    }

    private void refreshUserInfo(){
        // The username is shown, falling back to the nickname when the username is empty. The
        // avatar is loaded only when a stored image name exists, by appending that name to a fixed
        // user-image path.
        if(CommonUtil.isTextNull(prefs.getString("sp_username",""))){
            immidiate_log_tv.setText(prefs.getString("sp_nickname",""));
        }else{
            immidiate_log_tv.setText(prefs.getString("sp_username",""));
        }
        if(!CommonUtil.isTextNull(prefs.getString("sp_image",""))){
            ImageLoaderUtil.loadAvatar(getContext(),"http://www.insurer.example/img/user/"+prefs.getString("sp_image",""),avatar_img);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.center_fragment;
    }

    @Override
    protected void initViews() {
        // Top padding equals the status bar height so the title sits below it. Bottom padding is
        // 13dp.
        center_title_layout.setPadding(0,
                StatusBarUtil.getStatusBarHeight(getContext()),
                0,
                CommonUtil.dp2px(getContext(),13));
        center_setting_img.setOnClickListener(this);
        avatar_img.setOnClickListener(this);
        immidiate_log_tv.setOnClickListener(this);
        my_warranty_tv.setOnClickListener(this);
        violation_tv.setOnClickListener(this);
        my_bill_tv.setOnClickListener(this);
        repay_bank_tv.setOnClickListener(this);
        mail_address_tv.setOnClickListener(this);
        help_center_tv.setOnClickListener(this);
        // prefs must be assigned before refreshUserInfo, onClick or onResume read it. Here it is
        // set before the first refreshUserInfo call.
        prefs = UserPrefs.getInstance(getContext(),UserPrefs.PREF_NAME);
        if(prefs.getBoolean("sp_login_status",false)){
            refreshUserInfo();
        }
        // The helper is created once and given the takePhoto instance, which onCreate has already
        // built through getTakePhoto.
        if(takePhotoUtil == null){
            takePhotoUtil = new TakePhotoUtil(getContext(),takePhoto);
            takePhotoUtil.setScale(1.0);
        }
        userInfoLoader = new UserInfoLoader(getContext());
        // Second half of the upload chain: the freshly loaded image name is saved to prefs, then
        // the avatar is redrawn from it.
        userInfoLoader.setListener(new UserInfoLoader.OnUserInfoListener() {
            @Override
            public void onUserInfoLoaded(GetUserInfoBean bean) {

                prefs.putString("sp_image",bean.image);
                ImageLoaderUtil.loadAvatar(getContext(),"http://www.insurer.example/img/user/"+bean.image,avatar_img);
            }
        });
        uploader = new ImageUploader(getContext());
        // A failed upload does nothing further. A successful one triggers a user info reload,
        // which leads to onUserInfoLoaded.
        uploader.setListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploaded(boolean success) {

                if(success){
                    //重新获取用户信息
                    userInfoLoader.loadUserInfo();
                }
            }
        });
    }

    @Override
    public void cropResult(String path) {

    }

    /**
     * Built lazily as a proxy around TakePhotoImpl bound to this fragment. This routes its calls
     * through invoke for the permission check.
     */
    public TakePhoto getTakePhoto(){
        if(takePhoto == null){
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this,this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the call is kept in invokeParam and continued after the permission dialog. Any
        // other result is returned as is.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 256 with RESULT_OK refreshes the user display. Every other result,
        // including a cancelled login, is forwarded to TakePhoto.
        if(requestCode == 256 && resultCode == Activity.RESULT_OK){
            refreshUserInfo();
        }else{
            getTakePhoto().onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.center_setting_img:
                // The settings, avatar, name, policy, bill and address entries send a logged-out
                // user to login. The help center opens regardless of login. The violation and
                // repay entries, and a name tap while logged in, do nothing.
                if(prefs.getBoolean("sp_login_status",false)){
                    startPage(SettingActivity.class);
                }else{
                    goToLogin();
                }
                break;
            case R.id.avatar_img:
                if(prefs.getBoolean("sp_login_status",false)){
                    // Any old file with this name is deleted before capture. That way the name
                    // match in takeSuccess picks up the new photo rather than a stale one.
                    CommonUtil.deleteFileByName("center_avatar_photo");
                    takePhotoUtil.init("center_avatar_photo",true);
                }else{
                    goToLogin();
                }
                break;
            case R.id.immidiate_log_tv:
                if(prefs.getBoolean("sp_login_status",false)){

                }else{
                    goToLogin();
                }
                break;
            case R.id.my_warranty_tv:
                if(prefs.getBoolean("sp_login_status",false)){
                    startPage(MyInsuranceOrderActivity.class);
                }else{
                    goToLogin();
                }
                break;
            case R.id.violation_tv:

                break;
            case R.id.my_bill_tv:
                if(prefs.getBoolean("sp_login_status",false)){
                    Intent intent = new Intent(getContext(),MyBillOrderActivity.class);
                    startActivity(intent);
                    CommonUtil.overrideSkipAnim(getContext());
                }else{
                    goToLogin();
                }
                break;
            case R.id.repay_bank_tv:

                break;
            case R.id.mail_address_tv:
                if(prefs.getBoolean("sp_login_status",false)){
                    Intent intent = new Intent(getContext(),PostAddressListActivity.class);
                    // Opens the address list with type 0.
                    intent.putExtra("type",0);
                    startActivity(intent);
                    CommonUtil.overrideSkipAnim(getContext());
                }else{
                    goToLogin();
                }
                break;
            case R.id.help_center_tv:
                startPage(HelpCenterActivity.class);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The TakePhoto instance is created and given the saved state before the fragment's own
        // onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets TakePhoto act on the permission outcome, using the call saved in invoke.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, only the name is updated here and the avatar is left as is. When logged
        // out, both revert to the default text and image.
        if(prefs.getBoolean("sp_login_status",false)){
            if(CommonUtil.isTextNull(prefs.getString("sp_username",""))){
                immidiate_log_tv.setText(prefs.getString("sp_nickname",""));
            }else{
                immidiate_log_tv.setText(prefs.getString("sp_username",""));
            }
        }else{
            immidiate_log_tv.setText(getResources().getString(R.string.immidiately_log_str));
            avatar_img.setImageResource(R.drawable.avatar_normal_img);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its own state alongside the fragment's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(TResult result) {
        DialogUtil.dismissDialog();
        //获取文件目录及该目录下的所有文件
        File file = new File(FilePaths.INSURANCE_DIR);
        // The directory is created if missing before listing it.
        if(!file.exists()){
            file.mkdirs();
        }
        File[] files = null;
        if (file.isDirectory()){
            files = file.listFiles();
            // Every file whose name matches is recorded in imagePath and posts message 307, so the
            // handler uploads the last recorded path.
            for (int i=0;i<files.length;i++){
                Uri uri = Uri.fromFile(files[i]);
                String currentFileName = CommonUtil.getFileNameFromPath(uri.getPath());
                String targetFileName = "center_avatar_photo";
                if(currentFileName.equals(targetFileName)){
                    imagePath = uri.getPath();
                    handler.sendEmptyMessage(307);
                }
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /*
    打开一个新的Activity
     */
    private void startPage(Class activityClass){
        Intent intent = new Intent(getContext(),activityClass);
        startActivity(intent);
        CommonUtil.overrideSkipAnim(getContext());
    }

    private void goToLogin(){
        Intent intent = new Intent(getContext(),LoginActivity.class);
        // Request code 256 matches the check in onActivityResult that refreshes the user display
        // after login.
        startActivityForResult(intent,256);
        CommonUtil.overrideSkipAnim(getContext());
    }
}

/*
 * Screen for viewing and editing the signed-in user's profile: head image, name, age, sex and
 * area, plus a link to a QR code screen. It starts from a UserInfo passed in the launching intent.
 * Each picker or sub-screen records only what the user changed, in nullable fields and in
 * photoPath. Leaving through the back button or system back runs saveAndExit once. A new photo is
 * uploaded first to obtain an image id, then the changed fields are sent with the access token,
 * and the screen finishes with RESULT_OK or RESULT_CANCELED. Area data is parsed from a bundled
 * asset on an IO thread the first time the area picker opens.
 */
package com.torsanor.tydgeflow.user;

import com.google.gson.Gson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.upload.UploadRsp;
import com.torsanor.tydgeflow.model.user.JsonBean;
import com.torsanor.tydgeflow.model.user.UserInfo;
import com.torsanor.tydgeflow.image.CircleTransformation;
import com.torsanor.tydgeflow.util.CameraUtils;
import com.torsanor.tydgeflow.util.ImageCompressUtils;
import com.torsanor.tydgeflow.util.ImageFileUtils;
import com.torsanor.tydgeflow.view.ActionSheet;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 账号管理
 */

public class AccountManagerActivity extends BaseActivity
{
    @BindView(R.id.back_btn)
    View mBackBtn;

    @BindView(R.id.head_icon)
    ImageView mHeadImage;

    @BindView(R.id.head_layout)
    View mHeadView;

    @BindView(R.id.qcode_layout)
    View mQrCodeView;

    @BindView(R.id.group_layout)
    View mGroupView;

    @BindView(R.id.group__tv)
    TextView mGroupTV;

    @BindView(R.id.name_layout)
    View mNameView;

    @BindView(R.id.name_tv)
    TextView mNameTV;

    @BindView(R.id.age_layout)
    View mAgeView;

    @BindView(R.id.age_tv)
    TextView mAgeTV;

    @BindView(R.id.sex_layout)
    View mSexView;

    @BindView(R.id.sex_tv)
    TextView mSexTV;

    @BindView(R.id.area_layout)
    View mAreaView;

    @BindView(R.id.area_tv)
    TextView mAreaTV;

    /**
     * The pickers and the action sheet are created on first use and reused afterwards.
     */
    TimePickerView birthPicker;

    OptionsPickerView sexPicker;

    OptionsPickerView areaPicker;

    ActionSheet actionSheet;

    UserInfo userInfo;

    /**
     * Set on the first save attempt, so repeated back presses do not start a second upload or
     * save.
     */
    boolean backPressed;

    /**
     * These stay null or empty until the user edits the matching value; hasChanges and
     * saveUserInfo rely on that meaning "unchanged".
     */
    String headImageId;
    String username;
    Integer sex = null;
    Integer age = null;

    String provinceName;
    String cityName;

    /**
     * The lists are index-aligned: cityNames.get(i) holds the city names of provinces.get(i), and
     * areaNames adds a third level per city.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * Path of the camera output or crop output; saveAndExit uploads it when the file exists.
     */
    String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manager_activity);
        ButterKnife.bind(this);
        bindUserInfo();
    }

    private void bindUserInfo()
    {
        // Requires the intent extras to hold a UserInfo under its simple class name.
        userInfo = (UserInfo) getIntent().getExtras().get(UserInfo.class.getSimpleName());
        AppRequestBuilder<Drawable> builder = ImageLoader.with(this).load(userInfo.getHeadUrl());
        builder.placeholder(R.drawable.login_default_head);
        builder.error(R.drawable.login_default_head);
        builder.transform(new CircleTransformation(this));
        builder.into(mHeadImage);
        mNameTV.setText(userInfo.getName());
        mAgeTV.setText(String.valueOf(userInfo.getAge()));
        // 0 shows 女 and any other value shows 男, the same coding the sex picker uses.
        int sex = userInfo.getSex();
        if(sex == 0)
        {
            mSexTV.setText("女");
        }
        else
        {
            mSexTV.setText("男");
        }
        mAreaTV.setText(userInfo.getCity());
        mGroupTV.setText(userInfo.getOrganizationName());
    }

    @OnClick({R.id.back_btn,R.id.head_layout,R.id.qcode_layout,R.id.age_layout,R.id.sex_layout,R.id.name_layout,R.id.group_layout, R.id.area_layout})
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.back_btn:
                saveAndExit();
                break;
            case R.id.head_layout:
                showHeadPicker();
                break;
            case R.id.qcode_layout:
                startActivity(new Intent(this, QrCodeActivity.class));
                break;
            case R.id.age_layout:
                showBirthPicker();
                break;
            case R.id.sex_layout:
                showSexPicker();
                break;
            case R.id.area_layout:
                showAreaPicker();
                break;
            case R.id.name_layout:
            {
                Intent intent = new Intent(this, EditNameActivity.class);
                intent.putExtra("username", mNameTV.getText().toString());
                // Request code 3 brings the edited name back to onActivityResult under the same
                // "username" key.
                startActivityForResult(intent, 3);
                overridePendingTransition(R.anim.activity_anim_up, R.anim.activity_anim_hide);
                break;
            }
        }
    }

    private void showHeadPicker()
    {
        if(actionSheet == null)
        {
            actionSheet = ActionSheet.create(this);
            actionSheet.addIcon(R.drawable.icon_photo_camera);
            actionSheet.addIcon(R.drawable.icon_photo_pic);
            actionSheet.setCancelText(R.string.cancel);
            actionSheet.setBtnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The clicked button's id selects the source passed to launchImagePicker: 0
                    // for camera, 1 for gallery.
                    switch(v.getId())
                    {
                        case 0:
                            launchImagePicker(0);
                            break;
                        case 1:
                            launchImagePicker(1);
                            break;
                    }
                }
            });
        }
        actionSheet.show();
    }

    private void launchImagePicker(int type)
    {
        if(type == 0)
        {
            if(!CameraUtils.hasFrontCamera())
            {
                showToast("该设备无摄像头");
            }
            else
            {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The path is recorded before launching, so that onActivityResult for request 0
                // can find the captured file; the camera receives it as a FileProvider URI.
                photoPath = CameraUtils.newCameraOutputPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this.getApplicationContext(), "com.torsanor.tydgeflow.provider", new File(photoPath)));
                startActivityForResult(intent, 0);
            }
        }
        else if(type == 1)
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        }
        // The sheet is dismissed for either type, including after the no-camera toast.
        dismissActionSheet();
    }

    private void dismissActionSheet()
    {
        if(!isFinishing())
        {
            actionSheet.dismiss();
        }
    }

    private void showSexPicker()
    {
        if(sexPicker == null)
        {
            sexPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v)
                {
                    if(options1 == 0)
                        mSexTV.setText("女");
                    else
                        mSexTV.setText("男");
                    // The field stores the option index, so 0 is 女 and 1 is 男, matching
                    // userInfo.getSex in bindUserInfo.
                    sex = options1;
                }
            }).build();
            List<String> sexList = new ArrayList<>();
            sexList.add("女");
            sexList.add("男");
            sexPicker.setPicker(sexList);
            // Preselects the user's current value.
            sexPicker.setSelectOptions(userInfo.getSex());
        }
        sexPicker.show();
    }

    private void showBirthPicker()
    {
        if(birthPicker == null)
        {
            Calendar calendar = Calendar.getInstance();
            // The selectable range runs from the start date set below up to today.
            Calendar endDate = Calendar.getInstance();
            calendar.set(1949, 1, 1);

            TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v)
                {
                    try
                    {
                        // Age is derived from the chosen date; any exception leaves both the shown
                        // age and the age field unchanged.
                        int age = calculateAge(date);
                        mAgeTV.setText(String.valueOf(age));
                        AccountManagerActivity.this.age = age;
                    }
                    catch(Exception e)
                    {
                    }
                }
            });
            builder.setSubmitColor(getResources().getColor(R.color.title_blue));
            builder.setCancelColor(getResources().getColor(R.color.title_blue));
            builder.setRangDate(calendar, endDate);
            // Only the year, month and day wheels are shown.
            builder.setType(new boolean[]{true, true, true, false, false, false});
            builder.setLabel("", "", "", "", "", "");
            birthPicker = builder.build();
        }
        birthPicker.show();
    }

    private void showAreaPicker()
    {
        // The first call loads the area data off the main thread; once loading finishes, the
        // method is called again.
        if(provinces == null || provinces.isEmpty() || cityNames == null || cityNames.isEmpty())
        {
            Observable.create(new Observable.OnSubscribe<Boolean>()
            {
                @Override
                public void call(Subscriber<? super Boolean> subscriber)
                {
                    // initAreaData runs on an IO thread and its result is delivered on the main
                    // thread.
                    subscriber.onNext(initAreaData());
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Boolean>()
            {
                @Override
                public void call(Boolean aBoolean)
                {
                    if(aBoolean)
                    {
                        // Re-entering with the data now present takes the else branch. A false
                        // result, from a parse failure or from another call having loaded the data
                        // first, shows nothing.
                        showAreaPicker();
                    }
                }
            });
        }
        else
        {
            if(areaPicker == null)
            {
                areaPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener()
                {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v)
                    {
                        // options1 indexes provinces and option2 indexes that province's city
                        // list, matching the two levels passed to setPicker.
                        JsonBean provinceBean = provinces.get(options1);

                        JsonBean.CityBean cityBean = provinceBean.getCityList().get(option2);

                        mAreaTV.setText(cityBean.getName());
                        provinceName = provinceBean.getName();
                        cityName = cityBean.getName();
                    }
                }).build();
                // Only the province and city levels are given to the picker.
                areaPicker.setPicker(provinces, cityNames);
            }
            areaPicker.show();
        }
    }

    /**
     * Computes age in whole years as the year difference, minus one if this year's birthday is
     * still ahead.
     */
    public static int calculateAge(Date birthDay) throws Exception
    {
        Calendar cal = Calendar.getInstance();

        if(cal.before(birthDay))
        {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);

        int monthNow = cal.get(Calendar.MONTH);

        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);

        int monthBirth = cal.get(Calendar.MONTH);

        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;

        // Example: with a year difference of 30 in the same month, if today is day 10 and the
        // birthday is day 20, the result is 29. A birth month later than the current month also
        // gives 29, and an earlier birth month keeps 30.
        if(monthNow <= monthBirth)
        {
            if(monthNow == monthBirth)
            {
                if(dayOfMonthNow < dayOfMonthBirth)
                    age--;
            }
            else
            {

                age--;
            }
        }

        return age;
    }

    private void saveAndExit()
    {
        if(backPressed)
            return;

        backPressed = true;

        // A new photo takes priority, and the upload callback then decides whether to save.
        // Otherwise the fields are saved only if something changed, and the screen is cancelled if
        // not.
        if(!TextUtils.isEmpty(photoPath) && new File(photoPath).exists())
        {
            uploadHead(photoPath);
        }
        else
        {
            if(hasChanges())
            {
                showProgress("正在保存...");
                saveUserInfo();
            }
            else
            {
                finishWithResult(Activity.RESULT_CANCELED);
            }
        }
    }

    private void uploadHead(String filePath)
    {
        File headFile = new File(filePath);
        // Files larger than 102400 bytes are compressed first, and the compressed file's path
        // replaces filePath for the rest of the upload.
        if(headFile.length() > 100 * 1024)
        {
            filePath = ImageCompressUtils.compressImageToFile(filePath);
        }

        if(!TextUtils.isEmpty(filePath) && new File(filePath).exists())
        {
            byte[] bytes = null;
            try
            {
                bytes = ImageFileUtils.readFileBytes(filePath);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // The upload stops here when the file cannot be read.
            if(bytes == null)
            {
                Log.d("AccountManagerActivity", "updateHead bytes == null");
                return;
            }

            // The form carries the access token, a file type of "1" and the image bytes in a part
            // named "f" under the file's own name.
            RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"), MyApplication.getInstance().getAccessToken());
            RequestBody fileTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(1));
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), bytes);
            MultipartBody.Part filepart = MultipartBody.Part.createFormData("f", new File(filePath).getName(), imageBody);
            ServiceFactory.uploadService().uploadFile(idBody, fileTypeBody, filepart).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).onErrorReturn(new Func1<Throwable, UploadRsp>()
            {
                @Override
                public UploadRsp call(Throwable throwable)
                {
                    Log.d("AccountManagerActivity", "updateHead:" + throwable.getMessage());
                    // Errors are mapped to null, so the subscriber's failure branch handles them
                    // instead of onError.
                    return null;
                }
            }).subscribe(new rx.functions.Action1<UploadRsp>()
            {
                @Override
                public void call(UploadRsp uploadRsp)
                {
                    Log.d("AccountManagerActivity", "updateHead " + uploadRsp);
                    // Success requires code 0 and a non-empty id; the id becomes the head image
                    // sent by saveUserInfo.
                    if(uploadRsp != null && uploadRsp.getCode() == 0 && !TextUtils.isEmpty(uploadRsp.id))
                    {
                        headImageId = uploadRsp.id;
                    }
                    else
                    {
                        showToast("上传头像失败");
                    }
                    // Even after a failed upload, other changed fields are still saved. A stored
                    // headImageId alone makes hasChanges true.
                    if(hasChanges())
                    {
                        saveUserInfo();
                    }
                    else
                    {
                        dismissProgress();
                        finishWithResult(Activity.RESULT_OK);
                    }
                }
            });
        }
    }

    private void saveUserInfo()
    {
        // All change fields are sent; the ones the user never touched are still null.
        ServiceFactory.accountService().updateUser(MyApplication.getInstance().getAccessToken(), username, headImageId, sex, age, provinceName, cityName, null).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).onErrorReturn(new Func1<Throwable, Result>()
        {
            @Override
            public Result call(Throwable throwable)
            {
                // Network errors become null and are treated as a failed save.
                return null;
            }
        }).subscribe(new rx.functions.Action1<Result>()
        {
            @Override
            public void call(Result result)
            {
                dismissProgress();
                Log.d("AccountManagerActivity", "updateUserInfo " + result);
                // Code 0 means saved. Otherwise the server's msg is shown if present, or a generic
                // failure text, and the screen finishes either way.
                if(result != null && result.getCode() == 0)
                {
                    showToast("保存成功");
                    finishWithResult(Activity.RESULT_OK);
                }
                else
                {
                    if(result != null && !TextUtils.isEmpty(result.msg))
                    {
                        showToast(result.msg);
                    }
                    else
                    {
                        showToast("保存失败");
                    }
                    finishWithResult(Activity.RESULT_CANCELED);
                }
            }
        });
    }

    private void finishWithResult(int result)
    {
        setResult(result);
        finish();
        overridePendingTransition(0, R.anim.activity_anim_down);
    }

    @Override
    public void onBackPressed()
    {
        // System back goes through the same save flow as the back button.
        saveAndExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or failed result is ignored, leaving photoPath as it was.
        if(resultCode != Activity.RESULT_OK)
            return;
        switch(requestCode)
        {
            // Camera capture (0) and crop (2) both wrote to photoPath, so the new file is shown as
            // a circular preview.
            case 0:
            case 2:
                if(!TextUtils.isEmpty(photoPath) && new File(photoPath).exists())
                {
                    AppRequestBuilder<Drawable> builder = ImageLoader.with(this).load(photoPath);
                    builder.placeholder(R.drawable.login_default_head);
                    builder.error(R.drawable.login_default_head);
                    builder.transform(new CircleTransformation(this));
                    builder.into(mHeadImage);
                }
                break;
            case 1:
                // A fresh path receives the crop output, and the crop result comes back with
                // request code 2.
                photoPath = CameraUtils.newAlbumPicPath();
                Uri uri = data.getData();
                if(uri == null)
                    return;
                // Asks for a square crop of the picked image, written to photoPath as a file URI.
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(uri, "image/*");
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("output", Uri.fromFile(new File(photoPath)));
                startActivityForResult(cropIntent, 2);
                break;
            case 3:
                if(data != null)
                {
                    String name = data.getStringExtra("username");
                    mNameTV.setText(name);
                    username = name;
                }
                break;
        }
    }


    /**
     * Returns true as soon as any recorded edit is found; the order of the checks does not affect
     * the result.
     */
    private boolean hasChanges()
    {
        if(!TextUtils.isEmpty(headImageId))
        {
            return true;
        }

        if(!TextUtils.isEmpty(username))
        {
            return true;
        }

        if(age != null)
            return true;

        if(sex != null)
            return true;

        if(!TextUtils.isEmpty(provinceName))
            return true;

        if(!TextUtils.isEmpty(cityName))
        {
            return true;
        }
        return false;
    }

    /**
     * synchronized so that only one thread builds the lists. It returns false when the data is
     * already loaded, so a caller that lost the race does not open the picker again.
     */
    private synchronized boolean initAreaData()
    {
        if(provinces != null && !provinces.isEmpty() && cityNames != null && !cityNames.isEmpty())
            return false;
        // On a read error readAssetFile returns an empty string, and parseJsonBeans then yields an
        // empty list, which fails the checks below.
        String JsonData = readAssetFile(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseJsonBeans(JsonData);//转成实体
        if(jsonBean == null)
            return false;
        provinces = jsonBean;

        // For each province, builds its list of city names and, per city, its list of area names.
        // A city with no areas gets a single empty string, so the third level is never empty.
        for(int i = 0; i < jsonBean.size(); i++)
        {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for(int c = 0; c < jsonBean.get(i).getCityList().size(); c++)
            {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串
                if(jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0)
                {
                    city_AreaList.add("");
                }
                else
                {

                    for(int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++)
                    {
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityNames.add(cityList);

            /**
             * 添加地区数据
             */
            areaNames.add(province_AreaList);
        }

        // Returns true only when all three lists are non-empty.
        if(provinces == null || provinces.isEmpty())
        {
            return false;
        }
        if(cityNames == null || cityNames.isEmpty())
            return false;
        if(areaNames == null || areaNames.isEmpty())
            return false;
        return true;
    }

    /**
     * Lines are joined without separators, which leaves JSON content intact. An IO error returns
     * whatever was read so far.
     */
    public String readAssetFile(Context context, String file)
    {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try
        {
            AssetManager assetManager = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(file)));
            String line;
            while((line = reader.readLine()) != null)
            {
                builder.append(line);
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * On a parse error, the beans parsed before it are returned; the result is never null.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json)
    {
        ArrayList<JsonBean> list = new ArrayList<>();
        try
        {
            JSONArray array = new JSONArray(json);
            Gson gsonHelper = new Gson();
            JsonBean bean;
            JSONObject obj;
            for(int i = 0; i < array.length(); i++)
            {
                obj = array.optJSONObject(i);
                // Each array element is serialized back to text and mapped by Gson onto JsonBean.
                bean = gsonHelper.fromJson(obj.toString(), JsonBean.class);
                list.add(bean);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }
}

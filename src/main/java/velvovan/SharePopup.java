/*
 * Shows a full-screen popup with two share buttons, "wx" and "wxq", and shares text or local
 * images to the com.tencent.mm package. parseConfig must run first: it stores the activity and the
 * HTML text and reads the "comcfig" and "btns" JSON, and show() displays nothing without them.
 * show() then calls refreshButtons, which fills the per-button text, image, URL and status fields.
 * A click dismisses the popup, runs the entry checks and starts a background task. The send
 * methods build explicit ACTION_SEND or ACTION_SEND_MULTIPLE intents and fall back to text alone
 * when no image list is given.
 */
package velvovan;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.aiwan.littlegame.R;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description : 分享弹窗
 */
public class SharePopup implements View.OnClickListener {
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Variable
    ////////////////////////////////////////////////////////////////////////////////////////////////
    
    public View contentView;
    public JSONArray buttons;
    public String momentsTitle;
    public String wxTitle;
    public String wxImg;
    public String momentsImg;
    public String wxUrl;
    public String momentsUrl;
    public String wxDesc;
    public String momentsDesc;
    /**
     * Holds the "status" value of each button: 0 blocks the share with a toast, and only 1 gets
     * the enabled icon. Both stay 0 until refreshButtons sees a button of that type.
     */
    public int wxEnabled;
    public int momentsEnabled;
    public TextView momentsButton;
    public Activity activity;
    public TextView wxButton;
    public JSONObject commonConfig;
    public TextView amountText;
    public String rawShareData;
    public PopupWindow popup;
    public JSONObject shareConfig;
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Method
    ////////////////////////////////////////////////////////////////////////////////////////////////
    
    public SharePopup(Context context) {
        // 加载分享布局
        contentView = View.inflate(context, R.layout.share_pop, null);
        // The field is still null in a new instance, so each SharePopup gets its own focusable
        // popup that fills its parent.
        if (popup == null) {
            // 设置弹窗内容尺寸，设置弹窗可以获取焦点
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // 禁止弹窗裁剪，可以让弹窗覆盖状态栏
            popup.setClippingEnabled(false);
        }
        // 控件
        momentsButton = (TextView) contentView.findViewById(R.id.weixin_pengyouquan);
        wxButton = (TextView) contentView.findViewById(R.id.weixin_haoyou);
        amountText = (TextView) contentView.findViewById(R.id.fenxiangzhuanamt);
    }
    
    
    /**
     * Keeps the activity and share text for later calls. A malformed configData is only logged,
     * and a missing key leaves its field as it was, so show() may then do nothing.
     */
    public void parseConfig(Activity activity, final String rawShareData, final String configData) {
        this.activity = activity;
        this.rawShareData = rawShareData;
        try {
            shareConfig = new JSONObject(configData);
            if (shareConfig.has("comcfig")) {
                commonConfig = shareConfig.getJSONObject("comcfig");
            }
            if (shareConfig.has("btns")) {
                buttons = shareConfig.getJSONArray("btns");
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void show() {
        try {
            // Nothing is shown unless parseConfig found both "comcfig" and "btns".
            if (buttons == null || commonConfig == null) {
                return;
            }
            
            if (!TextUtils.isEmpty(rawShareData)) {
                // rawShareData is URL-encoded HTML: for example "%3Cb%3E5%3C%2Fb%3E" decodes to
                // "<b>5</b>" and shows a bold 5.
                amountText.setText(Html.fromHtml(URLDecoder.decode(rawShareData)));
            }
            momentsButton.setOnClickListener(this);
            wxButton.setOnClickListener(this);
            
            // Both buttons stay unclickable until refreshButtons has read the per-button statuses,
            // so a tap cannot start a share before those fields are filled.
            momentsButton.setClickable(false);
            wxButton.setClickable(false);
            
            // 弹窗可获取焦点，点击外部不自动消失
            popup.setFocusable(true);
            popup.setOutsideTouchable(false);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable background = new ColorDrawable(0x55000000);
            popup.setBackgroundDrawable(background);
            // 防止键盘挡住弹窗
            popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 在底部显示
            popup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            
            // 监听弹窗消失事件
            popup.setOnDismissListener(new PopupDismissListener(this));
            contentView.setOnTouchListener(new PopupOutsideTouchListener(this));
            contentView.findViewById(R.id.rl_share).setOnTouchListener(new ConsumeTouchListener(this));
            // Runs last, after the listeners are set. Any exception here or above is only logged,
            // so a partly configured popup can stay on screen.
            refreshButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.weixin_pengyouquan) {
            // The popup is dismissed before sharing starts, so its dismiss listener runs even when
            // a check in the entry method stops the share.
            popup.dismiss();
            shareMomentsEntry();
        } else if (id == R.id.weixin_haoyou) {
            popup.dismiss();
            shareWxEntry();
        }
    }
    
    /**
     * Checks run in order: activity present, status not 0, package installed, and storage
     * permission for targets below Q. Each failure stops the share; the status and install checks
     * show a toast, while the other two return silently. Decoding and sending happen in
     * MomentsUrlDecodeTask on the thread pool.
     */
    public final void shareMomentsEntry() {
        if (activity == null) {
            return;
        }
        
        if (momentsEnabled == 0) {
            ToastUtil.show(activity, "该功能暂未开通");
            return;
        }
        
        if (isAppInstalled(activity, "com.tencent.mm") == false) {
            ToastUtil.show(activity, "请先安装微信客户端");
            return;
        }
        
        // Below target Q the image path writes to the shared external storage root, so without
        // WRITE_EXTERNAL_STORAGE the share simply ends; the permission is not requested here.
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ThreadPoolHelper.execute(new MomentsUrlDecodeTask(this));
    }
    
    /**
     * Runs the checks of shareMomentsEntry but the activity one for the "wx" button, then starts
     * WxUrlDecodeTask.
     */
    public final void shareWxEntry() {
        
        if (wxEnabled == 0) {
            ToastUtil.show(activity, "该功能暂未开通");
            return;
        }
        
        if (isAppInstalled(activity, "com.tencent.mm") == false) {
            ToastUtil.show(activity, "请先安装微信客户端");
            return;
        }
        
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ThreadPoolHelper.execute(new WxUrlDecodeTask(this));
        
    }
    
    /**
     * For each button that has both "type" and "status", starts from the six "comcfig" values and
     * lets the button's "cfig" override any key it has. For example, a comcfig title "A" with a
     * cfig title "B" gives that button the title "B". A "wx" button fills the wx fields and a
     * "wxq" button fills the moments fields. Other types change nothing, and a later button of the
     * same type overwrites an earlier one.
     */
    public final void refreshButtons() {
        try {
            for (int i = 0; i < buttons.length(); ++i) {
                
                JSONObject btn = (JSONObject) buttons.get(i);
                if (!btn.has("type") || !btn.has("status")) {
                    continue;
                }
                
                // getString throws when "comcfig" lacks any of these keys; the catch below then
                // ends the whole refresh, and when called from show() both buttons stay
                // unclickable.
                String stype = commonConfig.getString("stype");
                String dotype = commonConfig.getString("dotype");
                String title = commonConfig.getString("title");
                String des = commonConfig.getString("des");
                String img = commonConfig.getString("img");
                String shareurl = commonConfig.getString("shareurl");
                String type = btn.getString("type");
                
                if (btn.has("cfig")) {
                    JSONObject cfg = btn.getJSONObject("cfig");
                    if (cfg.has("stype")) {
                        stype = cfg.getString("stype");
                    }
                    if (cfg.has("dotype")) {
                        dotype = cfg.getString("dotype");
                    }
                    if (cfg.has("title")) {
                        title = cfg.getString("title");
                    }
                    if (cfg.has("des")) {
                        des = cfg.getString("des");
                    }
                    if (cfg.has("img")) {
                        img = cfg.getString("img");
                    }
                    if (cfg.has("shareurl")) {
                        shareurl = cfg.getString("shareurl");
                    }
                }
                
                if ("wx".equals(type)) {
                    wxButton.setVisibility(View.VISIBLE);
                    wxEnabled = btn.getInt("status");
                    wxTitle = title;
                    wxDesc = des;
                    wxImg = img;
                    wxUrl = shareurl;
                }
                
                if ("wxq".equals(type)) {
                    momentsButton.setVisibility(View.VISIBLE);
                    momentsEnabled = btn.getInt("status");
                    momentsTitle = title;
                    momentsDesc = des;
                    momentsImg = img;
                    momentsUrl = shareurl;
                }
            }
            
            // The enabled icon needs a status of exactly 1, while the entry methods block only 0,
            // so any other status shows the other icon but still lets the share go on.
            momentsButton.setClickable(true);
            wxButton.setClickable(true);
            
            if (momentsEnabled == 1) {
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.fl_fx_pyq);
                momentsButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.pyq_h);
                momentsButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            
            if (wxEnabled == 1) {
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.fl_fx_wxhy);
                wxButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.wx_h);
                wxButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void sendWxText(Context context, String text) {
        try {
            Intent intent = new Intent();
            ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(component);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same as sendWxText, but targets the ShareToTimeLineUI component.
     */
    public final void sendMomentsText(Context context, String text) {
        try {
            Intent intent = new Intent();
            ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(component);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    public final void sendMomentsImages(Activity activity, String text, String imagesUrl) {
        
        if (activity == null) {
            return;
        }
        
        if (TextUtils.isEmpty(imagesUrl) && TextUtils.isEmpty(text)) {
            return;
        }
        
        if (TextUtils.isEmpty(imagesUrl)) {
            sendMomentsText(activity, text);
            return;
        }
        
        if (TextUtils.isEmpty(getStorageDir(this.activity))) {
            activity.runOnUiThread(new ShareNoStorageRunnable(this, activity));
            return;
        }
        
        List<String> images = new ArrayList<>();
        String[] imagesList = imagesUrl.split(";");
        if (imagesList != null && imagesList.length > 0) {
            for (String url : imagesList) {
                if (!TextUtils.isEmpty(url)) {
                    images.add(url);
                }
            }
        }
        
        // The ddz_share2wx folder is created under the storage root, but the images shared below
        // are read from the paths given, not from this folder.
        File dirFile = new File(getStorageDir(this.activity) + "/ddz_share2wx/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        
        // 只分享本地图片
        if (images.size() > 0 && !TextUtils.isEmpty(images.get(0)) && !images.get(0).startsWith("file://")) {
            return;
        } else {
            List<String> files = new ArrayList<>();
            for (int i = 0; i < images.size(); ++i) {
                String image = images.get(i);
                if (image.startsWith("file://")) {
                    files.add(image.substring(7));
                    if (files.size() == images.size()) {
                        sendMomentsImageFiles(activity, text, files);
                    }
                }
            }
        }
    }
    
    public final void sendMomentsImageFiles(Activity activity, String text, List<String> images) {
        
        if (TextUtils.isEmpty(text) && (images == null || images.size() < 0)) {
            return;
        }
        
        Intent sharingIntent = new Intent();
        ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        sharingIntent.setComponent(component);
        
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (String item : images) {
            File imageFile = new File(item);
            if (imageFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = null;
                    try {
                        String path = imageFile.getAbsolutePath();
                        // The last path segment names the MediaStore entry: "/sdcard/a.png" gives
                        // "a.png".
                        String filename = path.substring(path.lastIndexOf("/") + 1);
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, filename, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (uri != null) {
                        imageUris.add(uri);
                    }
                } else {
                    imageUris.add(Uri.fromFile(imageFile));
                }
            }
        }
        if (imageUris.size() == 0) {
            return;
        }
        if (imageUris.size() == 1) {
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
        } else {
            sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUris);
        }
        
        sharingIntent.setType("image/*");
        if (!TextUtils.isEmpty(text)) {
            sharingIntent.putExtra("Kdescription", text);
        }
        
        activity.startActivity(sharingIntent);
    }
    
    /**
     * Mirrors sendMomentsImages, but falls back to sendWxText, runs ShareFailTask when no storage
     * directory exists, and hands the files to sendWxImageFiles.
     */
    public final void sendWxImages(Activity activity, String text, String imagesUrl) {
        if (activity == null) {
            return;
        }
        
        if (TextUtils.isEmpty(imagesUrl) && TextUtils.isEmpty(text)) {
            return;
        }
        
        if (TextUtils.isEmpty(imagesUrl)) {
            sendWxText(activity, text);
            return;
        }
        
        if (TextUtils.isEmpty(getStorageDir(this.activity))) {
            activity.runOnUiThread(new ShareFailTask(this, activity));
            return;
        }
        
        List<String> images = new ArrayList<>();
        String[] imagesList = imagesUrl.split(";");
        if (imagesList != null && imagesList.length > 0) {
            for (String url : imagesList) {
                if (!TextUtils.isEmpty(url)) {
                    images.add(url);
                }
            }
        }
        
        File dirFile = new File(getStorageDir(this.activity) + "/ddz_share2wx/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        
        // 只分享本地图片
        if (images.size() > 0 && !TextUtils.isEmpty(images.get(0)) && !images.get(0).startsWith("file://")) {
            return;
        } else {
            List<String> files = new ArrayList<>();
            for (int i = 0; i < images.size(); ++i) {
                String image = images.get(i);
                if (image.startsWith("file://")) {
                    files.add(image.substring(7));
                    if (files.size() == images.size()) {
                        sendWxImageFiles(activity, text, files);
                    }
                }
            }
        }
        
    }
    
    /**
     * Like sendMomentsImageFiles, but targets ShareImgUI, adds no text extra, and runs
     * ShareFailureToast on the UI thread when no file yields a URI.
     */
    public final void sendWxImageFiles(Activity activity, String text, List<String> images) {
        if (TextUtils.isEmpty(text) && (images == null || images.size() < 0)) {
            return;
        }
        
        Intent sharingIntent = new Intent();
        ComponentName component = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        sharingIntent.setComponent(component);
        
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (String item : images) {
            File imageFile = new File(item);
            if (imageFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = null;
                    try {
                        String path = imageFile.getAbsolutePath();
                        String filename = path.substring(path.lastIndexOf("/") + 1);
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), path, filename, null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (uri != null) {
                        imageUris.add(uri);
                    }
                } else {
                    imageUris.add(Uri.fromFile(imageFile));
                }
            }
        }
        if (imageUris.size() == 0) {
            activity.runOnUiThread(new ShareFailureToast(this, activity));
            return;
        }
        if (imageUris.size() == 1) {
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
        } else {
            sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUris);
        }
        
        sharingIntent.setType("image/*");
        activity.startActivity(sharingIntent);
    }
    
    /**
     * First scans the installed package list case-insensitively, including packages whose data is
     * kept under GET_UNINSTALLED_PACKAGES. On a miss it asks for the package directly, and a
     * NameNotFoundException there means not installed.
     */
    public final boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        if (packages == null) {
            return false;
        }
        
        boolean installed = false;
        
        for (PackageInfo installedPackage : packages) {
            if (packageName.equalsIgnoreCase(installedPackage.packageName)) {
                installed = true;
                break;
            }
        }
        
        if (!installed) {
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (info == null) {
                installed = false;
            } else {
                installed = true;
            }
        }
        return installed;
    }
    
    /**
     * Returns "" for a null activity or unmounted storage, which callers treat as no storage.
     * Targets of Q and up get the app-specific Pictures directory, which needs no storage
     * permission; older targets get the shared external storage root.
     */
    public static String getStorageDir(Activity activity) {
        
        if (activity == null) {
            return "";
        }
        if (activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            return dir == null ? "" : dir.getPath();
        } else {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // Get the external storage directory.
                return Environment.getExternalStorageDirectory().toString();
            }
        }
        return "";
    }
    
}

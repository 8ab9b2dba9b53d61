/*
 * Static helpers shared across screens: JSON through one Gson instance, number, date and size
 * formatting, toasts posted to the main thread, confirmation and input dialogs, sharing through
 * the Umeng share board, update checks, MD5 hashing, and image scaling, saving and uploading. The
 * class holds a Gson, a main-looper Handler, static DecimalFormats and a per-thread date
 * formatter. The input dialogs report back through IInputCompletedListener, which must accept the
 * text before onInput is called.
 */
package com.obraren.droid.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obraren.droid.Application;
import com.obraren.droid.BuildConfig;
import com.obraren.droid.R;
import com.obraren.droid.data.DataBus;
import com.obraren.droid.model.ErrorResponse;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Utils {

    public static final String TAG = "Utils";
    /**
     * Two-decimal formats with DecimalFormat's default half-even rounding. The POSITIVE variants
     * force a sign: 1.5 gives "+1.50", -1.5 gives "-1.50" and 0 gives "+0.00". The percent
     * patterns multiply by 100 and drop trailing zeros, so 0.1234 gives "12.34%" and 0.5 gives
     * "50%".
     */
    final static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");
    final static DecimalFormat DECIMAL_FORMAT_POSITIVE = new DecimalFormat("+0.00;-0.00");
    final static DecimalFormat DECIMAL_FORMAT_PERCENT = new DecimalFormat("#.##%");
    final static DecimalFormat DECIMAL_FORMAT_PERCENT_POSITIVE = new DecimalFormat("+#.##%;-#.##%");
    /**
     * SimpleDateFormat keeps parse state and isn't thread-safe, so each thread gets its own
     * yyyy-MM-dd formatter. It is fixed to Asia/Shanghai (UTC+8) regardless of the device time
     * zone.
     */
    final static ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT_THREAD_LOCAL = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
            newSimpleDateFormat.setTimeZone(tz);
            return newSimpleDateFormat;
        }
    };


    private static Gson gson = new Gson();

    /**
     * The handler is bound to the main looper, so startToast can be called from background threads
     * and the toast is still shown on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Parses result into the TypeToken's type through GsonInstrumentation and the shared Gson. Any
     * exception is logged together with the raw text and turns into null, so callers must check
     * for null.
     */
    public static <T> T gsonString2Object(String result, TypeToken<T> typeToken) {
        T t = null;
        try {
            t = GsonInstrumentation.fromJson(gson, result, typeToken.getType());
        } catch (Exception e) {
            Logger.d(TAG, "gson error " + result, e);
        }
        return t;
    }

    public static String toJson(Object src) {
        return GsonInstrumentation.toJson(gson, src);
    }

    /**
     * A null or empty url leaves the view untouched, so it keeps whatever image it already had.
     */
    public static void showImage(String url, SimpleDraweeView mainIv) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            mainIv.setImageURI(uri);
        }
    }

    /**
     * Shows only the first message in the error list; a null response, a null list or an empty
     * list shows nothing.
     */
    public static void toastError(ErrorResponse error) {
        if (error != null && error.getErrors() != null) {
            if (!error.getErrors().isEmpty()) {
                Utils.startToast(error.getErrors().get(0));
            }
        }
    }

    /**
     * Parses a timestamp with milliseconds and an offset, then reformats it in the device locale's
     * default date-time style and the device time zone. The input must be non-null, because null
     * throws from replaceFirst. A string that doesn't match, such as one without the milliseconds
     * part, is logged and yields an empty string.
     */
    public static String formatTimestamp(@NonNull String simpleDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        Date date;
        String localTime = "";
        try {
            // Only Android's Z also reads "+08:00"; the JVM's Z needs "+0800"
            date = formatter.parse(simpleDate.replaceFirst(":(\\d\\d)$", "$1"));
            localTime = DateFormat.getDateTimeInstance().format(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localTime;
    }

    /**
     * Wraps a body fragment in a UTF-8 page whose viewport matches the device width and allows
     * zoom between 1x and 2x.
     */
    public static String wrapHTML(String innerHTML) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, "
                + "initial-scale=1, maximum-scale=2, minimum-scale=1\"></head><body>" + innerHTML + "</body></html>";
    }

    /**
     * Applies the app's main colour to the spinner and places it 24dp from the top. applyDimension
     * converts dp to pixels, so on a density-3 screen the offset is 72px.
     */
    public static void formatSrl(SwipeRefreshLayout srl) {
        srl.setColorSchemeResources(R.color.customMain);
        srl.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Application.getInstance().getResources().getDisplayMetrics()));
    }

    /**
     * A null or empty price falls back to defaultValue; any other string, even one of only spaces,
     * is returned as-is.
     */
    public static String defaultText(String price, String defaultValue) {
        return TextUtils.isEmpty(price) ? defaultValue : price;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in Shanghai time. A null time, a formatting
     * exception or an empty result all give defaultValue. Because the zone is fixed, an instant at
     * 16:00 UTC already shows the next day's date.
     */
    public static String defaultTimeZome(Long time, String defaultValue) {
        String resultString = null;
        if (time != null) {
            try {
                resultString = SIMPLE_DATE_FORMAT_THREAD_LOCAL.get().format(new Date(time));
            } catch (Exception e) {
                return defaultValue;
            }
        }
        if (TextUtils.isEmpty(resultString)) {
            resultString = defaultValue;
        }
        return resultString;
    }

    public static String defaultTimeZome(Long time) {
        return defaultTimeZome(time, "");
    }

    public static String formatDouble(@Nullable Double inputDouble) {
        return formatDouble(inputDouble, "");
    }

    public static String formatDouble(@Nullable Double inputDouble, boolean positiveValidate) {
        return formatDouble(inputDouble, "", positiveValidate);
    }

    public static String formatDouble(@Nullable Double inputDouble, @NonNull String defaultFalut) {
        return formatDouble(inputDouble, defaultFalut, false);
    }

    /**
     * Every formatDouble overload ends here. A null input gives defaultFalut unchanged; otherwise
     * the value gets two decimals, with a sign when positiveValidate is true. The overloads
     * without a fallback pass an empty string.
     */
    public static String formatDouble(@Nullable Double inputDouble, @NonNull String defaultFalut, boolean positiveValidate) {
        String result = defaultFalut;
        if (inputDouble != null) {
            if (positiveValidate) {
                result = DECIMAL_FORMAT_POSITIVE.format(inputDouble);
            } else {
                result = DECIMAL_FORMAT.format(inputDouble);
            }
        }
        return result;
    }

    public static String formatDoublePercent(Double inputDouble) {
        return formatDoublePercent(inputDouble, "", false);
    }

    public static String formatDoublePercent(Double inputDouble, String defaultValue) {
        return formatDoublePercent(inputDouble, defaultValue, false);
    }

    public static String formatDoublePercent(Double inputDouble, boolean positiveValidate) {
        return formatDoublePercent(inputDouble, "", positiveValidate);
    }

    /**
     * Works like formatDouble but uses the percent formats, so the input is a ratio: 0.0523 gives
     * "5.23%", or "+5.23%" with positiveValidate. A null input gives the fallback.
     */
    public static String formatDoublePercent(@Nullable Double inputDouble, @NonNull String defaultFalut, boolean positiveValidate) {
        String result = defaultFalut;
        if (inputDouble != null) {
            if (positiveValidate) {
                result = DECIMAL_FORMAT_PERCENT_POSITIVE.format(inputDouble);
            } else {
                result = DECIMAL_FORMAT_PERCENT.format(inputDouble);
            }
        }
        return result;
    }

    /**
     * 涨红跌绿，平为灰，和 HomeGridAdapter 一样
     */
    public static int changeColor(double precent) {
        // NaN fails both comparisons, so it gets gray as well.
        return Application.genColor(precent > 0 ? android.R.color.holo_red_dark
                : precent < 0 ? android.R.color.holo_green_dark : android.R.color.darker_gray);
    }

    /**
     * Resolves the resource through the Application, so no Activity is needed; if the resolved
     * string is empty, no toast is shown.
     */
    public static void startToast(int stringRes) {
        startToast(Application.getInstance().getString(stringRes));
    }

    /**
     * Empty or null text is dropped. Otherwise the toast is posted to the main-thread handler, so
     * it appears asynchronously even when called on the UI thread.
     */
    public static void startToast(final String words) {
        if (!TextUtils.isEmpty(words)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Application.getInstance(), words, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static String buildPathToUri(String imgPath) {
        return "file://" + imgPath;
    }

    /**
     * Returns megabytes when the size, rounded up to two decimals, exceeds 1, and kilobytes
     * otherwise. For example, 1,572,864 bytes is 1.50, giving "1.50MB". 512,000 bytes is 0.49 MB,
     * so it falls through to 500.00 and gives "500.00KB". Exactly 1,048,576 bytes gives 1.00,
     * which is not above 1, so the result is "1024.00KB".
     */
    public static String byteToMB(long fileSize) {

        String returnValue = "";

        BigDecimal filesize = new BigDecimal(fileSize);

        BigDecimal megabyte = new BigDecimal(1024 * 1024);

        // ROUND_UP rounds away from zero at the second decimal, so even 1 byte reports "0.01KB"
        // rather than "0.00KB".
        double size = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .doubleValue();

        if (size > 1) {
            returnValue = Utils.formatDouble(size);
            returnValue += "MB";
            return returnValue;
        }

        BigDecimal kilobyte = new BigDecimal(1024);

        size = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
                .doubleValue();

        returnValue = Utils.formatDouble(size);

        returnValue += "KB";

        return returnValue;
    }

    /**
     * Sums file lengths recursively through nested directories; directories themselves add
     * nothing. A plain file passed in gives 0, because listFiles() returns null for it.
     */
    public static long folderSize(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        // listFiles() gives null for a missing or unreadable directory
        if (files == null) {
            return length;
        }
        for (File file : files) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }

    /**
     * true maps to the male string and false to the female string.
     */
    public static String getGenderString(boolean gender) {
        return gender ? Application.genString(R.string.male) : Application
                .genString(R.string.female);
    }

    /**
     * Shows a non-cancelable dialog with a message and one text field. The positive button is
     * labelled completedStr or the default finished text. It passes the text to validateInput and
     * only on true dismisses the dialog and calls onInput; cancel just closes the dialog.
     */
    public static void dialogBuilderForInput(Context context, String title,
                                             String message, @Nullable String completedStr,
                                             IInputCompletedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        @NonNull
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
        builder.setView(view);
        ((TextView) view.findViewById(R.id.content)).setText(message);
        final EditText editText = (EditText) view.findViewById(R.id.input_et);
        final DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String inputEntry = editText.getEditableText().toString();
                        boolean validateInput = listener.validateInput(inputEntry);
                        if (validateInput) {
                            dialog.dismiss();
                            listener.onInput(inputEntry);
                        }
                    }
                };
        builder.setPositiveButton(
                TextUtils.isEmpty(completedStr) ? context.getString(R.string.finished_hint) : completedStr, positive);
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        builder.setCancelable(false);
        // getButton only returns the button after the dialog has been shown, which is why the
        // override is attached after builder.show().
        @NonNull
        final AlertDialog alertDialog = builder.show();
        // The button would dismiss the dialog after any click; it stays open until the input passes.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positive.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        alertDialog.show();
    }

    /**
     * Follows the same flow as dialogBuilderForInput but adds a second field. If the two entries
     * differ, an error toast is shown and the dialog stays open before validateInput runs. Only
     * the first field's text reaches the listener.
     */
    public static void dialogForPassword(Context context, String title,
                                         String message, @Nullable String completedStr,
                                         IInputCompletedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        @NonNull
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_password_view, null);
        builder.setView(view);
        builder.setCancelable(false);
        ((TextView) view.findViewById(R.id.content)).setText(message);
        final EditText inputPasswrdEt = (EditText) view.findViewById(R.id.input_et);
        final EditText inputPasswrdRepeatEt = (EditText) view.findViewById(R.id.input_repeat_et);
        final DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String inputEntry = inputPasswrdEt.getEditableText().toString();
                        String inputRepeat = inputPasswrdRepeatEt.getEditableText().toString();
                        if (!inputEntry.equals(inputRepeat)) {
                            Utils.startToast(Application.genString(R.string.password_repeat_error));
                            return;
                        }
                        boolean validateInput = listener.validateInput(inputEntry);
                        if (validateInput) {
                            dialog.dismiss();
                            listener.onInput(inputEntry);
                        }
                    }
                };
        builder.setPositiveButton(
                TextUtils.isEmpty(completedStr) ? context.getString(R.string.finished_hint) : completedStr, positive);
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        @NonNull
        final AlertDialog alertDialog = builder.show();
        // As in dialogBuilderForInput, the button's own click is replaced after show, so a
        // rejected password doesn't close the dialog.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positive.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        alertDialog.show();
    }

    /**
     * Builds a plain dialog whose buttons exist only for non-empty labels: leftStr becomes the
     * neutral button and rightStr the positive one. Each button runs its optional callback and
     * then dismisses, so passing null makes a button only close the dialog. With both labels empty
     * no button is shown, but the dialog stays cancelable with back.
     */
    public static void dialogBuilder(Context context, String title,
                                     String message, @Nullable String leftStr, String
                                             rightStr, @Nullable final DialogInterface
                                             .OnClickListener left,
                                     @Nullable final DialogInterface
                                             .OnClickListener right) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(leftStr)) {
            builder.setNeutralButton(leftStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (left != null) {
                        left.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
        builder.setTitle(title);
        // The message goes into the shared dialog_view layout with its input field hidden; an
        // empty message leaves only the title.
        if (!TextUtils.isEmpty(message)) {
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
            builder.setView(view);
            ((TextView) view.findViewById(R.id.content)).setText(message);
            view.findViewById(R.id.input_et).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            builder.setPositiveButton(rightStr, new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (right != null) {
                        right.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
        @NonNull
        final AlertDialog alertDialog = builder.show();
        alertDialog.show();
    }

    /**
     * Callback for the input dialogs. validateInput runs on every positive click and decides
     * whether the dialog closes; after it returns true, onInput receives the accepted text.
     */
    public interface IInputCompletedListener {
        void onInput(String entry);

        boolean validateInput(String entry);
    }

    /**
     * Returns true for 4 to 16 characters inclusive. Length counts UTF-16 chars, so an emoji
     * counts as two.
     */
    public static boolean validateNick(String input) {
        return !TextUtils.isEmpty(input) && input.length() >= Constant.MIN_NICK_LENGTH && input
                .length() <= Constant.MAX_NICK_LENGTH;
    }

    /**
     * Only the 6-character minimum is checked; there is no upper bound and no character rule.
     */
    public static boolean validatePwd(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= Constant.MIN_PWD_LENGTH;
    }

    /**
     * Turns off the update SDK's debug output and limits checks to Wi-Fi. Both settings are made
     * before update() so this check already uses them.
     */
    public static void checkUpdate(Context context) {
        UpdateConfig.setDebug(false);
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.update(context);
    }

    /**
     * Uses a default listener that toasts and logs on success and only logs errors and
     * cancellations.
     */
    public static void share(final Activity activity, final String title, final String url) {
        share(activity, title, url, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Utils.startToast("分享成功");
                Logger.d(TAG, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logger.d(TAG, "分享失败", throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Logger.d(TAG, "分享取消");
            }
        });
    }

    /**
     * Opens the Umeng share board offering WeChat and WeChat Moments. The board's click callback
     * builds a second ShareAction for the chosen platform, using the title, the icon from
     * BuildConfig.APP_URL_ICON and the url. umShareListener receives the results of that share.
     */
    public static void share(final Activity activity, final String title, final String url, final UMShareListener umShareListener) {
        Logger.d("Share url ", url);
        new ShareAction(activity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals("11")) {

                            }
                        } else if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                            // For WeChat, the app name is the card title and the caller's title is
                            // its text.
                            new ShareAction(activity).setPlatform(share_media).setCallback(umShareListener)
                                    .withTitle(activity.getString(R.string.app_name))
                                    .withText(title)
                                    .withMedia(new UMImage(activity, BuildConfig.APP_URL_ICON))
                                    .withTargetUrl(url)
                                    .setCallback(umShareListener).share();

                        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
                            // For Moments, the caller's title is set on the image and used as
                            // title, text and follow text alike.
                            UMImage umImage = new UMImage(activity, BuildConfig.APP_URL_ICON);
                            umImage.setTitle(title);
                            new ShareAction(activity).setPlatform(share_media).setCallback(umShareListener)
                                    .withMedia(umImage)
                                    .withTitle(title)
                                    .withText(title)
                                    .withFollow(title)
                                    .withTargetUrl(url)
                                    .setCallback(umShareListener).share();

                        } else if (SHARE_MEDIA.QZONE.equals(share_media)) {
                            new ShareAction(activity).setPlatform(share_media).setCallback(umShareListener)
                                    .withTitle(activity.getString(R.string.app_name))
                                    .withText(title)
                                    .withMedia(new UMImage(activity, BuildConfig.APP_URL_ICON))
                                    .withTargetUrl(url)
                                    .setCallback(umShareListener)
                                    .share();
                        }else if(SHARE_MEDIA.SINA.equals(share_media)){
                            // Sina gets no target URL, so the link is appended to the text
                            // instead.
                            new ShareAction(activity).setPlatform(share_media).setCallback(umShareListener)
                                    .withTitle(activity.getString(R.string.app_name))
                                    .withText(title+" "+url)
                                    .withMedia(new UMImage(activity, BuildConfig.APP_URL_ICON))
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }
                })
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 32 位小写 md5，密码都这样发给服务器
     */
    public static String md5(String input) {
        try {
            // Hashes the UTF-8 bytes; any failure, including a null input, is rethrown as
            // IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so each byte prints as
                // exactly two hex digits. The 16 bytes give 32 characters, and byte -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 按 480x800 以内的大小读出图片，读不出时返回 null
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size while both halved dimensions still reach 480 wide and 800 high.
        // A 4000x3000 image stops at 2, because the next step would be only 750 high, and decodes
        // at 2000x1500. If the bounds couldn't be read, outWidth is -1 and the loop stays at 1.
        while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片压成 jpg 存到图片缓存目录，返回文件路径；失败返回 null
     */
    public static String saveBitmap2file(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The file name is the current time in milliseconds, under the pic cache directory
        // supplied by DataBus.
        File file = new File(DataBus.getCacheFloaderManager().picDir(), System.currentTimeMillis() + ".jpg");
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Compresses as JPEG at quality 80. The stream is closed in finally whether or not
            // writing succeeded, and a failure while closing is only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, "save bitmap", e);
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Logger.e(TAG, "save bitmap", e);
            }
        }
    }

    /**
     * 上传图片，返回图片的 url；失败返回 null
     */
    public static String getImageURL(String path) {
        // A null or empty path returns null without contacting the data server; otherwise the
        // method returns whatever the server's upload gives for the path.
        return TextUtils.isEmpty(path) ? null : DataBus.genDataServer().upload(path);
    }
}

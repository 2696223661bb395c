/*
 * Static helpers for text shown by the app. They build image URLs from picture IDs, turn
 * timestamps into relative or calendar text, URL-encode and decode, hash with MD5 and CRC32, and
 * format counts and amounts for display. The static forceHttps flag is set through forceHttps()
 * and read by getSmallPic and getBigPic on every call. The USE_WEBP preference is also read on
 * every call to choose an image suffix. The time helpers treat a timestamp with fewer than 13
 * characters as seconds and multiply it by 1000 before use.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.base.InitApplication;
import com.dradenor.lib.LibPreference;
import com.dradenor.lib.R;

import base.util.resources.ResourceStrings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * Abstract and made only of static members, so it is called directly and never instantiated.
 */
public abstract class TextUtil {
    /**
     * A run of ASCII letters, digits, apostrophes, hyphens or colons counts as one word in
     * getEnWordNum, so "don't stop-it" gives 2.
     */
    private static final String ENGLISH_WORD_REG = "[a-zA-Z0-9\\'\\-\\:]+";
    /**
     * Used both as seconds per minute and as minutes per hour in the duration helpers.
     */
    public static final long MINITUE_PER_HOUR = 60;
    /**
     * Finds each maximal run of digits for superscriptNumber.
     */
    public static Pattern NUM_PATTERN = Pattern.compile("\\d+");
    private static final String NEW_SUFFIX_JPG = "f_jpg";
    /**
     * On SDK 17 and below this falls back to the jpg suffix, so the webp preference changes
     * nothing there.
     */
    private static final String NEW_SUFFIX_WEBP = Build.VERSION.SDK_INT > 17 ? "f_webp" : NEW_SUFFIX_JPG;

    private static final String SUFFIX_JPG = ".jpg";
    /**
     * Same SDK fallback as NEW_SUFFIX_WEBP, for the plain dotted file extensions.
     */
    private static final String SUFFIX_WEBP = Build.VERSION.SDK_INT > 17 ? ".webp" : SUFFIX_JPG;

    public static final long MILLSECORD_PER_SECOND = 1000L;
    // 外部切换强制https协议
    private static boolean forceHttps = false;

    /**
     * Sets the static flag read by getSmallPic and getBigPic; it affects every later call in the
     * process.
     */
    public static void forceHttps(boolean isHttps) {
        forceHttps = isHttps;
    }

    // region 获取大小图
    private static String PHOTO_BIG = "https://d.photocdn.example/zhidao/pic/item/";
    /**
     * Base URLs for IDs that match none of the known prefixes: PHOTO_BIG for large images,
     * PHOTO_SMALL for thumbnails.
     */
    private static String PHOTO_SMALL = "https://d.photocdn.example/zhidao/abpic/item/";

    /**
     * 根据图片inode得到图片地址, https
     */
    @Deprecated
    public static String getSmallPic(String picID) {
        // Null or empty IDs give an empty string, not a URL.
        if (TextUtils.isEmpty(picID)) {
            return "";
        }
        // A full URL is returned unchanged; the "http" prefix also matches "https".
        if (picID.startsWith("http")) {
            return picID;
        }
        // The built URL is always https; without forcing, its scheme is downgraded here.
        if (!forceHttps) {
            return getSmallPicReal(picID).replace("https://", "http://");
        }
        return getSmallPicReal(picID);
    }

    /**
     * Picks the host and 200x200 thumbnail parameters by ID prefix. "zyb_" must be tested before
     * "zyb": otherwise the zyb branch would take an empty number segment between "zyb" and "_".
     */
    @Deprecated
    private static String getSmallPicReal(String picID) {
        if (picID.startsWith("zyb_")) {
            return String.format("https://img.picservice.example/%s.jpg@s_0,w_200,h_200,%s", picID, PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? NEW_SUFFIX_WEBP : NEW_SUFFIX_JPG);
        }
        if (picID.startsWith("zyb")) {
            // IDs in this branch need a '_' after the prefix. The digits between "zyb" and the
            // first '_' choose the host, so "zyb12_abc" gives "12" and host img12.
            String tencent = picID.substring(3, picID.indexOf('_'));
            // Hosts numbered 10 to 19 take imageView2 query parameters. Any other number uses the
            // "@" parameter style.
            if (checkTencent(tencent)) {
                return String.format("https://img%s.picservice.example/%s.jpg?imageView2/2/w/200/h/200", tencent, picID) +
                        (PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? "/format/webp" : "");
            } else {
                return String.format("https://img%s.picservice.example/%s.jpg@s_0,w_200,h_200,%s", tencent, picID, PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? NEW_SUFFIX_WEBP : NEW_SUFFIX_JPG);
            }
        }
        if (picID.startsWith("qa_")) {
            return String.format("https://testimg.picservice.example/%s.jpg@s_0,w_200,h_200,%s", picID, PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? NEW_SUFFIX_WEBP : NEW_SUFFIX_JPG);
        }
        // Unprefixed IDs get the plain PHOTO_SMALL path plus a dotted extension chosen by the
        // preference.
        return PHOTO_SMALL + picID + (PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? SUFFIX_WEBP : SUFFIX_JPG);
    }

    /**
     * Returns true only for an all-digit string whose decoded value is 10 to 19. Integer.decode
     * reads a leading zero as octal, so "012" decodes to 10 and passes.
     */
    private static boolean checkTencent(String tencent) {
        if (tencent != null && TextUtils.isDigitsOnly(tencent)) {
            int value = Integer.decode(tencent);
            if (value >= 10 && value <= 19) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据传入图片inode得到大图地址
     */
    @Deprecated
    public static String getBigPic(String picID, boolean appendWebp) {
        // Same guards and scheme downgrade as getSmallPic, but built by getBigPicReal, which adds
        // no resize parameters.
        if (TextUtils.isEmpty(picID)) {
            return "";
        }
        if (picID.startsWith("http")) {
            return picID;
        }
        if (!forceHttps) {
            return getBigPicReal(picID, appendWebp).replace("https://", "http://");
        }
        return getBigPicReal(picID, appendWebp);
    }

    /**
     * Webp is used only when both the preference and appendWebp are true. It follows the same
     * prefix order as getSmallPicReal.
     */
    @Deprecated
    private static String getBigPicReal(String picID, boolean appendWebp) {
        boolean useWebp = PreferenceUtils.getBoolean(LibPreference.USE_WEBP) && appendWebp;
        String suffix = useWebp ? NEW_SUFFIX_WEBP : NEW_SUFFIX_JPG;
        if (picID.startsWith("zyb_")) {
            return String.format("https://img.picservice.example/%s.jpg@%s", picID, suffix);
        }
        if (picID.startsWith("zyb")) {
            String tencent = picID.substring(3, picID.indexOf('_'));
            if (checkTencent(tencent)) {
                // For hosts 10 to 19, webp is requested through a query string instead of the "@"
                // suffix.
                return String.format("https://img%s.picservice.example/%s.jpg", tencent, picID) + (useWebp ? "?imageView2/format/webp" : "");
            } else {
                return String.format("https://img%s.picservice.example/%s.jpg@%s", tencent, picID, suffix);
            }
        }
        if (picID.startsWith("qa_")) {
            return String.format("https://testimg.picservice.example/%s.jpg@%s", picID, suffix);
        }
        // The fallback suffix follows the preference alone, not appendWebp.
        return PHOTO_BIG + picID + (PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? SUFFIX_WEBP : SUFFIX_JPG);
    }

    /**
     * Delegates with appendWebp set to true.
     */
    @Deprecated
    public static String getBigPic(String mPhotoID) {
        return getBigPic(mPhotoID, true);
    }

    /**
     * True for null, for "", and for the literal text "null".
     */
    public static boolean isEmpty(String content) {
        if (TextUtils.isEmpty(content) || content == null
                || "null".equals(content)) {
            return true;
        }

        return false;
    }

    public static boolean isHttpUrl(String url) {
        if (url != null && url.length() > 6) {
            if (url.substring(0, 7).equalsIgnoreCase("http://")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHttpsUrl(String url) {
        if (url != null && url.length() > 7) {
            if (url.substring(0, 8).equalsIgnoreCase("https://")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when either scheme test passes; null and "" are rejected up front.
     */
    public static boolean isNetworkUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }

        return (isHttpUrl(url) || isHttpsUrl(url));
    }

    /**
     * 时间转化
     */
    public static String getSynopsisDate(String format, long time) {
        Date date = new Date();
        // Fewer than 13 characters is read as seconds, so 1700000000 becomes 1700000000000
        // milliseconds before formatting.
        date.setTime(String.valueOf(time).length() < 13 ? time * MILLSECORD_PER_SECOND : time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 返回时间戳对应的时间间隔，如“n秒前”、“n分钟前”，当天显示“HH:mm”，否则显示“MM-dd”
     */
    public static String getDuration(Context context, long time) {
        // Same seconds-to-milliseconds rule as getSynopsisDate.
        if (String.valueOf(time).length() < 13) {
            time *= 1000;
        }

        Date date = new Date(time);
        // Elapsed time is measured against the approximate server time from DateUtils, not the
        // device clock.
        long now = DateUtils.getApproximateServerTime().getTime();
        long seconds = (now - time) / MILLSECORD_PER_SECOND;
        long minutes = seconds / MINITUE_PER_HOUR;
        // A timestamp later than now gives a negative difference and shows the common_now string.
        if (seconds < 0) {
            return context.getString(R.string.common_now);
        }

        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.setTime(date);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);

        if (seconds < 60) {
            // A zero-second difference is shown as 1 second. For 150 seconds, minutes is 2 and the
            // minutes-ago string is used.
            if (seconds == 0) {
                seconds = 1;
            }
            return context.getString(R.string.n_second_ago,
                    seconds);
        } else if (minutes < 60) {
            return context.getString(R.string.n_minitue_ago,
                    minutes);
        } else if (minutes < 60 * 24
                && nowCalendar.get(Calendar.DAY_OF_MONTH) == calendarTemp.get(Calendar.DAY_OF_MONTH)) {
            // Under 24 hours and on the same day of month shows HH:mm. Only the day of month is
            // compared, and the 24-hour bound keeps that check from matching another month. An
            // event two hours before at 01:00 falls on the previous day, so it shows MM-dd.
            return formatTime(date);
        } else {
            return formatDate(date);
        }
    }

    private static String formatTime(Date date) {
        return formatDate("HH:mm", date);
    }

    private static String formatDate(Date date) {
        return formatDate("MM-dd", date);
    }

    private static String formatDate_NIan(Date date) {
        return formatDate(ResourceStrings.getString(R.string.common_date_format), date);
    }

    /**
     * A new SimpleDateFormat is built on each call with the default locale, so no formatter
     * instance is shared between calls.
     */
    public static String formatDate(String format, Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 所有的问题列表使用该方法获取时间间隔
     * 问题列表中时间格式需求描述：
     * 当天：显示：今天；
     * 当天之前的一天：显示：昨天；
     * 其他：按资源中的日期格式显示；
     */
    public static String getDurationAskList(long time) {
        if (String.valueOf(time).length() < 13) {
            time *= 1000;
        }
        Date date = new Date(time);
        // Both sides are turned into Calendars in the default time zone, so day boundaries follow
        // the device zone.
        long now = DateUtils.getApproximateServerTime().getTime();
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.setTime(date);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);

        // Day, month and year must all match; the day alone would also match the same day in
        // another month.
        boolean isSameDay = nowCalendar.get(Calendar.DAY_OF_MONTH) == calendarTemp.get(Calendar.DAY_OF_MONTH) &&
                nowCalendar.get(Calendar.MONTH) == calendarTemp.get(Calendar.MONTH) &&
                nowCalendar.get(Calendar.YEAR) == calendarTemp.get(Calendar.YEAR);

        // Under 86,400,000 ms apart (1000*60*60*24), and either the day of month is one more, or
        // today is day 1 and the timestamp fell on the last day of its own month. So at 08:00 on
        // day 1, an event at 20:00 on day 30 of a 30-day month is yesterday.
        boolean isYesterday = (nowCalendar.getTimeInMillis() - calendarTemp.getTimeInMillis() < MILLSECORD_PER_SECOND * MINITUE_PER_HOUR * MINITUE_PER_HOUR * 24) &&
                ((nowCalendar.get(Calendar.DAY_OF_MONTH) - calendarTemp.get(Calendar.DAY_OF_MONTH)) == 1 ||
                        (nowCalendar.get(Calendar.DAY_OF_MONTH) == 1 &&
                                calendarTemp.getActualMaximum(Calendar.DAY_OF_MONTH) == calendarTemp.get(Calendar.DAY_OF_MONTH)));
        // Today is checked first, so a same-day time never reaches the yesterday test.
        if (isSameDay) {
            return ResourceStrings.getString(R.string.common_today);
        } else if (isYesterday) {
            return ResourceStrings.getString(R.string.common_yesterday);
        } else {
            return formatDate_NIan(date);
        }
    }

    /**
     * Null passes through as null. UTF-8 is always supported, so the checked exception is only
     * rethrown unchecked.
     */
    public static final String encode(String input) {
        try {
            return input == null ? null : URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null passes through. URLDecoder decodes form encoding, so '+' becomes a space.
     */
    public static final String decode(String input) {
        try {
            return input == null ? null : URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Bytes come from the platform default charset, and null input throws. The result is 32
     * lowercase hex characters.
     */
    public static String md5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(input.getBytes());
            StringBuilder md5 = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // Adding 0x100 makes every byte three hex digits, and substring(1) keeps the last
                // two. So byte 0x0A gives "10a", then "0a", keeping the leading zero.
                md5.append(Integer.toHexString(0x0100 + (hash[i] & 0x00FF))
                        .substring(1));
            }

            return md5.toString();
        } catch (NoSuchAlgorithmException e) {
            // should never happen
            throw new RuntimeException(e);
        }
    }

    /**
     * 计算字符串UTF-8字节的CRC32校验值，出错时返回0
     */
    public static long getCheckSum(String str) {
        CheckedInputStream checkedStream;
        try {
            // Only IOException is caught, so null input throws instead of returning 0.
            byte[] bytes = str.getBytes("UTF-8");
            checkedStream = new CheckedInputStream(new ByteArrayInputStream(bytes), new CRC32());
            // The buffer matches the data size; every byte passes through the CRC32 as it is read.
            byte[] buffer = new byte[bytes.length];
            // The loop ends when read returns -1, after all bytes have been fed to the checksum.
            while (checkedStream.read(buffer) >= 0) {
                // 读完全部数据以累计校验值
            }
        } catch (IOException e) {
            return 0;
        }
        return checkedStream.getChecksum().getValue();
    }

    /**
     * 将emoji等非常规字符替换为□
     */
    public static String filterEmoji(String source) {
        // Works per UTF-16 char. Each half of a surrogate pair (0xD800 to 0xDFFF) is outside the
        // allowed ranges, so an emoji above U+FFFF becomes two □.
        StringBuilder builder = new StringBuilder();
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isNotEmojiCharacter(codePoint)) {
                builder.append(codePoint);
            } else {
                builder.append('\u25a1');
            }
        }
        return builder.toString();
    }

    /**
     * Allows NUL, tab, LF, CR, and the ranges 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Other control
     * chars, surrogates, 0xFFFE and 0xFFFF are replaced.
     */
    private static boolean isNotEmojiCharacter(char codePoint) {
        return codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD
                || (codePoint >= 0x20 && codePoint <= 0xD7FF)
                || (codePoint >= 0xE000 && codePoint <= 0xFFFD)
                || (codePoint >= 0x10000 && codePoint <= 0x10FFFF);
    }

    public static boolean isPunctuation(String str) {

        // Strips non-word chars, then underscores, and reports true if nothing is left, so "" and
        // "?!_ " give true. Java's \W is ASCII-based by default, so CJK text is stripped too and
        // counts as punctuation. Null throws.
        if (TextUtils.isEmpty(str.replaceAll("\\W", "").replaceAll("_", ""))) {
            return true;
        }

        return false;
    }

    /**
     * 25.18Mbyte 格式
     */
    public static String getFileSizeStrMB(long fileSize) {
        // Divides by 1024 twice, so 1,572,864 bytes gives "1.50MB". The decimal separator follows
        // the default locale.
        float f = fileSize / 1024.0f / 1024.0f;
        return String.format("%.2f" + "MB", f);
    }

    /**
     * 一万以上显示为x.x万格式
     */
    public static String countIntToString(int count) {
        if (count < 10000) {
            return Integer.toString(count);
        }
        // Integer division truncates before the division by 10.0, so 12345 gives 12 / 10.0 = "1.2"
        // and 100000 gives "10.0", each followed by common_wan.
        return Double.toString(count / 1000 / 10.0) + ResourceStrings.getString(R.string.common_wan);
    }

    /**
     * 判断包含中文的字符串
     */
    public static boolean containChinese(String str) {
        if (str == null)
            return false;
        // True if any char lies in U+4E00 to U+9FA5.
        return str.matches(".*?[\\u4e00-\\u9fa5]{1,}.*?");
    }

    public static String selfOrEmpty(String str) {
        return (str == null ? "" : str);
    }

    /**
     * 将String转化为int,解决空指针异常
     */
    public static int transformToInt(String str) {
        // Null or non-numeric text gives -1, the same result as the input "-1".
        int result;
        try {
            result = Integer.valueOf(str);
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    /**
     * 将String转化为long,解决空指针异常
     */
    public static long transformToLong(String str) {
        // Same -1 fallback as transformToInt, for long values.
        long result;
        try {
            result = Long.valueOf(str);
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    @Deprecated
    public static String appendPicSuffix(String url) {
        if (url.startsWith("http://img.picservice.example")) {
            return url;
        }
        return url + (PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? SUFFIX_WEBP : SUFFIX_JPG);
    }

    /**
     * 计算字符串中的英文单词个数
     */
    public static int getEnWordNum(String str) {
        int num = 0;
        if (!TextUtils.isEmpty(str)) {
            Pattern word_pattern = Pattern.compile(ENGLISH_WORD_REG);
            Matcher matcher = word_pattern.matcher(str);
            while (matcher.find()) {
                num++;
            }
        }
        return num;
    }

    /**
     * 把string中的数字变为上标并缩小字体
     */
    public static SpannableString superscriptNumber(String content) {
        // Null input returns null, not an empty span.
        if (content == null) {
            return null;
        }
        SpannableString spannableString = new SpannableString(content);
        Matcher matcher = NUM_PATTERN.matcher(content);
        // Each digit run gets a superscript and 0.6 scale over the same range. "x2+y10" is spanned
        // at [1,2) and [4,6).
        while (matcher.find()) {
            spannableString.setSpan(new SuperscriptSpan(), matcher.start(),
                    matcher.end(),
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.6f),
                    matcher.start(),
                    matcher.end(),
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 判断字符串是否全为数字
     */
    public static boolean isNumeric(String str) {
        // The star allows zero digits, so "" counts as numeric; null throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 根据消息数量判断，消息数量显示与否
     */
    public static void refreshMessageCountView(TextView messageCountView, int messageCount) {
        if (messageCountView == null) {
            return;
        }
        // Zero or negative counts hide the view entirely with GONE.
        if (messageCount > 0) {
            messageCountView.setVisibility(View.VISIBLE);
            messageCountView.setText(getMessageCountString(messageCount));
        } else {
            messageCountView.setVisibility(View.GONE);
        }
    }

    public static String getMessageCountString(int messageCount) {
        // Counts above 99 are shown as "99".
        if (messageCount > 99) {
            return 99 + "";
        } else {
            return messageCount + "";
        }
    }

    /**
     * 根据dpi获取图片的大图或小图地址
     */
    @Deprecated
    public static String getPicDependsDpi(String inode, int densityDpi) {
        String photoUrl = "";
        DisplayMetrics metrics = InitApplication.getApplication().getResources().getDisplayMetrics();
        // Screens at or below the given density get the thumbnail URL; denser screens get the big
        // image.
        if (metrics.densityDpi <= densityDpi) {
            photoUrl = TextUtil.getSmallPic(inode);
        } else {
            photoUrl = TextUtil.getBigPic(inode);
        }
        return photoUrl;
    }

    @Deprecated
    public static String getPicDependsHdpi(String inode) {
        // The threshold is DENSITY_HIGH, so hdpi and lower screens receive thumbnails.
        return getPicDependsDpi(inode, DisplayMetrics.DENSITY_HIGH);
    }

    /**
     * 金额金额，分作单位，返回人民币单位计算结果
     */
    public static String getPayAmount(int amount) {
        // Zero or negative amounts show "0".
        if (amount <= 0) {
            return "0";
        }
        // Below 100, the value pads as hundredths: 5 gives "0.05", and 50 gives "0.50", keeping
        // its trailing zero.
        if (amount < 10) {
            return "0.0" + amount;
        }
        if (amount < 100) {
            return "0." + amount;
        }
        // Whole multiples of 100 have no fraction, so 300 gives "3".
        if (amount >= 100 && amount % 100 == 0) {
            return amount / 100 + "";
        }
        // jiao holds amount / 100 and fen the remainder.
        int jiao = amount / 100;
        int fen = amount % 100;
        // A fen value that is a multiple of 10 drops its zero, so 1250 gives "12.5". A
        // single-digit fen is zero-padded, so 1205 gives "12.05", and 1234 gives "12.34".
        return jiao + "." + ((fen % 10 == 0) ? (fen / 10) : ((fen < 10) ? ("0" + fen) : fen));
    }

    /**
     * 简化数字显示
     */
    /**
     * 格式的规则：
     * 1、小于4位数直接显示
     * 如 90 显示90，900 显示900
     * 2、4位数的，显示“0.”+前两位+万
     * 如 1000 显示 0.10万，3456 显示 0.34万
     * 3、5位数的，显示1位小数+万
     * 如 12345 显示 1.2万
     * 4、6位数及以上的，去掉后面4位显示
     * 如 123456 显示 12万
     */
    public static String getSpecialNumber(long number) {
        // Length counts the characters of String.valueOf, which are the digits for non-negative
        // input.
        String strNumber = String.valueOf(number);
        int len = strNumber.length();
        if (len < 4) {//满足第1条
            return strNumber;
        } else if (len < 5) {//满足第2条
            // With four digits, the first two follow "0.", so 3456 gives "0.34" plus common_wan.
            int firstNum = len - 2;
            return "0." + strNumber.substring(0, firstNum) + ResourceStrings.getString(R.string.common_wan);
        } else if (len < 6) {//满足第3条
            // With five digits, the first digit and the next one form x.y, so 12345 gives "1.2".
            int firstNum = len - 4;
            int secondNum = len - 3;
            return strNumber.substring(0, firstNum) + "." + strNumber.substring(firstNum, secondNum) + ResourceStrings.getString(R.string.common_wan);
        } else {//满足第4条
            // Six or more digits drop the last four, so 123456 gives "12".
            return strNumber.substring(0, len - 4) + ResourceStrings.getString(R.string.common_wan);
        }
    }

    /***
     * 两位以内数字转汉字
     */

    public static String twoBitNumberToChinese(int number) {
        // Index 0 holds the ten string, and 1 to 9 hold the digit strings, so strs[n] works for
        // single digits.
        String strs[] = new String[10];
        strs[0] = ResourceStrings.getString(R.string.common_ten);
        strs[1] = ResourceStrings.getString(R.string.common_one);
        strs[2] = ResourceStrings.getString(R.string.common_two);
        strs[3] = ResourceStrings.getString(R.string.common_three);
        strs[4] = ResourceStrings.getString(R.string.common_four);
        strs[5] = ResourceStrings.getString(R.string.common_five);
        strs[6] = ResourceStrings.getString(R.string.common_six);
        strs[7] = ResourceStrings.getString(R.string.common_seven);
        strs[8] = ResourceStrings.getString(R.string.common_eight);
        strs[9] = ResourceStrings.getString(R.string.common_nine);
        // 10 is handled first because it would otherwise give "one" plus "ten".
        if (number == 10) {
            return strs[0];
        }
        String str = String.valueOf(number);
        // Two-digit multiples of ten give the tens digit plus the ten string, so 20 gives two plus
        // ten. Single digits leave an empty substring and fall to the next branch.
        if (str.substring(1).equals("0")) {
            return strs[(number / 10)] + ResourceStrings.getString(R.string.common_ten);
        } else if (number < 10) {
            return strs[number];
        } else {
            // For 15, unit is 5 and the result is the ten string followed by the five string.
            int unit = Integer.parseInt(str.substring(1));
            return strs[0] + strs[unit];
        }
    }

    /**
     * 数字简化
     */
    /**
     * 格式的规则：
     * 1、小于5位数直接显示
     * 如 9999 显示9999，1000 显示1000
     * 2、5位数的，显示1位小数+万
     * 如 10000 显示 1.0万，12345 显示 1.2万
     * 3、6位数及以上的，去掉后面4位+万
     * 如 123456 显示 12万
     */
    public static String getNumber(long number) {
        String strNumber = String.valueOf(number);
        int len = strNumber.length();
        // Up to four digits are shown as is, so 9999 stays "9999".
        if (len < 5) {//满足第1条
            return strNumber;
        } else if (len < 6) {//满足第2条
            // Five digits give one digit, a point and the next digit: 10000 gives "1.0" and 12345
            // gives "1.2", each followed by common_wan.
            int firstNum = len - 4;
            int secondNum = len - 3;
            return strNumber.substring(0, firstNum) + "." + strNumber.substring(firstNum, secondNum) + ResourceStrings.getString(R.string.common_wan);
        } else {//满足第3条
            // Six or more digits drop the last four, so 123456 gives "12" plus common_wan.
            return strNumber.substring(0, len - 4) + ResourceStrings.getString(R.string.common_wan);
        }
    }
}

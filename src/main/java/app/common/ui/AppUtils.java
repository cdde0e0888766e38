/*
 * Static helpers for Android screens with no shared state: converting dp to pixels, opening the
 * dialer and the app-details settings page, turning counts and epoch milliseconds into Chinese
 * display strings, reading text assets, closing SmartRefreshLayout refresh and load-more states by
 * page index, checking connectivity, and making parts of a TextView clickable. formatRelativeTime
 * picks a pattern and passes it to formatTime. setTopicText builds its text and pattern, then
 * delegates to setClickableSpans.
 */
package app.common.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnorio.car.biz.moment.topic.TopicActivity;
import com.dalnorio.car.http.response.moment.Topic;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Scales by the display density and then truncates toward zero. For example, 10dp at density
     * 1.5 gives 15, and 0.7dp at density 2 gives 1 rather than 1.4.
     */
    public static int dpToPx(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpVal,
                context.getResources().getDisplayMetrics());
    }


    public static void openDialer(Context cxt, String phoneNumber) {
        // A null or empty number returns without starting anything; ACTION_DIAL only fills in the
        // dialer and places no call.
        if (TextUtils.isEmpty(phoneNumber))
            return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        cxt.startActivity(intent);
    }

    public static String formatTime(long timeMilliseconds, String format) {
        return formatTime(timeMilliseconds, format, Locale.CHINA);
    }

    public static String formatTime(long timeMilliseconds, String format, Locale locale) {

        Date date = new Date(timeMilliseconds);

        SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);

        return dateFormat.format(date);
    }

    /**
     * Values up to 9999, negatives included, are printed as they are. Values from 10000 to 99999
     * are divided by ten thousand and shown with two decimals, so 15000 becomes "1.50万" and 99999
     * rounds up to "10.00万".
     */
    public static String formatCount(int count) {
        if (count > 99999)
            //最高显示10万+
            return "10万+";

        DecimalFormat format = new DecimalFormat("#.00");
        return count > 9999 ? format.format(count / 10000f) + "万" : String.valueOf(count);
    }

    /**
     * Returns 0 both for null input and for text that does not match the pattern, after printing
     * the parse error, so callers cannot tell these cases from the epoch itself. Parsing uses the
     * default locale and time zone.
     */
    public static long parseTime(String time, String format) {
        if (time == null)
            return 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null)
            return 0;

        return date.getTime();
    }


    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }


    /**
     * Checks run in the default time zone and in this order: the same calendar day as now gives
     * "今天", the day before gives "昨天", the same year gives month and day, and anything else adds
     * the year. A timestamp later than today but within the current year takes the month-and-day
     * form.
     */
    public static String formatRelativeTime(long timeMilliseconds) {
        Calendar curCal = Calendar.getInstance();
        curCal.setTimeInMillis(System.currentTimeMillis());


        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timeMilliseconds);
        // The day before today, in the previous year on January 1.
        Calendar yesterday = (Calendar) curCal.clone();
        // The second branch compares against yesterday's own YEAR and DAY_OF_YEAR rather than the
        // current year's, which is what lets it match across a year boundary.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        if (curCal.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR)
                && curCal.get(Calendar.MONTH) == timeCal.get(Calendar.MONTH)
                && curCal.get(Calendar.DAY_OF_MONTH) == timeCal.get(Calendar.DAY_OF_MONTH)) {

            return formatTime(timeMilliseconds, "今天 HH:mm");
        } else if (yesterday.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == timeCal.get(Calendar.DAY_OF_YEAR)) {
            return formatTime(timeMilliseconds, "昨天 HH:mm");
        } else if (curCal.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR)) {
            return formatTime(timeMilliseconds, "MM月dd日 HH:mm");
        }

        return formatTime(timeMilliseconds, "yyyy年MM月dd日 HH:mm");
    }


    /**
     * Uses the same rule and pattern as formatCount, so both return identical strings for every
     * count; for example, 123456 gives "10万+".
     */
    public static String formatCountCompact(int count) {
        if (count > 99999)
            //最高显示10万+
            return "10万+";

        DecimalFormat format = new DecimalFormat("#.00");
        return count > 9999 ? format.format(count / 10000f) + "万" : String.valueOf(count);
    }

    /**
     * readLine drops line terminators and the lines are appended with no separator, so a file
     * holding "a" and "b" on two lines returns "ab". On an IOException, including a missing asset,
     * the trace is printed and whatever was read so far is returned. The reader uses the platform
     * default charset.
     */
    public static String readAssetText(Context context, String path) {

        StringBuilder builder = new StringBuilder();
        AssetManager assets = context.getAssets();
        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(assets
                            .open(path)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }


    public static void finishLoad(SmartRefreshLayout refreshLayout, int pageIndex) {
        // Page 0 ends a refresh; any other page ends a load-more.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Treats 20 items as a full page; a shorter or null list means there is no more data. On page
     * 0, 20 items finish the refresh and enable load-more, while 7 items finish with no-more-data
     * and keep load-more off. Later pages use the same test to choose between finishLoadMore and
     * its no-more-data form.
     */
    public static void finishLoadWithPaging(SmartRefreshLayout refreshLayout, List models, int pageIndex) {
        if (pageIndex == 0) {
            if (models != null && models.size() >= 20) {
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (models != null && models.size() >= 20) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    public static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static void setClickableSpans(TextView textView, String source, String key, int color, View.OnClickListener clickListener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        // key is compiled as a regular expression, so characters such as "+" or "." keep their
        // regex meaning. Every non-overlapping match gets its own span, and with no match the text
        // is set plain.
        Pattern p = Pattern.compile(key);
        Matcher m = p.matcher(source);
        while (m.find()) {
            final int start = m.start();
            final int end = m.end();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // All spans share one listener, so a tap reports only the widget and not which
                    // match was tapped; a null listener makes taps do nothing.
                    if (clickListener != null)
                        clickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(color);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // LinkMovementMethod routes touch events to the ClickableSpans; without it the spans above
        // never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());   //一定不能少
    }

    public static void setTopicText(String name, String id, String content, TextView textView) {
        if(TextUtils.isEmpty(id)){
            textView.setText(content);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            textView.setText(content);
            return;
        }
        // For example, name "a+b" and content "hi" give "#a+bhi", and Pattern.quote makes "#a+b"
        // match literally despite the "+". Any further "#a+b" inside content becomes clickable
        // too.
        String source = "#" + name + content;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new Topic from the captured id and name and opens
                // TopicActivity with it.
                Topic topic = new Topic();
                topic.id = id;
                topic.name = name;

                TopicActivity.start(v.getContext(), topic);
            }
        };
        AppUtils.setClickableSpans(textView, source, Pattern.quote("#" + name), Color.parseColor("#429BCF"), clickListener);
    }

}

/*
 * A FrameLayout that inflates six wheel pickers (year, month, day, hour, minute and a free text
 * list) and keeps each wheel's selected text in a string field. Construction fills the year list
 * with the current and previous year, fills months and days for the current year, fills hours and
 * minutes, and then adds listeners; setShowType chooses which wheels appear. Each change listener
 * restyles its adapter and stores the new text, and each finished scroll reports the five date and
 * time strings through DateChooseInterface, or the list text through StrChooseInterface. A
 * finished year scroll rebuilds months and days for that year, and in day type 1 a finished day
 * scroll rebuilds the hours so that today offers only later ones. The nowXId index fields must
 * stay inside their arrays, because the setters index the arrays directly.
 */
package com.dorvalia.common.widght;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvalia.common.BasicConstant;
import com.dorvalia.common.R;
import com.dorvalia.common.util.BasicTimeUtil;
import com.dorvalia.common.util.WheelUtil;
import com.dorvalia.common.widght.wheel.OnWheelChangedListener;
import com.dorvalia.common.widght.wheel.OnWheelScrollListener;
import com.dorvalia.common.widght.wheel.WheelView;
import com.dorvalia.common.widght.wheel.adapters.CalendarTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期时间选择控件
 * 1：TimeChooseView view = (TimeChooseView) findViewById(R.id.vTimeChooseView);
 *    view.showAfter(true);
 * <p>
 * 2:  实现DateChooseInterface接口
 * public void getDateTime(String year, String month, String date, String hour, String time) {
 * }
 * 3：view.setDateChooseInterface(this);
 * 4:  布局
 * <com.dorvalia.common.widght.TimeChooseView
 * android:id="@+id/vTimeChooseView"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content" />
 */
public class TimeChooseView extends FrameLayout {
    /**
     * 控件
     */
    private WheelView wYear, wDay, wHour, wTime, wMonth, wStr;
    /**
     * 控件视图
     */
    private CalendarTextAdapter mYearAdapter, mDateAdapter, mHourAdapter, mTimeAdapter, mMonthAdapter, mStrAdapter;
    /**
     * 年、日、时、分
     */
    private String mYearStr, mDateStr, mMonthStr, mHourStr, mTimeStr, mStr;
    /**
     * 年、日、时、分
     */
    private int nowYearId = 0, nowDateId = 0, nowHourId = 0, nowTimeId = 0, nowMonthId = 0, nowStrId = 0, lightMode = 2;
    /**
     * 数据源
     */
    private ArrayList<String> array_year = new ArrayList<>(), array_hour = new ArrayList<>(), array_time = new ArrayList<>(), array_date = new ArrayList<>(), array_month = new ArrayList<>(), array_str = new ArrayList<>();
    /**
     * Today's date as text, read once in init and never refreshed; day type 1 measures its labels,
     * and the dropping of earlier dates, against this value.
     */
    private String nowDate;
    /**
     * 1：从今天起，标注今天/明天/后天  2：按pattern2格式显示  其他：yyyy-MM-dd
     */
    private int showDayType;

    private boolean showAfter = true;

    private TextView vPoint;
    private View vSpan;

    /**
     * Both constructors set context before init, because init inflates the layout and builds every
     * adapter with it.
     */
    public TimeChooseView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public TimeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        initXml(attrs);
    }

    /**
     * The mode is passed to WheelUtil.setTextViewStyle on each later wheel change; items styled
     * during construction used the default of 2.
     */
    public void setLightMode(int no) {
        this.lightMode = no;
    }

    public void setDateChooseInterface(DateChooseInterface dateChooseInterface) {
        this.dateChooseInterface = dateChooseInterface;
    }

    public void setStrChooseInterface(StrChooseInterface strChooseInterface) {
        this.strChooseInterface = strChooseInterface;
    }

    /**
     * 显示分割区域
     *
     * @param drawable
     */
    public void setSpanBg(Drawable drawable) {
        vSpan.setBackground(drawable);
        vSpan.setVisibility(VISIBLE);
    }

    /**
     * 显示分割区域
     */
    public void showSpan() {
        vSpan.setVisibility(VISIBLE);
    }

    /**
     * 设置显示类型
     *
     * @param type
     */
    public void setShowType(int type) {
        // This only makes wheels visible and never hides any, so two calls with different types
        // show both sets, and a type that matches no branch changes nothing.
        if (type == BasicConstant.Define.DATE_PICK_YEAR_DATE) {
            wYear.setVisibility(VISIBLE);
            wDay.setVisibility(VISIBLE);
        } else if (type == BasicConstant.Define.DATE_PICK_DATE_TIME) {
            wDay.setVisibility(VISIBLE);
            wTime.setVisibility(VISIBLE);
        } else if (type == BasicConstant.Define.DATE_PICK_TIME) {
            wHour.setVisibility(VISIBLE);
            wTime.setVisibility(VISIBLE);
            vPoint.setVisibility(VISIBLE);
        } else if (type == BasicConstant.Define.DATE_PICK_YEAR_MONTH) {
            wYear.setVisibility(VISIBLE);
            wMonth.setVisibility(VISIBLE);
        } else if(type == BasicConstant.Define.DATE_PICK_STRING){
            wStr.setVisibility(VISIBLE);
        } else if(type == BasicConstant.Define.DATE_PICK_DATE_HOUR){
            wDay.setVisibility(VISIBLE);
            wHour.setVisibility(VISIBLE);
        }
    }

    /**
     * 是否显示后面的时间
     *
     * @param isShowAfter
     */
    public void showAfter(boolean isShowAfter) {
        this.showAfter = isShowAfter;
        invalidate();
    }

    /**
     * 日期监听
     */
    private DateChooseInterface dateChooseInterface;

    /**
     * 字符串监听
     */
    private StrChooseInterface strChooseInterface;

    /**
     * 上下文
     */
    private Context context;

    private void initXml(AttributeSet attrs) {
    }

    /**
     * 初始化界面
     */
    private void init() {
        // attachToRoot is true, so the returned view is this layout, and the wheels below are
        // found inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_date_time_choose, TimeChooseView.this, true);
        wYear = view.findViewById(R.id.wheelYear);
        wDay = view.findViewById(R.id.wheelDate);
        wHour = view.findViewById(R.id.wheelHour);
        wTime = view.findViewById(R.id.wheelTime);
        wMonth = view.findViewById(R.id.wheelMonth);
        wStr = view.findViewById(R.id.wheelStr);
        vSpan = view.findViewById(R.id.vSpan);
        vPoint = view.findViewById(R.id.vPoint);

        nowDate = BasicTimeUtil.getDay();

        // Order matters: initYear sets mYearStr, which showDateType later parses; initDate calls
        // setDate before the month and day adapters exist; and the listeners are added last, so
        // building the lists triggers none of them.
        initYear();
        initDate();
        // initTime runs while showDayType is still 0, so the hour wheel starts in the "00".."23"
        // format until a day scroll in type 1 rebuilds it.
        initTime();

        setListener();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // 监听事件
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private void setListener() {
        // Change listeners fire as the wheel moves; each one restyles its adapter around the new
        // item and copies that item's text into the string field that the scroll-finished
        // callbacks report.
        wYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                WheelUtil.setTextViewStyle(context, currentText, mYearAdapter, lightMode);
                mYearStr = "" + array_year.get(wheel.getCurrentItem());
            }
        });

        wYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                // The listener receives the old month and date before setDate rebuilds them for
                // the new year; setDate then moves both wheels to nowMonthId and nowDateId.
                if (dateChooseInterface != null)
                    dateChooseInterface.getDateTime(mYearStr, mMonthStr, mDateStr, mHourStr, mTimeStr);
                // The year label must parse as an int once yearUnit is removed, so values passed
                // to setYearArray must be plain whole numbers.
                setDate(Integer.parseInt(mYearStr.replace(WheelUtil.yearUnit, "")));
            }
        });

        wMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
                WheelUtil.setTextViewStyle(context, currentText, mMonthAdapter, lightMode);
                mMonthStr = "" + array_month.get(wheel.getCurrentItem());
            }
        });

        wMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
                if (dateChooseInterface != null)
                    dateChooseInterface.getDateTime(mYearStr, mMonthStr, mDateStr, mHourStr, mTimeStr);
            }
        });

        wDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mDateAdapter.getItemText(wheel.getCurrentItem());
                WheelUtil.setTextViewStyle(context, currentText, mDateAdapter, lightMode);
                mDateStr = "" + array_date.get(wheel.getCurrentItem());
            }
        });

        wDay.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mDateAdapter.getItemText(wheel.getCurrentItem());
                // All five strings are sent on every date or time scroll, including those of
                // hidden wheels, which keep the values set at construction.
                if (dateChooseInterface != null)
                    dateChooseInterface.getDateTime(mYearStr, mMonthStr, mDateStr, mHourStr, mTimeStr);

                // In type 1 the first date is today, because earlier dates were dropped. Choosing
                // it rebuilds the hours in mode 1 (later hours only) and moves to the first of
                // them; any other date gets the full "0点".."23点" list in mode 2, with the current
                // hour's index selected.
                if (showDayType == 1) {
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);  //时
                    if (array_date.get(wDay.getCurrentItem()).equals(array_date.get(0))) { //判断日期
                        setHour(hour, 1);
                        setHourId(0);
                    } else {
                        setHour(hour, 2);
                    }
                }
            }
        });

        wHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                WheelUtil.setTextViewStyle(context, currentText, mHourAdapter, lightMode);
                mHourStr = "" + array_hour.get(wheel.getCurrentItem());
            }
        });

        wHour.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                if (dateChooseInterface != null)
                    dateChooseInterface.getDateTime(mYearStr, mMonthStr, mDateStr, mHourStr, mTimeStr);
            }
        });

        wTime.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mTimeAdapter.getItemText(wheel.getCurrentItem());
                WheelUtil.setTextViewStyle(context, currentText, mTimeAdapter, lightMode);
                mTimeStr = "" + array_time.get(wheel.getCurrentItem());
            }
        });

        wTime.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mTimeAdapter.getItemText(wheel.getCurrentItem());
                if (dateChooseInterface != null)
                    dateChooseInterface.getDateTime(mYearStr, mMonthStr, mDateStr, mHourStr, mTimeStr);
            }
        });

        wStr.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mStrAdapter.getItemText(wheel.getCurrentItem());
                WheelUtil.setTextViewStyle(context, currentText, mStrAdapter, lightMode);
                mStr = "" + array_str.get(wheel.getCurrentItem());
            }
        });

        wStr.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mStrAdapter.getItemText(wheel.getCurrentItem());
                // The text list wheel reports only through its own interface, never through
                // DateChooseInterface.
                if (strChooseInterface != null)
                    strChooseInterface.getStr(mStr);
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // 初始化
    //////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 初始化年
     */
    private void initYear() {
        // Two entries are built: i = 0 adds the current year and i = 1 adds the previous one, so
        // nowYearId ends at 0, the current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        array_year.clear();
        for (int i = 0; i <= 1; i++) {
            int tempYear = year - i;
            array_year.add(tempYear + WheelUtil.yearUnit);
            if (year == tempYear)
                nowYearId = array_year.size() - 1;
        }

        initYearAdapter();
    }

    /**
     * 初始化适配器
     */
    private void initYearAdapter() {
        // A new adapter is made on each call so that a replaced array_year is shown; mYearStr is
        // reset to the entry at nowYearId, which must be a valid index.
        mYearAdapter = new CalendarTextAdapter(context, array_year, nowYearId, WheelUtil.MAX_TEXT_SIZE, WheelUtil.MIN_TEXT_SIZE);
        wYear.setVisibleItems(5);
        wYear.setViewAdapter(mYearAdapter);
        wYear.setCurrentItem(nowYearId);
        wYear.scroll(nowYearId, 0);
        mYearStr = array_year.get(nowYearId);
    }

    /**
     * 设置数组：可滚动
     *
     * @param list
     */
    public void setYearArray(List<String> list) {
        // yearUnit is appended, as in initYear, because the year scroll listener strips it off
        // again before parsing; the selection resets to the first entry.
        array_year.clear();
        for (int i = 0; i < list.size(); i++) {
            array_year.add(list.get(i) + WheelUtil.yearUnit);
        }

        nowYearId = 0;
        initYearAdapter();
    }

    /**
     * 设置数组：可滚动
     *
     * @param list nowId
     */
    public void setStrArray(List<String> list, int nowId) {
        // A null list only clears array_str and leaves the adapter and mStr as they were;
        // otherwise nowId must index into list, since initStr reads array_str.get(nowStrId).
        array_str.clear();
        if (list != null) {
            array_str.addAll(list);
            nowStrId = nowId;
            initStr();
        }
    }

    /**
     * 初始化月、日
     */
    private void initDate() {
        // The adapters are still null here, so setDate only fills the arrays and picks the
        // indexes; the adapters built below then take both.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setDate(year);

        mMonthAdapter = new CalendarTextAdapter(context, array_month, nowMonthId, WheelUtil.MAX_TEXT_SIZE, WheelUtil.MIN_TEXT_SIZE);
        wMonth.setVisibleItems(5);
        wMonth.setViewAdapter(mMonthAdapter);
        wMonth.setCurrentItem(nowMonthId);
        wMonth.scroll(nowMonthId, 0);
        mMonthStr = array_month.get(nowMonthId);
        WheelUtil.setTextViewStyle(context, mMonthStr, mMonthAdapter, lightMode);

        mDateAdapter = new CalendarTextAdapter(context, array_date, nowDateId, WheelUtil.MAX_TEXT_SIZE, WheelUtil.MIN_TEXT_SIZE);
        wDay.setVisibleItems(5);
        wDay.setViewAdapter(mDateAdapter);
        wDay.setCurrentItem(nowDateId);
        wDay.scroll(nowDateId, 0);
        mDateStr = array_date.get(nowDateId);
        WheelUtil.setTextViewStyle(context, mDateStr, mDateAdapter, lightMode);
    }

    /**
     * 生成指定年份的月、日数据
     *
     * @param year
     */
    private void setDate(int year) {
        array_date.clear();
        array_month.clear();

        Calendar c = Calendar.getInstance();
        boolean run = isRunNian(year);
        int nowDay = c.get(Calendar.DAY_OF_YEAR);
        // Calendar.MONTH counts from zero, so it already equals the list index of the current
        // month: in March it is 2, and index 2 holds the "3" entry. i starts at 1, so in January
        // nothing matches and nowMonthId keeps its earlier value, which is 0 on first use.
        int nowMonth = c.get(Calendar.MONTH);
        // A running count of days through the year, carried across the twelve setDateData calls,
        // each of which returns it advanced by that month's length; it is compared with today's
        // DAY_OF_YEAR to find nowDateId.
        int day = 1;
        for (int i = 1; i < 13; i++) {
            array_month.add(i + WheelUtil.monthUnit);
            if (nowMonth == i) {
                nowMonthId = nowMonth;
            }
            switch (i) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    day = setDateData(year, nowDay, day, i, 31);
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    day = setDateData(year, nowDay, day, i, 30);
                    break;
                case 2:
                    // February gets 29 days only when isRunNian(year) holds; every other month has
                    // a fixed length.
                    if (run) {
                        day = setDateData(year, nowDay, day, i, 29);
                    } else
                        day = setDateData(year, nowDay, day, i, 28);
                    break;
            }
        }
        // On later calls the adapters exist, so they take the rebuilt lists and the wheels jump to
        // the indexes chosen above.
        if (mDateAdapter != null) {
            mDateAdapter.setList(array_date);
            wDay.setCurrentItem(nowDateId);
        }

        if (mMonthAdapter != null) {
            mMonthAdapter.setList(array_month);
            wMonth.setCurrentItem(nowMonthId);
        }
    }

    /**
     * 设置天
     *
     * @param year
     * @param nowDay
     * @param day
     * @param i
     * @param maxCount
     * @return
     */
    private int setDateData(int year, int nowDay, int day, int i, int maxCount) {
        for (int j = 1; j <= maxCount; j++) {
            String postfix = "";
            // Month and day are zero-padded into yyyy-MM-dd: month 3, day 5 gives "<year>-03-05".
            // Types 1 and 2 parse this text and reformat it, and the default type shows it as it
            // is.
            String s = year + "-" + (i < 10 ? "0" + i : i) + "-" + (j < 10 ? "0" + j : j);
            if (showDayType == 1) {
                // Type 1 drops dates for which isDateOneBigger(nowDate, s) is positive, which the
                // inline note calls dates before today; continue also skips day++, and type 1
                // never reads day.
                if (BasicTimeUtil.isDateOneBigger(nowDate, s) > 0)  //跳过当天之前的日期
                    continue;
                // A distance of 0, 1 or 2 days puts 今天, 明天 or 后天 after the pattern4 label; other
                // dates keep an empty postfix, so their label ends in a space.
                int dayCount = (int) BasicTimeUtil.getDistanceCountOfTwoDate(s, nowDate);
                if (dayCount == 0)  //判断日期
                    postfix = "今天";
                else if (dayCount == 1)
                    postfix = "明天";
                else if (dayCount == 2)
                    postfix = "后天";
                s = BasicTimeUtil.getDay(BasicTimeUtil.getDay(s, "yyyy-MM-dd"), getResources().getString(R.string.pattern4)) + " " + postfix;
                array_date.add(s);
                // Type 1 always selects index 0, the earliest date kept; for the current year that
                // is today.
                nowDateId = 0;
            } else if (showDayType == 2) {
                String str = BasicTimeUtil.getDayOfYear(BasicTimeUtil.getDay(s, "yyyy-MM-dd"), context.getResources().getString(R.string.pattern2));
                array_date.add(str);
                // Types 2 and the default select the entry whose running count equals today's day
                // of year: day 32 selects index 31. For a year other than the current one, the
                // same position in that year is selected.
                if (day == nowDay)
                    nowDateId = array_date.size() - 1;
            } else {
                array_date.add(s);
                if (day == nowDay)
                    nowDateId = array_date.size() - 1;
            }

            day++;
        }
        // Returns the count after this month so the next month continues from it; after December
        // it is 366 in a common year and 367 in a leap year.
        return day;
    }

    /**
     * 初始化时
     */
    private void initTime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);  //时
        int minute = c.get(Calendar.MINUTE);    //分
        // Both arrays are cleared here because setMin appends to array_time without clearing it
        // (setHour clears array_hour itself).
        array_time.clear();
        array_hour.clear();
        setHour(hour, showDayType);
        setMin(minute);
    }

    /**
     * 设置分
     *
     * @param nowMin
     */
    private void setMin(int nowMin) {
        // The current minute is zero-padded, so 7 becomes "07" and can match a label; the matching
        // index is always the minute itself.
        String currentMinute = (nowMin < 10 ? "0" + nowMin : nowMin) + "";
        for (int i = 0; i < 60; i++) {
            String minute = (i < 10 ? "0" + i : i) + "";
            array_time.add(minute);
            if (currentMinute.equals(minute))
                nowTimeId = array_time.size() - 1;
        }
        // mTimeStr is set here, so the current minute is already held before the wheel is ever
        // moved.
        mTimeAdapter = new CalendarTextAdapter(context, array_time, nowTimeId, WheelUtil.MAX_TEXT_SIZE, WheelUtil.MIN_TEXT_SIZE);
        wTime.setVisibleItems(3);
        wTime.setViewAdapter(mTimeAdapter);
        wTime.setCurrentItem(nowTimeId);
        mTimeStr = "" + array_time.get(nowTimeId);
        WheelUtil.setTextViewStyle(context, mTimeStr, mTimeAdapter, lightMode);
        wTime.scroll(0, 0);
    }

    /**
     * 设置时
     *
     * @param hour,index
     */
    private void setHour(int hour, int index) {
        // Mode 1 keeps only hours after the given hour. The next three read "1小时后".."3小时后" and
        // later ones read "N点", so at 21 the list is "1小时后", "2小时后". At hour 23 nothing is added,
        // the wheel is left empty and no hour is chosen. Mode 2 lists "0点".."23点". Any other mode
        // lists "00".."23".
        array_hour.clear();
        for (int i = 0; i <= 23; i++) {
            String hourText = "";
            if (index == 1) {
                nowHourId = 0;
                hourText = i + "点";
                if (hour < i) {
                    if ((hour - i) == -1)
                        hourText = 1 + "小时后";
                    else if ((hour - i) == -2)
                        hourText = 2 + "小时后";
                    else if ((hour - i) == -3)
                        hourText = 3 + "小时后";

                    array_hour.add(hourText);
                }
            } else if (index == 2) {
                hourText = i + "点";
                if (hour == i)
                    nowHourId = array_hour.size();
                array_hour.add(hourText);
            } else {
                hourText = (i < 10 ? "0" + i : i) + "";
                if (hour == i)
                    nowHourId = i;
                array_hour.add(hourText);
            }
        }
        // The adapter and the wheel's data are rebuilt on every call, which is how a day scroll
        // switches between the mode 1 and mode 2 hour lists.
        mHourAdapter = new CalendarTextAdapter(context, array_hour, hour, WheelUtil.MAX_TEXT_SIZE, WheelUtil.MIN_TEXT_SIZE);
        wHour.setVisibleItems(3);
        wHour.setViewAdapter(mHourAdapter);
        wHour.setCurrentItem(nowHourId);
        if (array_hour.isEmpty()) {  //当天已没有之后的时
            mHourStr = "";
            return;
        }
        // nowHourId is 0 in mode 1 and equals hour in the other modes, so it indexes the non-empty
        // list here.
        mHourStr = array_hour.get(nowHourId) + "";
        WheelUtil.setTextViewStyle(context, mHourStr, mHourAdapter, lightMode);
        wHour.scroll(0, 0);
    }

    /**
     * 初始化字符串列表
     *
     */
    private void initStr() {
        // nowStrId must index into array_str; the adapter highlights that item, and mStr starts as
        // its text.
        mStrAdapter = new CalendarTextAdapter(context, array_str, nowStrId, WheelUtil.MAX_TEXT_SIZE, WheelUtil.MIN_TEXT_SIZE);
        wStr.setVisibleItems(3);
        wStr.setViewAdapter(mStrAdapter);
        wStr.setCurrentItem(nowStrId);
        wStr.scroll(nowStrId, 0);
        mStr = array_str.get(nowStrId);
    }


    /**
     * 判断是否是闰年
     *
     * @param year
     * @return
     */
    private boolean isRunNian(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so a century year is
        // a leap year only when 400 divides it.
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
            return true;
        else
            return false;
    }

    ////////////////////////////////////////////////////////////////////////////
    /////////////////////////////自定义接口设置方法//////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    /**
     * 日期显示当天
     *
     * @param dateId
     */
    public void setDateId(int dateId) {
        // dateId must be a valid index into array_date. Unlike setMinId, this scrolls without
        // calling setCurrentItem, and it does not call dateChooseInterface itself.
        nowDateId = dateId;
        wDay.scroll(nowDateId, 0);
        mDateStr = array_date.get(nowDateId);
        WheelUtil.setTextViewStyle(context, array_date.get(nowDateId), mDateAdapter, lightMode);
    }

    /**
     * 时间显示当前
     *
     * @param hourIndex
     */
    public void setHourId(int hourIndex) {
        // Returns without changes when the hour list is empty, as in mode 1 at hour 23; otherwise
        // hourIndex must lie within array_hour.
        if(array_hour == null || array_hour.size() < 1)
            return;
        nowHourId = hourIndex;
        wHour.scroll(nowHourId, 0);
        mHourStr = array_hour.get(nowHourId);
        WheelUtil.setTextViewStyle(context, array_hour.get(nowHourId), mHourAdapter, lightMode);
    }

    /**
     * 时间显示当前
     *
     * @param timeId
     */
    public void setMinId(int timeId) {
        // timeId indexes the "00".."59" labels, so it equals the minute and must be between 0 and
        // 59.
        nowTimeId = timeId;
        wTime.setCurrentItem(timeId);
        wTime.scroll(nowTimeId, 0);
        mTimeStr = array_time.get(nowTimeId);
        WheelUtil.setTextViewStyle(context, array_time.get(nowTimeId), mTimeAdapter, lightMode);
    }

    /**
     * 显示样式
     * 1：从今天起，标注今天/明天/后天  2：按pattern2格式显示  其他：yyyy-MM-dd
     */
    public void showDateType(int type) {
        // The date list is rebuilt at once for the shown year; the hour list follows the type on
        // the next setHour, which runs after a day scroll.
        this.showDayType = type;
        // mYearStr is set during init, so this works right after construction; in type 1 the day
        // wheel then moves to index 0, today.
        setDate(Integer.parseInt(mYearStr.replace(WheelUtil.yearUnit, "")));
    }

    ////////////////////////////////////////////////////////////////////////////
    /////////////////////////////监听//////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    public interface DateChooseInterface {
        /**
         * year, month and date carry the unit suffixes or formatted labels shown on their wheels,
         * not bare numbers; hour is empty when mode 1 has no later hour.
         */
        void getDateTime(String year, String month, String date, String hour, String time);
    }

    public interface StrChooseInterface {
        void getStr(String str);
    }
}

/*
 * Compound tab view that inflates a text label, a separate indicator view and their container into
 * itself, then styles them from XML attributes or from setters at runtime. The two constructors
 * that take attributes inflate first and then read the CustomerFragmentTab styleable, because the
 * attribute code needs the bound children. The context-only constructor skips attributes and keeps
 * the layout's defaults. Setters work directly on the three children, with sizes and widths in raw
 * pixels.
 */
package com.dorvalia.common.widght;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalia.common.R;

public class CustomerFragmentTab extends CustomerFrameLayout {
    /**
     * A dimension resource converted to pixels, used as the fallback when reading the txtSize
     * attribute.
     */
    private float defTxtSize = getResources().getDimension(R.dimen.y30);
    private Context context;
    TextView cdtTxt;
    View cdtView;
    RelativeLayout cdtLl;

    public CustomerFragmentTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        initXml(attrs);
    }

    public CustomerFragmentTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        initXml( attrs);
    }


    public CustomerFragmentTab(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // With attachToRoot true the inflated children are added to this view and the call returns
        // this view, so the lookups search the tab itself.
        View view = LayoutInflater.from(context).inflate(R.layout.customer_fragment_tab, this,true);
        cdtTxt = view.findViewById(R.id.cdt_txt);
        cdtView = view.findViewById(R.id.cdt_view);
        cdtLl = view.findViewById(R.id.cdt_ll);
    }

    private void initXml(AttributeSet attributeSet) {
        // Each attribute is applied only when present in XML, so unset ones keep the inflated
        // layout's values; recycle() at the end returns the array to the pool and must stay after
        // the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomerFragmentTab);
        if (typedArray.hasValue(R.styleable.CustomerFragmentTab_viewWidth)) {
            cdtView.getLayoutParams().width = (int) typedArray.getDimension(R.styleable.CustomerFragmentTab_viewWidth, cdtTxt.getLayoutParams().width);
        }
        if (typedArray.hasValue(R.styleable.CustomerFragmentTab_txtColor)) {
            cdtTxt.setTextColor(typedArray.getColorStateList(R.styleable.CustomerFragmentTab_txtColor));
        }
        if (typedArray.hasValue(R.styleable.CustomerFragmentTab_txtBg)) {
            cdtTxt.setBackgroundResource(typedArray.getResourceId(R.styleable.CustomerFragmentTab_txtBg, -1));
        }
        if (typedArray.hasValue(R.styleable.CustomerFragmentTab_txtInfo)) {
            cdtTxt.setText(typedArray.getText(R.styleable.CustomerFragmentTab_txtInfo));
        }
        if (typedArray.hasValue(R.styleable.CustomerFragmentTab_txtSize)) {
            // The size is applied in pixels as resolved by getDimension, e.g. 15dp at density 2
            // gives 30 px.
            cdtTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.CustomerFragmentTab_txtSize, defTxtSize));
        }
        if (typedArray.hasValue(R.styleable.CustomerFragmentTab_viewBg)) {
            cdtView.setBackgroundResource(typedArray.getResourceId(R.styleable.CustomerFragmentTab_viewBg, -1));
        }
        typedArray.recycle();
    }

    public void setTextInfo(String msg) {
        cdtTxt.setText(msg);
    }

    public void setTxtSize(float size) {
        cdtTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTxtColor(int color) {
        // Takes a color resource id, not a color int; resolving it to a ColorStateList lets
        // selector states such as selected change the label color.
        ColorStateList colorStateList = getResources().getColorStateList(color);
        cdtTxt.setTextColor(colorStateList);
    }

    public void setViewBg(int bg) {
        cdtView.setBackgroundResource(bg);
    }

    /**
     * These size setters edit the existing params object in place; nothing here requests a new
     * layout.
     */
    public void setViewWidth(int width) {
        cdtView.getLayoutParams().width = width;
    }

    public void setViewHeight(int height) {
        cdtView.getLayoutParams().height = height;
    }

    public void setAllWidth(int width) {
        cdtLl.getLayoutParams().width = width;
    }

    public void setAllBg(int bg) {
        cdtLl.setBackgroundResource(bg);
    }

    public void setMarginLeft(float px) {
        // The copy is built from the ViewGroup.LayoutParams type, so only width and height carry
        // over. All margins are then replaced with a left margin of px and zero on the other
        // sides, and setLayoutParams applies the result.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cdtLl.getLayoutParams());
        lp.setMargins((int) px, 0, 0, 0);
        cdtLl.setLayoutParams(lp);
    }
}

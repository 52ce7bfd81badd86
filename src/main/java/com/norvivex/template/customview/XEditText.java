package com.norvivex.template.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that can act as a search box. Once a search listener is set, the keyboard shows a
 * search key; pressing it (or Enter) hides the keyboard and calls the listener with this view.
 */
public class XEditText extends AppCompatEditText {

    private OnSearchClickListener onSearchClickListener;

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    // Enter sends a down and an up event; only the down one searches.
                    if (!enter || event.getAction() == KeyEvent.ACTION_DOWN) {
                        performSearch();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void performSearch() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        onSearchClickListener.onSearchClick(this);
    }
}
